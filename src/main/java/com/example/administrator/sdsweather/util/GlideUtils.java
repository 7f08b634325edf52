/*
 * Thin wrappers over Glide that load a URL string or a resource id into an ImageView, either as-is
 * or cropped into a circle. The with overloads take either the caller's Context or
 * MyApp.AppContext, and most show a loading placeholder while the request runs. They catch and
 * print any exception raised while the request is built, so the view just keeps its current
 * content. The setCircle overloads decode the source as a Bitmap, center-crop it and swap in a
 * circular drawable when the image arrives; they have no try/catch, so exceptions reach the
 * caller.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;

public class GlideUtils {
    /**
     * The only overload here without a placeholder, so the view keeps its current image until the
     * load finishes.
     */
    public static void with(Context frActivity, String uri, ImageView imageView) {
        try {
            Glide.with(frActivity)
                    .load(uri)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void with(Context frActivity, int drawable, ImageView imageView) {
        try {
            Glide.with(frActivity)
                    .load(drawable)
                    .placeholder(R.drawable.loading_00)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the Context-and-resource overload above, but the caller chooses the placeholder
     * resource id.
     */
    public static void with(Context frActivity, int drawable, int Loaddrawable, ImageView imageView) {
        try {
            Glide.with(frActivity)
                    .load(drawable)
                    .placeholder(Loaddrawable)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the application context, so the request is tied to the application's lifecycle rather
     * than to any Activity or Fragment.
     */
    public static void with(String uri, ImageView imageView) {
        try {
            Glide.with(MyApp.AppContext)
                    .load(uri)
                    .placeholder(R.drawable.loading_00)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void with(int drawable, ImageView imageView) {
        try {
            Glide.with(MyApp.AppContext)
                    .load(drawable)
                    .placeholder(R.drawable.loading_00)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCircle(final Context context, String url, final ImageView imageView) {
        // The overridden setResource replaces the default bitmap display: RoundedBitmapDrawable
        // with setCircular(true) draws the center-cropped bitmap as a circle whose diameter is the
        // bitmap's shorter side.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.ic_default_userimg).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * pla is unboxed for placeholder(int), so passing null throws a NullPointerException before
     * the load starts.
     */
    public static void setCircle(final Context context, String url, final ImageView imageView, Integer pla) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(pla).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Same circular display as the URL variant, but the source is a resource id.
     */
    public static void setCircle(final Context context, int url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.ic_default_userimg).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
