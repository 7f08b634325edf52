/*
 * Builds each page as a new ImageView that fits its image inside the page and asks Glide to load
 * the address at that position. The view is added filling the container and returned, so
 * BasePagerAdapter can match it in isViewFromObject and remove it in destroyItem.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** Shows each image address of the list on its own page. */
public class UrlPagerAdapter extends BasePagerAdapter {
    private final Context context;

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(resources);
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(resources.get(position)).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }
}
