package com.example.administrator.sdsweather.customview;

import android.support.v4.app.Fragment;
import android.view.View;

/** A page of the main screen's ViewPager. */
public class ViewPagerFragment extends Fragment {

    /** The page's view; only to be asked for once it has been created. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
