/*
 * Declares Retrofit endpoints for the question-and-answer posts: listing, counting, deleting and
 * saving them, plus voice and image uploads. Listing, counting and deleting return cold
 * Observables. The four multipart methods return Calls, each run once through execute or enqueue.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.model.Rrturn;
import com.example.administrator.sdsweather.model.img;
import com.example.administrator.sdsweather.model.jiaoliuEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * findAllForA and getAllJiaoMess both reach BBSAction.do?findListApp, one by POST and one by GET.
 * They take pageSize and currPage in opposite argument orders, so positional arguments must follow
 * each signature exactly.
 */
public interface Net {

    //删除回复
    @GET("manor.do?delAuditImg")
    Observable<JSONObject> batchDeleteQuest(@Query("id") String id);

    //删除问题和答案
    @GET("BBSAction.do?del")
    Observable<Rrturn> deleteQuest(@Query("ids") String ids, @Query("type") String type);


    //更新语音 /speechRecognitionRecord.do?uploadVoiceAndText
    @Multipart
    @POST("speechRecognitionRecord.do?uploadVoiceAndText")
    Call<Rrturn> uploadVoice(@Part MultipartBody.Part file,
                             @QueryMap Map<String, String> map);

    /**
     * Declared as POST, but id travels only in the query string, not in a request body.
     */
    @POST("answerController.do?delAnswerStateOne")
    Observable<Rrturn> delAnswerStateOne(@Query("id") String id);

    //加载问题
    @POST("BBSAction.do?findListApp")
    Observable<jiaoliuEntity> findAllForA(@Query("pageSize") String pageSize,
                                          @Query("currPage") String currPage,
                                          @Query("parendId") String pId);


    //加载回答
    @GET("answerController.do?findCountForA")
    Observable<JSONObject> findCountForA(@Query("id") String id);

    /**
     * The result is typed JSONObject, so the Retrofit instance needs a converter that can build
     * one, or the first invocation fails.
     */
    @POST("RegisterInfoController.do?findByRidForA")
    Observable<JSONObject> findByRidForA(@Query("id") String id);


    /**
     * 用来获取互动交流界面的数据
     */
    @GET("BBSAction.do?getNumById")
    Observable<Integer> getNumById(@Query("dataId") String dataId);


    /**
     * Takes the same three values as findAllForA in a different order, and pId goes out under the
     * query name parendId.
     */
    @GET("BBSAction.do?findListApp")
    Observable<jiaoliuEntity> getAllJiaoMess(@Query("currPage") String currPage,
                                             @Query("pageSize") String pageSize,
                                             @Query("parendId") String pId);

    /**
     * Each MultipartBody.Part in the list carries its own name and headers, so the annotation
     * gives none. The map entries go out as URL query parameters, not as multipart fields.
     */
    @Multipart
    @POST("BBSAction.do?save")
    Call<Rrturn> savePhoto(@Part List<MultipartBody.Part> urlImages,
                           @QueryMap Map<String, String> answer);

    /**
     * Same endpoint, HTTP method and signature as savePhoto, so both produce the same request for
     * the same arguments.
     */
    @Multipart
    @POST("BBSAction.do?save")
    Call<Rrturn> saveAnswer(@Part List<MultipartBody.Part> urlImages,
                            @QueryMap Map<String, String> answer);

    /**
     * Sends a single multipart part with no other parameters, and the response is converted into
     * img.
     */
    @Multipart
    @POST("aiPlantController.do?plant")
    Call<img> aiimage(@Part MultipartBody.Part file);

    //互动交流
    @GET("BBSAction.do?findListApp")
    Observable<jiaoliuEntity> getAllJiaoMessNew(@Query("currPage") String currPage,
                                                @Query("pageSize") String pageSize,
                                                @Query("parendId") String pId,
                                                @Query("farmProductId") String farmProductId);

}
