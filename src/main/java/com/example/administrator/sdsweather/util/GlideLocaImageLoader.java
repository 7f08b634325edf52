/*
 * Banner ImageLoader that casts each banner entry to an Integer drawable resource id and has Glide
 * load it into the ImageView; an entry of any other type fails the cast.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Loads a banner's images from the app's drawables. */
public class GlideLocaImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((Integer) path).into(imageView);
    }
}
