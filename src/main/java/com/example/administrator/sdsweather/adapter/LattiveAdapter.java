/*
 * Supplies the gridded forecast's pager with the given fragments by position. As a
 * FragmentStatePagerAdapter it may destroy pages far from the current one and save their state,
 * and getItem hands back the same list instance when a page is needed again.
 */
package com.example.administrator.sdsweather.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.administrator.sdsweather.main.two.LatticeWeather.Fragment_LatticeItem;

import java.util.List;

/** The pages of the gridded forecast, one Fragment_LatticeItem a day. */
public class LattiveAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment_LatticeItem> fragments;

    public LattiveAdapter(FragmentManager fm, List<Fragment_LatticeItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return fragments == null ? 0 : fragments.size();
    }

}
