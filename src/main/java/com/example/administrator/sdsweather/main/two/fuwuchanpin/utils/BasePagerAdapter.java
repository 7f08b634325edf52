/*
 * Base for ViewPager adapters whose pages are views built from a copy of a list of address
 * strings. Subclasses create and add each page in instantiateItem; this class counts the pages,
 * matches a page to its view by identity and removes it on destroy. setPrimaryItem, which the
 * pager calls as pages settle, tells the listener only when the current position changes.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A pager over a list of image addresses that reports the page that becomes current. */
public abstract class BasePagerAdapter extends PagerAdapter {

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    protected final List<String> resources = new ArrayList<>();
    private OnItemChangeListener onItemChangeListener;
    /**
     * Starts at -1, which no page has, so the first setPrimaryItem call always reports the page
     * made current.
     */
    private int currentPosition = -1;

    public BasePagerAdapter(List<String> resources) {
        if (resources != null) {
            this.resources.addAll(resources);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        onItemChangeListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition != position) {
            currentPosition = position;
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemChange(position);
            }
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
