/*
 * Declares the Retrofit endpoints for farmland records, crop growth stages, indicators, disaster
 * forecasts, market prices, nearby stations and alert settings. Each method returns an RxJava
 * Observable, so the Retrofit instance behind it must have an RxJava call adapter and a converter
 * that maps each response onto the named model type. getAllInfo and getAllInfos are the exception:
 * they return the raw ResponseBody for the caller to read. Methods that take a @QueryMap leave the
 * parameter names to the caller, who builds the map. getAllInfo is overloaded: the four-argument
 * form returns ResponseBody, and the five-argument form calls the price endpoint and returns
 * PriceEnt.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.indicator.CropEnt;
import com.example.administrator.sdsweather.main.two.indicator.disasterEnt;
import com.example.administrator.sdsweather.main.two.indicator.indicatorElementEnt;
import com.example.administrator.sdsweather.main.two.indicator.indicatorTypeEnt;
import com.example.administrator.sdsweather.model.ActivitySYDModel;
import com.example.administrator.sdsweather.model.AllCropTypeEnt;
import com.example.administrator.sdsweather.model.AlterRuralEnt;
import com.example.administrator.sdsweather.model.BirthTypeModel;
import com.example.administrator.sdsweather.model.CropLevelChangeModel;
import com.example.administrator.sdsweather.model.DisasterYbModel;
import com.example.administrator.sdsweather.model.GaojingSetEnt;
import com.example.administrator.sdsweather.model.IndicatorElementModel;
import com.example.administrator.sdsweather.model.MarketEnt;
import com.example.administrator.sdsweather.model.PlantCountModel;
import com.example.administrator.sdsweather.model.PriceEnt;
import com.example.administrator.sdsweather.model.RuralEnt;
import com.example.administrator.sdsweather.model.SiteEnt;
import com.example.administrator.sdsweather.model.SuitSYDModel;
import com.example.administrator.sdsweather.model.SuitableEnt;
import com.example.administrator.sdsweather.model.TzCropEnt;
import com.example.administrator.sdsweather.model.TzInfoEnt;
import com.example.administrator.sdsweather.model.TzRearEnt;
import com.example.administrator.sdsweather.model.sydTipsModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit's RxJava Observables are cold. No request goes out until something subscribes, and each
 * new subscription sends the request again, so a caller that subscribes twice hits the server
 * twice. Errors from the network or from conversion arrive through onError, not as thrown
 * exceptions. Paths mix the "controller.do?method" form with plain ".do" paths, and both are
 * resolved against the same base URL.
 */
public  interface indicatorNet  {
    /**
     *  获取指标类型
     */
    @GET("disasterController.do?findAllIndicatorType")
    Observable<indicatorTypeEnt> findIndicatorTypeSpinner();

    /**
     * 获取作物类型
     * @return
     */
    @GET("Crop.do?findCropType")
    Observable<CropEnt> findCropType();


    /**
     *  通过指标和灾害种类查询
     * @param iid
     * @param cid
     * @return
     */
    @GET("disasterController.do?findByIC")
    Observable<disasterEnt> findByIC(@Query("iid") String iid, @Query("cid") String cid);


    /**
     *  添加农田
     * @return
     */
    @POST("manorInfoController.do?saveEntity")
    Observable<TzInfoEnt> addRural(@QueryMap Map<String,String> map);

    /**
     * 修改农田
     * @return
     */
    @POST("manorInfoController.do?modifyEntity")
    Observable<AlterRuralEnt> modifyRural(@QueryMap Map<String,String> map);

    /**
     * 获取所有
     * @return
     */
    @POST("manorInfoController.do?getManorByUser")
    Observable<RuralEnt> selectRural(@QueryMap Map<String,String> map);

    /**
     * 设置经纬度
     * @return
     */
    @POST("manorInfoController.do?setLngAndLat")
    Observable<Return> setLngAndLat(@QueryMap Map<String,String> map);

