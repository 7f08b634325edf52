package com.example.administrator.sdsweather.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one image file with its owner and manor as a multipart form; blocking, so call it off
 * the main thread.
 */
public class HttpAssist {

    /**
     * Sends the file at path to url with userId, manorId and content; returns the server's answer,
     * or null when the file is missing or the request fails.
     */
    public static String SendFile1(String url, String path, String userId, String manorId, String content, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("manorId", manorId)
                .addFormDataPart("content", content)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute();
            if (!response.isSuccessful()) {
                if (response.body() != null) {
                    response.body().close();
                }
                return null;
            }
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
