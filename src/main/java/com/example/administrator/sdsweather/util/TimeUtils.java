package com.example.administrator.sdsweather.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Helpers of the upload screens.
 */
public class TimeUtils {

    /**
     * Shows a picked local image in the view, scaled down to the view by Glide.
     */
    public static void withSize(RequestManager manager, String path, ImageView imageView) {
        manager.load(new File(path))
                .centerCrop()
                .into(imageView);
    }
}