    /**
     * 记录预警已读
     * @param userId 用户Id
     * @param identifier 记录标识
     * @return
     */
    @GET("warningController.do?recordWarningRead")
    Observable<Return> recordWarningRead(@Query("userId") String userId, @Query("identifier") String identifier);


    /**
     * 新增、修改用户自定义生育期指标
     * @param map 请求参数
     * @return
     */
    @POST("indicatorController/birthIndicator/updateOwnNewType.do")
    Observable<Return> updateOwnNewType(@QueryMap Map<String,String> map);
    /**
     * 用户自定义维度指标还原用户表中分析要素指标的个数等数据重新初始化
     * @param map 请求参数
     * @return
     */
    @POST("indicatorController/birthIndicator/resetOwnNewType.do")
    Observable<Return> resetOwnIndicator(@QueryMap Map<String,String> map);


    /**
     * 删除用户某一生育期的自定义指标设置，恢复系统默认
     * @param userId 用户ID
     * @param farmProductId 作物ID
     * @param birthName 生育期编号（名称）
     * @return
     */
    @GET("indicatorController/birthIndicator/removeOne.do")
    Observable<Return> restoreSYQ(@Query("userId") String userId, @Query("farmProductId") String farmProductId, @Query("birthName") String birthName);

    /**
     * 根据用户拿到Element信息
     * @param farmProductBirthId
     * @param userId
     * @param regionId
     * @param birthName
     * @return
     */
    @GET("birthController.do?getSYQIndicatorElement")
    Observable<IndicatorElementModel> getElement(@Query("farmProductBirthId") String farmProductBirthId, @Query("userId") String userId, @Query("regionId") String regionId, @Query("birthName") String birthName);

    /**
     * 获取生育期
     * @param farmProductId
     * @param birthName
     * @param userId
     * @param regionId
     * @param indicatorType
     * @return
     */
    @GET("indicatorController/birthIndicator/listByUser.do")
    Observable<sydTipsModel> getCropTips(@Query("farmProductId") String farmProductId, @Query("birthName") String birthName, @Query("userId") String userId, @Query("regionId") String regionId, @Query("indicatorType") String indicatorType);

    /**
     * 根据生育期拿到ELement数据
     * @param type 生育期ID
     * @return
     */
    @GET("elementController/listElement.do")
    Observable<CropLevelChangeModel> getCropLevel(@Query("type") String type);

    /**
     * 删除农田
     * @param id
     * @return
     */
    @GET("manorInfoController.do?removeEntity")
    Observable<SuitableEnt> deleteManorId(@Query("id") String id);
    /**
     * id获取农田信息
     * @param id
     * @return
     */
    @GET("farmFenXiRecordController.do?getDataByManorId")
    Observable<SuitableEnt> getDataByManorId(@Query("manorId") String id);

    /**
     * 获取灾害预报
     * @param productId
     * @param regionId
     * @return
     */
    @GET("farmGribBirth.do?findDataNew")
    Observable<DisasterYbModel> getAllDisaster(@Query("farmProductId") String productId, @Query("regionId") String regionId);

    /**
     * 获取活动适宜度
     * @param id
     * @return
     */
    @GET("farmActivitiesController.do?getActivityLevelByFarmId")
    Observable<ActivitySYDModel> getActivitySyd(@Query("farmId") String id, @Query("lat") String lat, @Query("lon") String lon);

    /**
     * 获取基础要素
     * @return
     */
    @GET("baseElementController.do?getBaseElement")
    Observable<indicatorElementEnt> getAllElement();

/**
 * 获取订阅信息
 */
@GET("birthController.do?getBirthByCond")
Observable<ResponseBody> getAllInfo(@Query("userId") String userId, @Query("regionId") String regionId, @Query("farmProductId") String farmProductId, @Query("birthName") String birthName);
/**
 * 获取生育期信息
 */
@GET("birthController.do?getBirthByConds")
Observable<ResponseBody> getAllInfos(@Query("userId") String userId, @Query("regionId") String regionId, @Query("farmProductId") String farmProductId);

/**
 * 获取集市
 * @return
 */
@GET("farmPriceController.do?getMarketNameByFarmProduceCode")
Observable<MarketEnt> getAllMarket(@Query("farmProduceCode")String farmProduceCode);
/**
 * 获取农作物
 * @return
 */
@GET("farmProductController.do?getFarmListByUser")
    Observable<TzCropEnt> getAllCrop(@Query("userId") String userId);


