/*
 * Declares Retrofit endpoints for registration, login, profile updates, device-site reports and
 * commands, disaster data, multipart feedback uploads, nearby users, user counts,
 * speech-recognition records and version lookup. Three request styles appear: form-encoded @Field
 * bodies, JSON sent as a ready-built RequestBody with an explicit Content-Type header, and
 * multipart part lists paired with a @QueryMap. Return types mix Call, which sends on execute or
 * enqueue, with RxJava 2 Observable, which sends on each subscription.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.four.entity.userCount;
import com.example.administrator.sdsweather.main.four.entity.userCountMonth;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.APILoginModel;
import com.example.administrator.sdsweather.model.ApiReturn;
import com.example.administrator.sdsweather.model.ApiSiteInfoModel;
import com.example.administrator.sdsweather.model.ApiSiteLiShiModel;
import com.example.administrator.sdsweather.model.ApiSiteListModel;
import com.example.administrator.sdsweather.model.ApiSiteWeekLiShiModel;
import com.example.administrator.sdsweather.model.AroundPeopleModel;
import com.example.administrator.sdsweather.model.ChangGuiZaiHaiModel;
import com.example.administrator.sdsweather.model.ControllModel;
import com.example.administrator.sdsweather.model.CropBFBModel;
import com.example.administrator.sdsweather.model.MeEnt;
import com.example.administrator.sdsweather.model.RegisterEnt;
import com.example.administrator.sdsweather.model.Rrturn;
import com.example.administrator.sdsweather.model.UserIsExist;
import com.example.administrator.sdsweather.model.sprcchRecordModel;
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserNet {
    /**
     * Call<JsonObject> needs a Gson converter on the Retrofit instance; id goes in the query
     * string of a GET.
     */
    @GET("MsgSendPersonController.do?upMsgById")
    Call<JsonObject> cancelMessageByMid(@Query("id") String id);

    /**
     * All ten values go as form fields in the body; a null argument is left out of the form rather
     * than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?register")
    Observable<RegisterEnt> register(@Field("name") String name,
                                     @Field("pwd") String pwd,
                                     @Field("tel") String tel,
                                     @Field("lon") String lon,
                                     @Field("lat") String lat,
                                     @Field("userType") String userType,
                                     @Field("province") String province,
                                     @Field("city") String city,
                                     @Field("county") String county,
                                     @Field("stationId") String stationId);

    @FormUrlEncoded
    @POST("RegisterInfoController.do?login")
    Observable<UserIsExist> userIsExist(@Field("name") String name,
                                        @Field("pwd") String pwd,
                                        @Field("address") String address);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("user/login")
    Observable<APILoginModel> APILogin(@Body RequestBody body);

    @FormUrlEncoded
    @POST("RegisterInfoController.do?resetforgetPwdModth")
    Call<JsonObject> resetForgetPassword(@Field("username") String username,
                                         @Field("usertel") String usertel,
                                         @Field("userpwd") String userpwd);


    /**
     * setName, setAge, setEmail, setTel and getMeBeizhu all post to updateRegisterInfo with id
     * plus one other field. Argument order varies between them, with id first only in setAge, so
     * check each signature before passing values. setName alone returns an Observable.
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Observable<JsonObject> setName(@Field("tname") String tname, @Field("id") String id);


    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<JsonObject> setAge(@Field("id") String id, @Field("age") String age);


    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<JsonObject> setEmail(@Field("email") String email, @Field("id") String id);


    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<JsonObject> setTel(@Field("tel") String tel, @Field("id") String id);

    /**
     * Both passwords and id travel as form fields in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updatePassword")
    Observable<MeEnt> SetMePwd(@Field("id") String id, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);


    @FormUrlEncoded
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<UserIsExist> getMeBeizhu(@Field("mark") String mark, @Field("id") String id);

    /**
     * Same path and the same three fields as getLiShi; the two differ only in the model type the
     * reply is converted into.
     */
    @FormUrlEncoded
    @POST("nongYeSheBeiController.do?getReport")
    Observable<ApiSiteWeekLiShiModel> getWeekLiShi(@Field("token") String token,
                                                   @Field("deviceId") String deviceId,
                                                   @Field("type") String type);


    @FormUrlEncoded
    @POST("nongYeSheBeiController.do?getReport")
    Observable<ApiSiteLiShiModel> getLiShi(@Field("token") String token,
                                           @Field("deviceId") String deviceId,
                                           @Field("type") String type);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("site/list")
    Observable<ApiSiteListModel> getSiteList(@Body RequestBody body);


    /**
     * Sends the same site/getSite request as getSiteInfoBySiteS but returns the raw ResponseBody
     * undecoded. The subscriber must read and close it, because OkHttp keeps the connection until
     * the body is closed.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("site/getSite")
    Observable<ResponseBody> getSiteInfoBySite(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("site/getSite")
    Observable<ApiSiteInfoModel> getSiteInfoBySiteS(@Body RequestBody body);

    /**
     * Posts a caller-built JSON command body and converts the reply into ApiReturn.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("site/device/cmd")
    Observable<ApiReturn> siteAction(@Body RequestBody body);


    @GET("zaiHaiLuoQuController.do?getDataResultNew")
    Observable<ChangGuiZaiHaiModel> getChangGuiZaiHai(@Query("regionId") String regionId);

    /**
     * Both region and detail identifiers are sent as GET query values; a null one is omitted.
     */
    @GET("zaiHaiLuoQuController.do?getFarmZaiHaiLuoQuDetails")
    Observable<CropBFBModel> getZHLQPie(@Query("regionId") String regionId, @Query("zaiHaiLuoQuDetailsId") String zaiHaiLuoQuDetailsId);

    /**
     * Each MultipartBody.Part is added to the body as built, so every part must already carry its
     * own headers and name. params go in the URL query, not as form parts, and a null key or value
     * in the map makes Retrofit throw.
     */
    @Multipart
    @POST("infoFeedbackController.do?saveEntityNew")
    Call<Return> saveZaiQing(@Part() List<MultipartBody.Part> partList, @QueryMap Map<String, String> params);

    /**
     * Same multipart layout as saveZaiQing, with a different path.
     */
    @Multipart
    @POST("AgricultureInfoFeedbackController.do?saveEntityNew")
    Call<Return> saveNongQing(@Part() List<MultipartBody.Part> partList, @QueryMap Map<String, String> params);

    /**
     * Five plain query strings; any that is null is left out of the URL rather than sent empty.
     */
    @GET("userInfoController.do?getUserLinByUserIdNew")
    Observable<AroundPeopleModel> getAroundPeople(
            @Query("lon") String lon,
            @Query("lat") String lat,
            @Query("jl") String jl,
            @Query("userId") String userId,
            @Query("cropId") String cropId
    );

    @GET("RegisterInfoController.do?findRegisterNum")
    Observable<userCountMonth> userCountMonth();

    /**
     * Call<String> needs a converter that yields plain strings.
     */
    @POST("RegisterInfoController.do?updateFarmProduct")
    Call<String> updateUserPlant(@Query("id") String id, @Query("farmProductId") String farmProductId);

    /**
     * Parameterless GET converted into userCount, the weekly counterpart of userCountMonth.
     */
    @GET("RegisterInfoController.do?findRegisterNumForWeek")
    Observable<userCount> userCount();

    //保存物种的信息
    @Multipart
    @POST("MarvelFlowersController.do?saveEntityNew")
    Call<Return> saveMarvelFlower(@Part() List<MultipartBody.Part> partList, @QueryMap Map<String, String> params);

    //保存采摘的信息
    @Multipart
    @POST("PickCropController.do?saveEntityNew")
    Call<Return> savePickCrop(@Part() List<MultipartBody.Part> partList, @QueryMap Map<String, String> params);

    /**
     * The speech-record methods below that take a map all send it as URL query parameters, so no
     * entry may have a null key or value.
     */
    @POST("speechRecognitionRecord.do?uploadText")
    Observable<Rrturn> uploadText(@QueryMap Map<String, String> params);

    @POST("speechRecognitionRecord.do?findAll")
    Observable<ControllModel> findAll();

    @POST("speechRecognitionRecord.do?controllerRecord")
    Observable<Return> controllerRecord(@QueryMap Map<String, String> params);

    @POST("speechRecognitionRecord.do?deleteControll")
    Observable<Return> deleteControll(@QueryMap Map<String, String> params);

    @POST("speechRecognitionRecord.do?findList")
    Observable<sprcchRecordModel> findlist(@QueryMap Map<String, String> params);

    /**
     * All eight values, token included, travel in the GET query string; null ones are dropped, so
     * the server sees only the keys that were given.
     */
    @GET("speechRecognition.do?recognition")
    Observable<Return> getTalkText(@Query("content") String content,
                                   @Query("lat") String lat,
                                   @Query("lon") String lon,
                                   @Query("addr") String addr,
                                   @Query("cropName") String cropName,
                                   @Query("userId") String userId,
                                   @Query("other") String other,
                                   @Query("token") String token);

    @GET("speechRecognition.do?recognitionInit")
    Observable<Return> recognitionInit(@Query("name") String name);

    /**
     * Parameterless GET whose reply is converted into VerEntity.
     */
    @GET("appVersionController.do?getData")
    Observable<VerEntity> getVersion();

}
