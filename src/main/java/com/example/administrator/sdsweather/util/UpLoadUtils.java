/*
 * Sends local files plus string form fields to the server as multipart uploads and reports each
 * outcome later through EventBus instead of a return value. Each upload method turns file paths
 * into octet-stream parts, builds a Retrofit service either on the shared CLIENT or through
 * RetrofitU, and enqueues a single call. Most methods show a SimpleHUD loading dialog first and
 * dismiss it from the callback, so the Context passed in has to stay usable until the request
 * ends. Callers learn the result only by subscribing, for a ResultReturn or, in two methods, a
 * plain String carrying "ok" or "error". The avatar upload reports "on" rather than "error", and
 * the voice upload posts nothing and writes the server's number into the list item it was given.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.ResultReturn;
import com.example.administrator.sdsweather.model.Rrturn;
import com.example.administrator.sdsweather.model.sprcchRecordModel;
import com.example.administrator.sdsweather.net.Net;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.net.UserNet;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 上传文件集合
 */

public class UpLoadUtils {


    /**
     * One OkHttp client is shared by the seven methods here that build their own Retrofit, so they
     * share its connection pool and settings. Connect, read and write may each wait up to 160
     * seconds before the call fails and onFailure runs.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(160, TimeUnit.SECONDS)
            .readTimeout(160, TimeUnit.SECONDS)
            .writeTimeout(160, TimeUnit.SECONDS)
            .build();


    /**
     * 上传巡检图片
     *
     * @param filesList
     * @param params
     */
    public static void oneSendFile(final Context context, List<String> filesList, HashMap<String, String> params) {
        // The dialog is shown before the try, which lets the catch dismiss it if building a part
        // throws, for example a null entry in filesList, which makes new File(null) throw
        // NullPointerException.
        SimpleHUD.showLoadingMessage(context, "正在上传...", true);
        try {
            MultipartBody.Part body;
            MultipartBody.Part.createFormData("xunJianSiteId", "4");
            List<MultipartBody.Part> body2 = null;
            // A null filesList leaves body2 null and it is handed to savePhoto as is. An empty
            // list sends an empty part list.
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                for (int i = 0; i < filesList.size(); i++) {
                    // The path is not checked for existence here; the file is only read while
                    // OkHttp writes the request body, so an unreadable path surfaces in onFailure
                    // rather than in the catch.
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // Every file goes under the same part name "files" with its own file name, in
                    // list order. For example, paths "/a/1.jpg" and "/a/2.jpg" give two "files"
                    // parts named "1.jpg" and "2.jpg".
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // A new Retrofit is built on every upload, so SharedPreferencesUtils.BASEPATH is read
            // at the moment of the call, while timeouts come from the shared CLIENT.
            UserInfoNet pollingSiteNet = temp.create(UserInfoNet.class);
            Call<Return> call = pollingSiteNet.savePhoto(body2, params);
            // enqueue returns at once and the method ends. Retrofit on Android delivers these
            // callbacks on the main thread, which is where the dialog is dismissed and the event
            // posted.
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    // A response with no body dismisses the dialog and posts "error", so
                    // subscribers waiting for a ResultReturn always get an answer.
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        // The status from getE is turned into text and compared with "1". Only
                        // that value counts as success, so a body carrying 0 or any other code
                        // still posts "error".
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    // Network errors, a timeout after 160 seconds, and a body Gson cannot convert
                    // all end up here rather than in onResponse.
                    SimpleHUD.dismiss(context);
                    String result = "error";
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
            });
        } catch (Exception e) {
            SimpleHUD.dismiss(context);
            e.printStackTrace();
        }
    }


    /**
     * Follows the same flow and the same result handling as oneSendFile, but the request goes to
     * saveDingsun on the UserInfoNet service.
     */
    public static void oneDingSunFile(final Context context, List<String> filesList, HashMap<String, String> params) {
        SimpleHUD.showLoadingMessage(context, "正在上传...", true);
        try {
            MultipartBody.Part body;
            MultipartBody.Part.createFormData("Dingsun", "4");
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // Files again share the part name "files", one part per path in list order.
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserInfoNet pollingSiteNet = temp.create(UserInfoNet.class);
            // saveDingsun receives the same shape of arguments as savePhoto: the optional part
            // list and the string params.
            Call<Return> call = pollingSiteNet.saveDingsun(body2, params);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    // The dialog is dismissed and an event posted whether or not a body arrives.
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    // Like the inspection upload, this failure path dismisses the loading dialog
                    // and posts "error".
                    SimpleHUD.dismiss(context);
                    String result = "error";
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one part per file, all under the given key and media type, keeping the list order.
     * For example, key "img" with files [a.png, b.png] gives two "img" parts named "a.png" and
     * "b.png". An empty list yields an empty list, and a null list throws NullPointerException at
     * files.size().
     */
    public static List<MultipartBody.Part> files2Parts(String key, List<File> files,
                                                       MediaType imageType) {
        // The capacity is set to files.size(), because exactly one part is added per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(imageType, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(),
                    requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 更改头像
     */
    public static void upLoadPersonImg(String userId, String path, final Context context) {
        try {
            MultipartBody.Part body;
            MultipartBody.Part.createFormData("defaultInfo", "");
            // An empty path sends no file part, because body becomes null. A null path fails this
            // check and reaches new File(null), which throws NullPointerException into the catch,
            // so no event is posted.
            if (!"".equals(path)) {
                File file = new File(path);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("application/octet-stream"), file);
                body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            } else {
                body = null;
            }
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserInfoNet userInfoNet = temp.create(UserInfoNet.class);
            // The id sent is MyApp.Userid, together with the optional avatar part.
            Call<Return> call = userInfoNet.alterUserHeadImg(MyApp.Userid, body);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    // "on" is what subscribers receive for every outcome that is not success, both
                    // here and in onFailure, so avatar listeners must test for "ok" instead of
                    // waiting for "error".
                    String result = "on";
                    // A missing body gives a null code, which skips the success branch without
                    // touching the body again.
                    String code = response.body() != null ? String.valueOf(response.body().getE()) : null;
                    if (code != null && "1".equals(code)) {
                        result = "ok";
                        // On success, the server's getO value is stored as text under name and key
                        // "headimg" through the application context. This happens before the event
                        // is posted, so a subscriber reacting to "ok" can already read the new
                        // value.
                        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext.getApplicationContext(),
                                "headimg", "headimg", response.body().getO().toString());
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    // No dialog is involved in this method, so neither callback dismisses
                    // anything.
                    LogUtils.e("bgy",result);
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    EventBus.getDefault().post(new ResultReturn("on"));
                    call.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("bgy",e.getMessage());
        }

    }


    /**
     * Sends to saveZaiQing on UserNet. The dialog is shown inside the try, before any part is
     * built.
     */
    public static void onUploadImage(final Context context, List<String> filesList, HashMap<String, String> params) {
        try {
            // This and the following uploads show and dismiss the same SimpleHUD.
            SimpleHUD.showLoadingMessage(context, "正在上传...", true);
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                // An empty but non-null list is replaced by one placeholder part. The loading_00
                // drawable is decoded, re-encoded as PNG in memory and sent as "loading_00.png",
                // so the request always carries at least one "files" part. The loop below then
                // adds nothing, and a null list skips both steps.
                if(filesList.size() == 0){
                    Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_00);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect. The bytes stay in
                    // memory and no temporary file is written.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bytes = os.toByteArray(); //字节数组
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                    // The placeholder uses a fixed file name, so the server sees "loading_00.png"
                    // rather than a user photo name.
                    body = MultipartBody.Part.createFormData("files", "loading_00.png", requestFile);
                    body2.add(body);
                }
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserNet net = temp.create(UserNet.class);
            // The outcome is posted as a ResultReturn holding "ok" or "error", the same event type
            // the other UserNet uploads use.
            Call<Return> call = net.saveZaiQing(body2, params);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        // As in the other uploads, only code "1" turns the default "error" into
                        // "ok".
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        EventBus.getDefault().post(new ResultReturn(result));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    String result = "error";
                    // EventBus delivers to subscribers in their chosen thread mode. In the default
                    // mode they run during this post, before the dialog is dismissed on the next
                    // lines.
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                    SimpleHUD.dismiss(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布花卉图片
     */
    public static void onUploadFlowerImage(final Context context, List<String> filesList, HashMap<String, String> params) {
        // The placeholder handling, dialog and result events match onUploadImage; only the target
        // is saveMarvelFlower.
        try {
            SimpleHUD.showLoadingMessage(context, "正在上传...", true);
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                // With an empty list the drawable placeholder is sent as the only "files" part.
                if(filesList.size() == 0){
                    Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_00);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bytes = os.toByteArray();
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                    body = MultipartBody.Part.createFormData("files", "loading_00.png", requestFile);
                    body2.add(body);
                }
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserNet net = temp.create(UserNet.class);
            // The flower upload shares the UserNet service and CLIENT with the other publishing
            // uploads.
            Call<Return> call = net.saveMarvelFlower(body2, params);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        EventBus.getDefault().post(new ResultReturn(result));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    String result = "error";
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                    SimpleHUD.dismiss(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布农情动态
     */
    public static void onUploadAgriImage(final Context context, List<String> filesList, HashMap<String, String> params) {
        // The placeholder and result handling match onUploadImage, with a different loading
        // message and saveNongQing as the target.
        try {
            SimpleHUD.showLoadingMessage(context, "正在发布...", true);
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                // An empty list again produces the single "loading_00.png" part, so this endpoint
                // always receives at least one file.
                if(filesList.size() == 0){
                    Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_00);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bytes = os.toByteArray();
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                    body = MultipartBody.Part.createFormData("files", "loading_00.png", requestFile);
                    body2.add(body);
                }
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserNet net = temp.create(UserNet.class);
            Call<Return> call = net.saveNongQing(body2, params);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        EventBus.getDefault().post(new ResultReturn(result));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    String result = "error";
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                    SimpleHUD.dismiss(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传采摘图片
     */
    public static void onUploadPickCrop(final Context context, List<String> filesList, HashMap<String, String> params) {
        // The placeholder and result handling match onUploadImage, with savePickCrop as the
        // target.
        try {
            SimpleHUD.showLoadingMessage(context, "正在发布...", true);
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                // An empty list produces the placeholder part, as in the other publishing uploads.
                if(filesList.size() == 0){
                    Bitmap  bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_00);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bytes = os.toByteArray();
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                    body = MultipartBody.Part.createFormData("files", "loading_00.png", requestFile);
                    body2.add(body);
                }
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //参数均为String 类型的键值对的参数和上面文件
            //MultipartBody.Part 类型
            Retrofit temp = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            UserNet net = temp.create(UserNet.class);
            Call<Return> call = net.savePickCrop(body2, params);
            call.enqueue(new Callback<Return>() {
                @Override
                public void onResponse(Call<Return> call, Response<Return> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        EventBus.getDefault().post(new ResultReturn(result));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Return> call, Throwable t) {
                    String result = "error";
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                    SimpleHUD.dismiss(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog is dismissed when the queued request answers or fails, and in the
     * catch.
     */
    public static void oneSendAnswerFile(final Context context, List<String> filesList, HashMap<String, String> params) {
        // The service comes from RetrofitU.create rather than the shared CLIENT, so its base URL
        // and timeouts are whatever that method sets up.
        SimpleHUD.showLoadingMessage(context, "正在回答...", true);
        try {
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            // Unlike the publishing uploads, there is no placeholder here: an empty list sends no
            // file parts.
            if (filesList != null) {
                body2 =
                        new ArrayList<MultipartBody.Part>();
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //MultipartBody.Part 类型
            Retrofit temp = RetrofitU.create();
            Net pollingSiteNet = temp.create(Net.class);
            Call<Rrturn> call = pollingSiteNet.saveAnswer(body2, params);
            call.enqueue(new Callback<Rrturn>() {
                @Override
                public void onResponse(Call<Rrturn> call, Response<Rrturn> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        // The bare String "ok" or "error" is posted, not a ResultReturn.
                        // Subscribers must therefore accept a String, and every String subscriber
                        // registered at that moment receives it.
                        EventBus.getDefault().post(result);
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Rrturn> call, Throwable t) {
                    SimpleHUD.dismiss(context);
                    String result = "error";
                    // The failure path also posts a bare String, so a listener sees the same event
                    // type whether the call failed or the server refused.
                    EventBus.getDefault().post(result);
                    call.cancel();
                }
            });
        } catch (Exception e) {
            SimpleHUD.dismiss(context);
            e.printStackTrace();
            // Besides the stack trace, the exception message is logged under the tag "dxq".
            Log.e("dxq","message:"+e.getMessage());
        }
    }

    /**
     * Shares oneSendAnswerFile's flow and bare String events, but targets savePhoto on the Net
     * service, which is a different interface from UserInfoNet.
     */
    public static void oneZhengDuanSendFile(final Context context, List<String> filesList, HashMap<String, String> params) {
        SimpleHUD.showLoadingMessage(context, "正在上传...", true);
        try {
            MultipartBody.Part body;
            List<MultipartBody.Part> body2 = null;
            if (filesList != null) {
                body2 =
                        new ArrayList<>();
                for (int i = 0; i < filesList.size(); i++) {
                    File file = new File(filesList.get(i));
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // Each path becomes a "files" part, and a null list leaves body2 null.
                    body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                    body2.add(body);
                }
            }
            //MultipartBody.Part 类型
            Retrofit temp = RetrofitU.create();
            Net pollingSiteNet = temp.create(Net.class);
            Call<Rrturn> call = pollingSiteNet.savePhoto(body2, params);
            call.enqueue(new Callback<Rrturn>() {
                @Override
                public void onResponse(Call<Rrturn> call, Response<Rrturn> response) {
                    String result = "error";
                    SimpleHUD.dismiss(context);
                    if (response.body() != null) {
                        String code = response.body().getE() + "";
                        if ("1".equals(code)) {
                            result = "ok";
                        }
                        // Like the answer upload, this posts a plain String rather than a
                        // ResultReturn.
                        EventBus.getDefault().post(result);
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Rrturn> call, Throwable t) {
                    SimpleHUD.dismiss(context);
                    String result = "error";
                    EventBus.getDefault().post(result);
                    call.cancel();
                }
            });
        } catch (Exception e) {
            SimpleHUD.dismiss(context);
            e.printStackTrace();
        }
    }


    /**
     * 上传语音<br>
     */
    public static void uploadVoice(final Context context, String path, HashMap<String, String> params, final sprcchRecordModel.OBean.ListBean item) {
        // Shows no dialog and posts no event; the only lasting effect of a reply is on item. A
        // null path throws at new File and is caught below.
        try {
            MultipartBody.Part body;
            File file = new File(path);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // A single part named "file", not "files", carries the recording.
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


            //MultipartBody.Part 类型
            Retrofit temp = RetrofitU.createLong();
            Net pollingSiteNet = temp.create(Net.class);
            Call<Rrturn> call = pollingSiteNet.uploadVoice(body, params);
            call.enqueue(new Callback<Rrturn>() {
                @Override
                public void onResponse(Call<Rrturn> call, Response<Rrturn> response) {
                    if (response.body() != null) {
                        // A nonzero getE is stored through item.setId, for example 57 gives the
                        // item id 57. A value of 0 or a missing body leaves the id unchanged.
                        if(response.body().getE() != 0){
                            item.setId(response.body().getE());
                        }

                    }
                }

                // A failure is dropped here, and item keeps whatever id it had before.
                @Override
                public void onFailure(Call<Rrturn> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
