package com.example.administrator.sdsweather.customview;

import android.support.v4.app.Fragment;

/** A page of the main screen's ViewPager. */
public class ViewPagerFragment extends Fragment {
}
