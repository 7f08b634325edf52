// Stand-in for InfiniteCycleViewPager 1.0.x (com.gigamole.infinitecycleviewpager, looping pager): a plain ViewPager (pages by horizontal swipes).
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class VerticalInfiniteCycleViewPager extends ViewPager {
    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