    /**
     * 获取所有农产品
     */
@POST("farmProductController.do?getAllFarmProduct")
    Observable<TzCropEnt> findAllProducte();

    /**
     * 获取价格
     * @param nyType
     * @param nyCode
     * @param marketCode
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("farmPriceController.do?FindData")
    Observable<PriceEnt> getAllInfo(@Query("farmType")String nyType,@Query("farmCode")String nyCode,@Query("marketCode")String marketCode,@Query("startDate")String startTime,@Query("endDate")String endTime);

    /**
     * 获取生育期
     * @return
     */
    @GET("birthController.do?getBirthByFarmProductIdAPP")
    Observable<TzRearEnt> getAllRearTime(@Query("farmProductId")String farmProductId, @Query("userId")String userId, @Query("regionId")String regionId);
/**
 * 获取作物类型
 * @return
 */
    @GET("farmPriceController.do?getCondDataMap")
    Observable<AllCropTypeEnt> getAllCropType();
/**
 * 根据类型获取生育期等级
 * @return
 */
    @GET("baseElementController.do?getBirthLevelByType")
    Observable<BirthTypeModel> getBirthLevelByType(@Query("type") String type);


    /**
     * Unlike the other methods, this one expects the response body to be a top-level JSON array,
     * which is converted straight into a List<SiteEnt>. Every argument, including the coordinates,
     * is a String. Callers therefore format lat and lon as text themselves, and the interface
     * applies no number formatting. The token is sent as a plain query parameter.
     */
    @GET("api/findStationNear")
    Observable<List<SiteEnt>> getSite(@Query("lat") String lat,@Query("lon") String lon,@Query("size") String size,@Query("token") String token);

    @GET("birthController.do?getCropLevelByQHZX")
    Observable<SuitSYDModel> getSuitSyd(@Query("farmId") String farmId, @Query("lat") String lat, @Query("lon") String lon, @Query("farmProductBirthId") String farmProductBirthId, @Query("userId") String userId, @Query("regionId") String regionId);

    @GET("birthController.do?removeOwnBirthAPP")
    Observable<TzInfoEnt> removeOwnBirth(@QueryMap Map<String,String> map);

    /**
     * This method uses the same birthController family as removeOwnBirth and the same TzInfoEnt
     * response type. The two differ only in the method selector after "?". Both are GET requests,
     * so every entry in the map ends up in the URL.
     */
    @GET("birthController.do?resetOwnBirth")
    Observable<TzInfoEnt> resetOwnBirth(@QueryMap Map<String,String> map);


    /**
     * This method takes no arguments. The request is identical on every call, and only the fixed
     * selector in the path is sent.
     */
    @GET("plantDiaryController.do?getPlantByName")
    Observable<PlantCountModel> getPlantByName();


    /**
     * 保存告警设置
     */
    @GET("limitAws.do?save")
    Observable<Return> saveGaojiengSet(@QueryMap Map<String,String> map);


    /**
     * save, update and select for the alert settings share the limitAws.do path and differ only in
     * the selector. Because all three send their map as URL query parameters, the keys the caller
     * puts in the map decide exactly what the server receives.
     */
    @GET("limitAws.do?update")
    Observable<Return> updateGaojiengSet(@QueryMap Map<String,String> map);


    /**
     * This method is the read side of the saveGaojiengSet and updateGaojiengSet pair. Its response
     * is converted into GaojingSetEnt, whereas save and update both return the generic Return
     * type.
     */
    @GET("limitAws.do?getEntityById")
    Observable<GaojingSetEnt> selectGaojiengSet(@QueryMap Map<String,String> map);

}
