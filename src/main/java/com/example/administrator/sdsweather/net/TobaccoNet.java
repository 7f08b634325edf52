/*
 * Declares Retrofit endpoints for manor records and images, scene proofs, station lookups,
 * greenhouse and soil readings, news, questions, answers, knowledge items, read-state flags and
 * supply-demand contacts. Most methods return Call<String>, so the Retrofit instance that builds
 * this interface needs a converter able to produce plain strings. The JsonObject methods need Gson
 * conversion, and the two Observable methods need an RxJava 2 call adapter. Each path already
 * carries a fixed action key after the question mark, and every @Query argument is appended after
 * it, with null arguments left out. Nothing is sent until a Call is executed or enqueued, or an
 * Observable is subscribed.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.CallEnt;
import com.example.administrator.sdsweather.model.GongQiuModel;
import com.example.administrator.sdsweather.model.RelationEnt;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口
 */
public interface TobaccoNet {

    @POST("manor.do?upManorInfoFoId")
    @FormUrlEncoded
    Call<String> getUpdatePlantion(
            @Query("id") String id,
            @Query("manorName") String manorName,
            @Query("content") String content,
            @Query("mushu") String mushu,
            @Query("chanliang") String chanliang,
            @Field("XYZ") String XYZ);

    /**
     * Keyed by userId rather than id, with the same query-versus-body split as the update calls.
     * XYZ is the third argument here, so callers must follow this order, not the one in
     * getUpdatePlantion.
     */
    @POST("manor.do?saveManorInfo")
    @FormUrlEncoded
    Call<String> savePlantion(
            @Query("userId") String userId,
            @Query("manorName") String manorName,
            @Field("XYZ") String XYZ,
            @Query("content") String content,
            @Query("mushu") String mushu,
            @Query("chanliang") String chanliang);

    /**
     * Sends the same path and the same parameter names as getUpdatePlantion; only the argument
     * order differs. XYZ comes third here and last there, so switching between the two without
     * reordering the arguments puts values under the wrong names.
     */
    @POST("manor.do?upManorInfoFoId")
    @FormUrlEncoded
    Call<String> updatePlantion(
            @Query("id") String id,
            @Query("manorName") String manorName,
            @Field("XYZ") String XYZ,
            @Query("content") String content,
            @Query("mushu") String mushu,
            @Query("chanliang") String chanliang);
    

    /**
     * page and rows are strings sent exactly as given, so any number formatting is up to the
     * caller; text is dropped from the URL when null.
     */
    @POST("sceneProveController.do?findScene")
    Call<String> getWeatherProof(@Query("userId") String userId,
                                 @Query("page") String page,
                                 @Query("rows") String rows,
                                 @Query("text") String text
    );

    @POST("manor.do?findManorName")
    Call<String> getPlantiondetailed(@Query("id") String id);

    /**
     * Takes no arguments, so the request carries only the fixed action key and an empty POST body.
     */
    @POST("manor.do?findBxyPic")
    Call<String> getTopFiveImg();

    /**
     * Paged by the page and rows strings for one userId.
     */
    @POST("manor.do?findFincaByGoodCount")
    Call<String> getFineview(@Query("userId")String userId,
                             @Query("page")String page,
                             @Query("rows")String rows);

    @POST("manor.do?findManorInfoForUserId")
    Call<String> getPlantionId(@Query("id") String id);//只接收种植园地详情信息


    @POST("manor.do?findManorImgByManorId")
    Call<String> getPlantionImg(@Query("id") String id);//找到图片


    /**
     * Sends the same path and id parameter as getPlantionImg, so the two produce identical
     * requests.
     */
    @POST("manor.do?findManorImgByManorId")
    Call<String> getPlantionFineview(@Query("id") String id);//找到精彩瞬间图片


    @POST("supplyDemand.do?delSupplyAndDemandStateOne")
    Call<String> deleteSupply(@Query("id") String id);


    @POST("manor.do?manorPraiseDianZan")
    Call<String> DianZan(@Query("id") String id, @Query("userId") String userId);


    @POST("manor.do?delAuditImg")
    Call<String> delSomeImg(@Query("qstr") String qstr);

    /**
     * The only GET in this interface. Every other method is a POST that, apart from the
     * form-encoded ones, carries its data in the query string and sends an empty body.
     */
    @GET("stationInfoAction.do?findStationCity")
    Call<String> getAllCity();

    @POST("stationInfoAction.do?findStationCounty")
    Call<String> getAllCounty(@Query("city") String city);

    /**
     * Uses the same path as getAllCounty but sends a county key in place of city.
     */
    @POST("stationInfoAction.do?findStationCounty")
    Call<String> getAllSite(@Query("county") String county);


    /**
     * All eight application values, trueName and idNum among them, are sent as URL query
     * parameters. Retrofit percent-encodes them, and any null value is left out.
     */
    @POST("sceneProveController.do?saveA")
    Call<String> newApplication(@Query("proveDetail") String proveDetail,
                                @Query("proveTime") String proveTime,
                                @Query("city") String city,
                                @Query("county") String county,
                                @Query("authorid") String authorid,
                                @Query("trueName") String trueName,
                                @Query("idNum") String idNum,
                                @Query("proTitle") String proTitle
    );


    @POST("sceneProveController.do?findSceById")
    Call<String> getProveDetails(@Query("id") String id);


    /**
     * Parsed into GongQiuModel instead of a string, so the Retrofit instance must have a
     * converter, such as Gson, that can build that type.
     */
    @POST("marketDemandController.do?getDataListByUserId")
    Call<GongQiuModel> getSaleDate(@Query("type") String type);

