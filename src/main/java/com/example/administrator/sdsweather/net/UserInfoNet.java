/*
 * Declares Retrofit endpoints for login, password and profile changes, head-image upload, SMS
 * codes, registration, region and crop lookups, multipart uploads, statistics, and location lookup
 * by longitude and latitude. Most methods return RxJava 2 Observables converted into model types,
 * so the Retrofit instance needs an RxJava 2 call adapter and a matching converter. The multipart
 * uploads return Call<Return> instead. @Field values travel in a form body, while @Query and
 * @QueryMap values go in the URL. A QueryMap with a null key or value makes Retrofit throw before
 * anything is sent.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.BaiduLocationEntity;
import com.example.administrator.sdsweather.model.CityEnt;
import com.example.administrator.sdsweather.model.CityStatisticsEnt;
import com.example.administrator.sdsweather.model.CountyEnt;
import com.example.administrator.sdsweather.model.CropTypeEnt;
import com.example.administrator.sdsweather.model.DingSunEnt;
import com.example.administrator.sdsweather.model.JudGeEnt;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.ProductTypeModel;
import com.example.administrator.sdsweather.model.ProducteEnt;
import com.example.administrator.sdsweather.model.RegisterEnt;
import com.example.administrator.sdsweather.model.StatisticsEnt;
import com.example.administrator.sdsweather.model.UserEnt;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 这是用户信息的网络访问接口
 */
public interface UserInfoNet {
    //用户登录
    @FormUrlEncoded
    @POST("userInfoController.do?loginAppNew")
    Observable<LoginEnt> userLogin(@Field("phoneNum")String phoneNum, @Field("password")String password);
    //用户手机号登录
    @POST("userInfoController.do?getInfoByTel")
    Observable<LoginEnt> userNoteLogin(@Query("phoneNum")String phoneNum);
    //用户密码修改
    @FormUrlEncoded
    @POST("userInfoController.do?modifyPassWord")
    Observable<LoginEnt> alterUserPwd(@Field("userId")String userId, @Field("password")String password);
    //修改用户的信息
    @POST("userInfoController.do?modifyEntity")
    Observable<LoginEnt> alterUserInfo(@QueryMap Map<String,String> params);
    //修改用户类型
    @POST("userInfoController.do?modifyUserFarm")
    Observable<LoginEnt> alterType(@QueryMap Map<String,String> params);
    //修改用户头像
    @Multipart
    @POST("userInfoController.do?modifyHeadImg")
    Call<Return> alterUserHeadImg(@Query("userId")String userId,@Part MultipartBody.Part file);
    //获取当当前用户的信息
    @POST("userInfoController.do?getInfoByUserId")
    Observable<UserEnt> getUserinfo(@Query("userId")String userId);
    //注册短信接口
    @POST("commonController.do?sendMessage")
    Observable<RegisterEnt> getCode(@QueryMap Map<String,String> params);
    //判断注册的用户是否存在
    @POST("userInfoController.do?zhaohuimima")
    Observable<JudGeEnt> judgeUserInfo(@Query("phoneNum")String phoneNum);
    //用户注册接口
    @POST("userInfoController.do?registerUserAPP")
    Observable<RegisterEnt> userRegister(@QueryMap Map<String,String> params);
    //重置用户地址
    @POST("userInfoController.do?resetAddr")
    Observable<LoginEnt> anewLocation(@QueryMap Map<String,String> params);
    //查找所有的种植类型
    @POST("productFTPSettingController.do?findProductTypeListByRegionApp")
    Observable<ProductTypeModel> findAllProducteC(@Query("level")String level,
                                                  @Query("regionId")String regionId,
                                                        @Query("addr")String addr);
    //获取省/市/县的信息
    @POST("regionInfoController.do?getRegionInfoByLevelAndCode")
    Observable<CityEnt> getAllCity(@Query("level")String level, @Query("code")String code);

    /**
     * Calls the same path with the same level and code pair as getAllCity, but converts the reply
     * into CountyEnt rather than CityEnt. The two methods differ only in the model type the
     * converter builds, so the caller must pick the method whose model matches the shape of the
     * reply.
     */
    @POST("regionInfoController.do?getRegionInfoByLevelAndCode")
    Observable<CountyEnt> getAllCounty(@Query("level")String level, @Query("code")String code);
    //获取所有市
    @POST("regionInfoController.do?findAll")
    Observable<CityEnt> getAll();
    /**
     * A GET with no parameters. Retrofit Observables are cold, so each subscription sends a fresh
     * request instead of sharing one reply.
     */
    @GET("userInfoController.do?statistical")
    Observable<StatisticsEnt> getUserCount();
    //获取种植园下拉列表
    @POST("plantDiaryController.do?getLastYearCherryActivity")
    Observable<CropTypeEnt> getLastYearCherryActivity(@QueryMap Map<String,String> params);
    //获取登录用户的种植园
    @POST("farmProductController.do?getFarmListByUser")
    Observable<CropTypeEnt> getAllType(@QueryMap Map<String,String> params);
    //保险下拉列表
    @POST("birthController.do?getMyCropFollowAllBirthNameApp")
    Observable<CropTypeEnt> getMyCropFollowAllBirthNameApp(@QueryMap Map<String,String> params);
    //保存定损的信息
    @Multipart
    @POST("nongYeBaoXianController.do?saveEntity")
    Call<Return> saveDingsun(@Part() List<MultipartBody.Part> partList,@QueryMap Map<String,String> params);
    //保存供求的信息
    @Multipart
    @POST("marketDemandController.do?saveEntity")
    Call<Return> savePhoto(@Part() List<MultipartBody.Part> partList,@QueryMap Map<String,String> params);
    //获取定损列表
    @GET("nongYeBaoXianController.do?findDataListByUserId")
    Observable<DingSunEnt> getDingSun(@Query("userId")String userId,
                                                @Query("nowPage")String nowPage,
                                                @Query("pageSize")String pageSize);
    //获取所有的种植农产品
    @POST("farmProductController.do?getAllFarmProduct")
    Observable<CropTypeEnt> findAllProducteC();
    /**
     * Same path and same lack of arguments as the no-argument findAllProducteC above, but the
     * reply is converted into ProducteEnt instead of CropTypeEnt. The three-argument
     * findAllProducteC is a different endpoint despite its name.
     */
    @POST("farmProductController.do?getAllFarmProduct")
    Observable<ProducteEnt> findAllProducte();
    //获取注册人数
    @GET("userInfoController.do?userStateSelect")
    Observable<CityStatisticsEnt> getLeadCount(@Query("startTime") String startTime,
                                                 @Query("endTime") String endTime,
                                                 @Query("timeType") String timeType,
                                                 @Query("level") String level,
                                                 @Query("regionId") String regionId,
                                                 @Query("city") String city);

    //根据经纬度获取位置
    @POST("trafficWeatherController.do?getLocationInfoByBaiDuAPI")
    Observable<BaiduLocationEntity> getLocationInfoByBaiDuAPI(@Query("longitude") String longitude,
                                                              @Query("latitude") String latitude);

}
