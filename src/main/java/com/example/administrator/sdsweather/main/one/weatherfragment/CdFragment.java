/*
 * Supplies one page view by inflating R.layout.fragment_cd, and holds no state of its own.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.customview.ViewPagerFragment;

public class CdFragment extends ViewPagerFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_cd, container, false);
    }
}
