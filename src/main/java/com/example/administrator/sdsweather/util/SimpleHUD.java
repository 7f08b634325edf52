package com.example.administrator.sdsweather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

/** One loading dialog at a time: a spinner with a message, shown while a request runs. */
public class SimpleHUD {

    /** The context of the last dialog shown. */
    public static Context context;

    private static ProgressDialog dialog;

    public static void showLoadingMessage(Context ctx, String msg, boolean cancelable) {
        dismiss(ctx);
        context = ctx;
        Activity activity = activityOf(ctx);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog progress = new ProgressDialog(ctx);
        progress.setMessage(msg);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(false);
        try {
            progress.show();
            dialog = progress;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Dismisses the dialog if one is showing, whatever context is given. */
    public static void dismiss(Context ctx) {
        ProgressDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static Activity activityOf(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
