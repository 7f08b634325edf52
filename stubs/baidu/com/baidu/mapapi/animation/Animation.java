// Stand-in for the Baidu Map SDK (marker animation): runs for its duration on the main thread, then ends.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private long duration;
    private AnimationListener listener;
    private Runnable end;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by Marker.startAnimation: the marker reaches its final state after the duration. */
    public void start(final Marker marker) {
        cancel();
        if (listener != null) {
            listener.onAnimationStart();
        }
        end = new Runnable() {
            @Override
            public void run() {
                end = null;
                finish(marker);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        };
        main.postDelayed(end, duration);
    }

    /** Called by Marker.cancelAnimation: stops a running animation where it is. */
    public void cancel() {
        if (end != null) {
            main.removeCallbacks(end);
            end = null;
            if (listener != null) {
                listener.onAnimationCancel();
            }
        }
    }

    abstract void finish(Marker marker);
}