    /**
     * Overloaded with the four-argument getDingSun below; Java picks the method by argument count,
     * and the two go to different paths.
     */
    @POST("setLossController.do?findSetLossByIdA")
    Call<String> getDingSun(@Query("id") String id);

    @POST("setLossController.do?findSL")
    Call<String> getDingSun(@Query("page") String page,
                            @Query("rows") String rows,
                            @Query("userId") String userId,
                            @Query("name") String name
    );

    /**
     * Returns a Gson JsonObject, which leaves field lookup to the caller; the same applies to the
     * other greenhouse and soil methods.
     */
    @POST("greenhouseAction.do?getGreenhouseStationN")
    Call<JsonObject> getPengNeiSite();

    @POST("greenhouseAction.do?getGreenhouseStationW")
    Call<JsonObject> getPengWaiSite();

    /**
     * Sends a time window and station_id as query values; no format is enforced here, so the
     * strings must already match what the server parses.
     */
    @POST("greenhouseAction.do?getGreenhouseData")
    Call<JsonObject> getHouseDate(@Query("timeStart") String timeStart,
                                           @Query("timeEnd") String timeEnd,
                                           @Query("station_id") String station_id
    );


    @POST("soilAction.do?getSoilStation")
    Call<JsonObject> getShangQingSite();



    /**
     * Same shape as getHouseDate plus a depth value, all sent as query strings.
     */
    @POST("soilAction.do?getSoilData")
    Call<JsonObject> getShangQingDate(@Query("timeStart")String timeStart,
                                            @Query("timeEnd")String timeEnd,
                                            @Query("depth")String depth,
                                            @Query("station_id")String station_id);

    @POST("newsController.do?findNewsList")
    Call<String> getNewslist(@Query("page") String page,
                             @Query("rows") String rows,
                             @Query("uid") String uid
    );

    @POST("answerController.do?findCountForA")
    Call<String> getAnswerCount(@Query("id") String id);

    @POST("questionController.do?delQuestionStateOne")
    Call<String> delQuestion(@Query("id") String id);

    @POST("answerController.do?delAnswerStateOne")
    Call<String> delAnswer(@Query("id") String id);

    @POST("questionController.do?findQc")
    Call<String> getAllQuestions(
            @Query("page") String page,
            @Query("rows") String rows,
            @Query("uid") String uid
    );


    @POST("questionController.do?findQc")
    Call<String> getAllQuestions(
            @Query("page") String page,
            @Query("rows") String rows);

    @POST("knowledgeController.do?findKnowledgeInfoByIdForA")
    Call<String> getQuestionDetils(@Query("id") String id);

    @POST("answerController.do?findAllForA")
    Call<String> getAllAnswer(@Query("id") String id,
                              @Query("page") String page,
                              @Query("rows") String rows);
    /**
     * The one-argument form sends no page or rows keys at all, unlike the overload above.
     */
    @POST("answerController.do?findAllForA")
    Call<String> getAllAnswer(@Query("id") String id);

    @POST("knowledgeController.do?findKnowledgeInfoForA")
    Call<String> getAllJiShu(@Query("page") String page,
                             @Query("rows") String rows,
                             @Query("uid") String uid
    );

    @POST("knowledgeController.do?findKnowledgeInfoByIdForA")
    Call<String> getJiShu(@Query("id") String id);


    @POST("DiseasesController.do?findDiseases")
    Call<String> getBingChong(@Query("page") String page,
                              @Query("rows") String rows,
                              @Query("uid") String uid
    );


    @POST("registerInfoOfDatumController.do?findDatumByRid")
    Call<String> getDataDistribution(@Query("type") String type,
                                     @Query("rid") String rid);

    @POST("trainMatterController.do?getOfficeFile")
    Call<String> getDataDistributionImg(@Query("fileName") String fileName);

    @POST("registerInfoOfDatumController.do?findReadState")
    Call<String> getZiLiaoUnRead(@Query("rid") String rid);

    @POST("DiseasesController.do?updateRead")
    Call<String> changeBingChongState(@Query("uid") String uid, @Query("nid") String nid);

    @POST("DiseasesController.do?updateReadAll")
    Call<String> changeBingChongAllRead(@Query("uid") String uid);

    /**
     * Shares its path with getJiShu and getQuestionDetils but adds uid beside id.
     */
    @POST("knowledgeController.do?findKnowledgeInfoByIdForA")
    Call<String> changeJiShuState(@Query("uid") String uid, @Query("id") String id);

    @POST("knowledgeController.do?updateReadAll")
    Call<String> changeJiShuAllRead(@Query("uid") String uid);
    @POST("registerInfoOfDatumController.do?changeState")
    Call<String> changeDataDistributionState(@Query("id") String id);
    @POST("registerInfoOfDatumController.do?changeStateAll")
    Call<String> changeDataDistributionAllRead(@Query("rid") String rid);
    @POST("questionController.do?updateRead")
    Call<String> changeQuestionsState(@Query("uid") String uid, @Query("nid") String nid);
    @POST("questionController.do?updateReadAll")
    Call<String> changeQuestionsAllRead(@Query("uid") String uid);
    @POST("newsController.do?updateReadAll")
    Call<String> updateNewsAllRead(@Query("uid") String uid);


    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException for a
     * null map, key or value, so callers must remove absent entries first.
     */
    @POST("marketDemandRelController.do?saveEntity")
    Observable<CallEnt> getUserPhone(@QueryMap Map<String, String> params);


    /**
     * Returns an RxJava 2 Observable, which sends the request only when subscribed and sends it
     * again on each new subscription.
     */
    @POST("marketDemandRelController.do?getDataListByPublishUserId")
    Observable<RelationEnt> getUserRelation(@Query("publishUserId")String publishUserId);

}
