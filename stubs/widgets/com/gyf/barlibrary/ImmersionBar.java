// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, status bar helper): lays the window out under a transparent status bar and sizes the given placeholder view to the status bar height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each bar in a static map keyed by its activity or fragment, so repeated with() calls
 * configure one object until destroy() drops it. statusBarView must be set before init(), which
 * does nothing while a fragment has no activity and leaves the placeholder alone when it has no
 * layout params.
 */
public class ImmersionBar {

    /** One bar per activity or fragment, kept until destroy(). */
    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private final Fragment fragment;
    private View statusBarView;
    private int statusBarViewId;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity, null);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = BARS.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(null, fragment);
            BARS.put(fragment, bar);
        }
        return bar;
    }

    /** The view that stands in for the status bar area; init() gives it the status bar height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        statusBarViewId = 0;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        statusBarView = null;
        return this;
    }

    public void init() {
        Activity host = activity != null ? activity : fragment.getActivity();
        if (host == null) {
            return;
        }
        Window window = host.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = statusBarView;
        if (view == null && statusBarViewId != 0) {
            view = host.findViewById(statusBarViewId);
        }
        if (view != null && Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = statusBarHeight(host);
                view.setLayoutParams(params);
            }
        }
    }

    public void destroy() {
        BARS.remove(activity != null ? activity : fragment);
    }

    private static int statusBarHeight(Activity host) {
        int id = host.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? host.getResources().getDimensionPixelSize(id) : 0;
    }
}
