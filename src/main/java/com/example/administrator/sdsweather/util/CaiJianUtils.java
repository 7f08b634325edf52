package com.example.administrator.sdsweather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cropping a picked or taken photo (裁剪): asks the system crop screen for a square 300 px image
 * (result code 2), shows the upload progress and saves the cropped bitmap as a JPEG.
 */
public class CaiJianUtils {

    /** The "uploading" progress dialog shown by setPicToView; the caller dismisses it. */
    public static ProgressDialog pd;

    public static void startPhotoZoom(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }

    /** Saves the cropped bitmap of data and returns its file path, or null when there is none. */
    public static String setPicToView(Activity activity, Intent data) {
        pd = ProgressDialog.show(activity, null, "正在上传...");
        Bundle extras = data.getExtras();
        Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (photo == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
