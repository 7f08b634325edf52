/*
 * Sends activity results to per-call callbacks through a headless fragment, found by tag or added
 * when the object is built. startForResult stores the callback under its request code and starts
 * the intent from the fragment. The fragment's onActivityResult looks up that callback, removes it
 * and calls it.
 */
package com.example.administrator.sdsweather.util.AvoidOnResult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts an Activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult: a headless fragment added to the activity starts it and receives the result.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final OnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        // An existing fragment is reused, so several AvoidOnResult objects on one activity share
        // one callback table.
        OnResultFragment found = (OnResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new OnResultFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached before startForResult can be called
            // right after construction.
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        fragment.startForResult(intent, requestCode, callback);
    }

    public static class OnResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();

        void startForResult(Intent intent, int requestCode, Callback callback) {
            // A second call with the same request code replaces the earlier callback.
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // Removed before the call, so each stored callback runs at most once.
            callbacks.remove(requestCode);
            // A result with a request code that has no stored callback is ignored.
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
