/*
 * Renders a view into a PNG under the external storage root and opens the system share chooser for
 * it. showPopupMenu draws the view onto a screen-sized bitmap through jietu and shares that file.
 * showPopupMenuScroll also calls jietu, but if that succeeds it renders the whole ScrollView
 * content through getBitmapByView, writes it with savePic and shares that file instead. Both close
 * the SimpleHUD dialog for the given context when done, and the WindowManager is cached in a
 * static field on first use.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShoot {

    /**
     * Read once when the class loads; every file below is written directly in this directory.
     */
    public static String path = Environment.getExternalStorageDirectory().getPath();
    public static WindowManager wm = null;

    //手机截屏
    public static void showPopupMenu(Context conten, View view, View jittuView, String imgName) {
        if (wm == null) {
            wm = (WindowManager) conten.getSystemService(Context.WINDOW_SERVICE);
        }
        // The bitmap takes the full display size whatever the view's size: on a 1080×1920 screen,
        // a 1080×1200 view fills the top part and the rest stays transparent, while anything past
        // 1920 is cut off.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The file is named exactly imgName, with no extension added.
        boolean jub = jietu(width, height, conten, jittuView, path + "/" + imgName);

        if (jub == true)
        {
            // The chooser title, subject and text are empty; only the image is shared.
            shareMsg(conten, "", "", "", path + "/" + imgName);
        } else {
            Utils.showToast("截图失败！请重试!");
        }
        SimpleHUD.dismiss(conten);
    }


    //手机截屏
    public static void showPopupMenuScroll(Context conten, View view, ScrollView jittuView, String imgName) {
        if (wm == null) {
            wm = (WindowManager) conten.getSystemService(Context.WINDOW_SERVICE);
        }
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // This writes path/imgName as in showPopupMenu. Its success only gates the full-content
        // capture, and this file is not the one shared.
        boolean jub = jietu(width, height, conten, jittuView, path + "/" + imgName);

        if (jub == true)
        {
            Bitmap bitmap = getBitmapByView(jittuView);
            if (bitmap != null) {
                // Saved as path/imgName.png, a second file next to the one jietu wrote.
                String fileUrl = savePic(bitmap, imgName);
                shareMsg(conten, "", "", "", fileUrl);
            }
            SimpleHUD.dismiss(conten);
        } else {
            Utils.showToast("截图失败！请重试!");
            SimpleHUD.dismiss(conten);
        }
    }


    /**
     * Returns true once the stream opens; the result of compress is not checked. The stream is
     * closed after compressing.
     */
    public static boolean jietu(int lw, int lh, Context content, View view, String imgName) {
        // ARGB_8888 starts fully transparent, so areas the view doesn't cover stay see-through in
        // the PNG.
        Bitmap newb = Bitmap.createBitmap(lw, lh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        view.draw(canvas);
        File file = new File(imgName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A null stream means the file couldn't be opened, for example when the directory isn't
        // writable, and the method returns false without writing.
        if (fileOutputStream != null) {
            newb.compress(Bitmap.CompressFormat.PNG, 100,
                    fileOutputStream);
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // The height is the sum of the children's heights, so the bitmap also covers scrolled-out
        // content: one child 3000 px tall in a 1080 px wide ScrollView gives a 1080×3000 bitmap.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h = h + scrollView.getChildAt(i).getHeight();
        }
        // With no children, or before layout gives the view a width, a dimension is 0 and
        // Bitmap.createBitmap throws IllegalArgumentException. RGB_565 uses 2 bytes per pixel and
        // has no alpha.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static String savePic(Bitmap b, String imgName) {
        FileOutputStream fos = null;
        // The returned path is the same whether or not the write succeeded, so callers cannot tell
        // a failed save from this value.
        String url = path + "/" + imgName + ".png";
        try {
            fos = new FileOutputStream(url);
            if (null != fos) {
                // PNG is lossless, so the quality value 90 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Simple 分享功能
     *
     * @param context       上下文
     * @param activityTitle Activity的名字
     * @param msgTitle      消息标题
     * @param msgText      消息内容
     * @param imgPath       图片路径，不分享图片则传null
     */
    public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
                                String imgPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File f;
            // A null or empty path shares plain text only.
            if (imgPath == null || imgPath.equals("")) {
                intent.setType("text/plain"); // 纯文本
            } else {
                f = new File(imgPath);
                // If the path doesn't name an existing regular file, neither a MIME type nor a
                // stream is set.
                if (f != null && f.exists() && f.isFile()) {
                    intent.setType("image/png");
                    Uri u = Uri.fromFile(f);
                    intent.putExtra(Intent.EXTRA_STREAM, u);
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
            intent.putExtra(Intent.EXTRA_TEXT, msgText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // FLAG_ACTIVITY_NEW_TASK is added to the chooser itself because flags on the wrapped
            // intent don't apply to it, and starting an activity from a non-Activity context
            // requires it.
            context.startActivity(Intent.createChooser(intent, activityTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
