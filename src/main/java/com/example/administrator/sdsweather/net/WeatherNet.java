/*
 * Declares the Retrofit HTTP contract the app uses to reach its remote weather and farming
 * services: surface observations, soil moisture, grid and city forecasts, satellite and radar
 * image lists, warnings, planting diaries, feedback records and almanac lookups. Each method maps
 * to one request. Its relative path is resolved against the base URL of the Retrofit instance that
 * builds the proxy, and its arguments are appended as query parameters in declaration order.
 * Methods returning Observable send nothing until subscribed and send again on each new
 * subscription. Methods returning Call run through execute or enqueue.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.four.entity.NongWu;
import com.example.administrator.sdsweather.main.four.entity.NongWuDetils;
import com.example.administrator.sdsweather.main.one.weatherfragment.entity.hourEntity;
import com.example.administrator.sdsweather.main.one.weatherfragment.entity.tenEntity;
import com.example.administrator.sdsweather.main.three.shangqing.ShangQingDateEntry;
import com.example.administrator.sdsweather.main.two.beforweather.entity.BeforEntity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.liveweather.entity.Live_YB;
import com.example.administrator.sdsweather.main.two.mydiary.entity.AllByMonEnt;
import com.example.administrator.sdsweather.main.two.qhzlweather.entity.QHZL;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.NewTongjiEntity;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.ZidongzhanJiankong;
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt;
import com.example.administrator.sdsweather.model.AlldiaryEnt;
import com.example.administrator.sdsweather.model.AlmanacEnt;
import com.example.administrator.sdsweather.model.CropLevel;
import com.example.administrator.sdsweather.model.DiaryEnt;
import com.example.administrator.sdsweather.model.DisasterMergeEnt;
import com.example.administrator.sdsweather.model.FarmworkEnt;
import com.example.administrator.sdsweather.model.FeedbackEnt;
import com.example.administrator.sdsweather.model.FeedbackPutinEnt;
import com.example.administrator.sdsweather.model.ImgRecordModel;
import com.example.administrator.sdsweather.model.LattiveWeatherModel;
import com.example.administrator.sdsweather.model.LiveImageSiteModel;
import com.example.administrator.sdsweather.model.LunarCalModel;
import com.example.administrator.sdsweather.model.PlantingNum;
import com.example.administrator.sdsweather.model.ProduceRecordModel;
import com.example.administrator.sdsweather.model.QGWarning;
import com.example.administrator.sdsweather.model.ReadYujingEnt;
import com.example.administrator.sdsweather.model.ServiceInfoEnt;
import com.example.administrator.sdsweather.model.SeventBirthModel;
import com.example.administrator.sdsweather.model.ShangQingModel;
import com.example.administrator.sdsweather.model.SiteLiveModel;
import com.example.administrator.sdsweather.model.SuYuanCityEnt;
import com.example.administrator.sdsweather.model.Warning;
import com.example.administrator.sdsweather.model.WeatherApi;
import com.example.administrator.sdsweather.model.YujingCityEnt;
import com.example.administrator.sdsweather.model.dayWeatherModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Instances come from Retrofit.create and hold no state of their own. Observable return types need
 * an RxJava 2 call adapter registered on the Retrofit builder. Every result type other than
 * ResponseBody is produced by the converters registered there.
 */
public interface WeatherNet {



    /*气象观测*/
    @GET("api/surface/getSurfEleInNearByTimeRange")
    Observable<ResponseBody> getLiveWeather(@Query("timeRange")String timeRange, @Query("stationids")String stationids, @Query("token")String token);
    /**
     * Uses the same path as getLiveWeather but selects by position rather than station id. lon,
     * lat and size are sent as separate keys next to timeRange, and eleValueRanges is passed
     * through unchanged. Any argument left null is dropped from the URL rather than sent empty.
     */
    @GET("api/surface/getSurfEleInNearByTimeRange")
    Observable<ResponseBody> getHomeLive(@Query("timeRange")String timeRange, @Query("lon")String lon, @Query("lat")String lat, @Query("size")String size, @Query("eleValueRanges")String eleValueRanges, @Query("token")String token);

    /*生育期气象*/
    @GET("api/surface/getMulDayInNearByTimeRange")
    Observable<List<QHZL>> getSuYuan(@QueryMap Map<String,String> stringStringMap);
    /**
     * Uses the same path as getSuYuan, but with four fixed keys instead of a caller-built map. The
     * returned array is mapped to dayWeatherModel items here and to QHZL items there.
     */
    @GET("api/surface/getMulDayInNearByTimeRange")
    Observable<List<dayWeatherModel>> getDayWeather(@Query("timeRange") String time, @Query("stationids")String stationid, @Query("size")String size, @Query("token")String token);
    /**
     * Emits a List even though only one stationid is sent, so callers read its first element and
     * must allow for an empty list.
     */
    @GET("api/findStationById")
    Observable<List<SuYuanCityEnt>> getSuYuanSite(@Query("stationid")String stationid, @Query("token")String token);
    /*自动站*/
    @GET("SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime")
    Observable<ZidongzhanJiankong> getZiDongZhan(@Query("name")String name, @Query("type")String type);
    /**
     * The path already carries a query string, so Retrofit appends the parameters after it with an
     * ampersand. For type "1" and isCount "1" the request becomes
     * SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime&type=1&isCount=1.
     */
    @GET("SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime")
    Observable<NewTongjiEntity> getDataErrorZiDongZhan(@Query("type")String type, @Query("isCount")String isCount);
    /**
     * Adds a name key to the request made by getDataErrorZiDongZhan. Passing null for name omits
     * that key and produces the same URL as that method.
     */
    @GET("SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime")
    Observable<NewTongjiEntity> getDataErrorZiDongZhanOnd(@Query("name")String name, @Query("type")String type, @Query("isCount")String isCount);
    /*墒情*/
    @GET("api/getSoilHorInNearByTime")
    Observable<List<ShangQingModel>> getShangQingBYTime(@Query("time") String time, @Query("lon")String lon, @Query("lat")String lat, @Query("depths")String depths, @Query("size")String size, @Query("token")String token);
    /**
     * Takes a timeRange instead of a single time, and lists size before depths, unlike
     * getShangQingBYTime. Arguments must follow this method's own order, which is also the order
     * the keys appear in the URL.
     */
    @GET("api/getSoilHorInNearByTimeRange")
    Observable<List<ShangQingDateEntry.OBean>> getShangQingBYTimeRange(@Query("timeRange")String timeRange, @Query("lon")String lon, @Query("lat")String lat, @Query("size")String size, @Query("depths")String depths, @Query("token")String token);
    /*格点*/
    @GET("api/getRefineGridPoint24h3ByTime")
    Observable<List<LattiveWeatherModel>> getLattive(@Query("time") String time,@Query("lon")String lon,@Query("lat")String lat,@Query("vars")String vars,@Query("token")String token);
    /*省级城市预报*/
    @GET("api/getCityForcastInNearByTimeRange")
    Observable<List<WeatherApi>> getSDWeather(@Query("stationids")String stationids, @Query("token")String token);
    /*市级及本地预报*/
    @GET("api/getQGCityForcastInNearByTimeRange")
    Observable<List<WeatherApi>> getWeather(@Query("lon")String lon, @Query("lat")String lat, @Query("size")String size, @Query("token")String token);
    /**
     * Sends exactly the same request as getWeather, with the same keys and element type. Only the
     * Java name differs.
     */
    @GET("api/getQGCityForcastInNearByTimeRange")
    Observable<List<WeatherApi>> getQGWeather(@Query("lon")String lon, @Query("lat")String lat, @Query("size")String size, @Query("token")String token);
    /**
     * Reaches the same path as getWeather but selects by stationids instead of coordinates.
     */
    @GET("api/getQGCityForcastInNearByTimeRange")
    Observable<List<WeatherApi>> getQGWeatherBySite(@Query("stationids")String stationids, @Query("token")String token);
    /**
     * Returns a Call rather than an Observable, and a Call instance can run only once; clone it to
     * repeat the request. The coordinates travel in the query string of a POST with no body
     * parameter. The String result depends on a registered converter able to yield plain text.
     */
    @POST("weather/forecast")
    Call<String> getYuBao(@Query("longitude")String lon,@Query("latitude")String lat);
    /*云图*/
    @GET("api/getCloudByTimeRange")
    Observable<ResponseBody> getYunTuPath(@Query("timeRange")String yyyy, @Query("satellite")String satellite, @Query("type")String type, @Query("token")String token);
    /*雷达*/
    @GET("api/getRadarJigsawByTimeRange")
    Observable<ResponseBody> getRaderMapPath(@Query("timeRange")String yyyy, @Query("token")String token);
    /*主城实况*/
    @GET("api/getOCFInNearByTimeRange")
    Observable<ResponseBody> getMainCityBeanInNearByTime(@Query("timeRange")String yyyy, @Query("lon")String lon, @Query("lat")String lat, @Query("size")String size, @Query("token")String token, @Query("type")String type);

    /**
     * Sends the same request as getLiveWeather with the same three keys, and returns the undecoded
     * body for the subscriber to parse.
     */
    @GET("api/surface/getSurfEleInNearByTimeRange")
    Observable<ResponseBody> getLiveStation(@Query("timeRange")String timeRange, @Query("stationids")String stationids, @Query("token")String token);
    /**
     * Returns the raw ResponseBody, so the caller has to read and close the stream and parse it
     * itself.
     */
    @GET("stationAction.do?findSmallSationByBigStation")
    Observable<ResponseBody> findSiteBySite(@Query("siteNum")String siteNum);
    /*农业气象*/
    @GET("nongyezhan/xxzx/station/list.do")
    Observable<LiveImageSiteModel> getAllLiveImageSite(@QueryMap Map<String, String> stringStringMap);
   /**
    * All keys come from the caller's map. A null key or value in that map makes Retrofit throw
    * IllegalArgumentException while building the request.
    */
   @GET("nongyezhan/xxzx/realimage/list.do")
    Observable<ResponseBody> getLiveImageBySite(@QueryMap Map<String, String> stringStringMap);
   /**
    * Like getLiveImageBySite, this returns the undecoded body and leaves parsing the observation
    * data to the subscriber.
    */
   @GET("nongyezhan/xxzx/cli_observation_data/list.do")
    Observable<ResponseBody> getLiveDataBySite(@QueryMap Map<String, String> stringStringMap);
    /*站点农业列表*/
    @GET("api/findAllStation")
    Observable<List<SiteLiveModel>> getAllSite(@Query("level")String level , @Query("code")String code,@Query("token")String token);


    /*预警信息*/
    @GET("warningController.do?findWarningByRegion")
    Observable<List<Warning>> getWarning(@QueryMap Map<String, String> stringStringMap);
    /**
     * citys is a single string, so several cities must be joined by the caller. Retrofit
     * percent-encodes the value, so spaces and non-ASCII names arrive encoded.
     */
    @GET("api/getChinaYjTabByTimeRange")
    Observable<List<QGWarning>> getQGWarning(@Query("timeRange")String timeRange, @Query("citys")String citys, @Query("token")String token);


    /**
     * Sends province, city and county as separate keys. Any level passed as null is omitted from
     * the URL entirely.
     */
    @GET("regionInfoController.do?getRegion")
    Observable<YujingCityEnt> getYujingCity(@Query("province")String province,@Query("city")String city,@Query("county")String county);

    /*图片记录*/
    @GET("uploadImgSeeRecordController.do?getAllRecordByUserIdAndType")
    Observable<ImgRecordModel> getAllRecordByUserIdAndType(@Query("recordId")String userId, @Query("recordType")String type);
    /**
     * Only the query keys reach the server, not the Java names. The first argument is sent as
     * recordId, the second as recordUserId and the third as recordType.
     */
    @GET("uploadImgSeeRecordController.do?saveEntity")
    Observable<Return> saveRecordEntity(@Query("recordId")String userId ,@Query("recordUserId")String recordUserId, @Query("recordType")String type);


    /**
     * Asks for the grouping in one response. groupByCityAppPage requests it one page at a time.
     */
    @GET("productController.do?groupByCityApp")
    Observable<ProduceRecordModel> groupByCityApp(@Query("regionId")String regionId, @Query("sendType")String sendType);
    /**
     * Paging values are strings. With pageSize "10" and page "2", the query carries
     * pageSize=10&pageCurrent=2, and the Java name page is sent under pageCurrent.
     */
    @GET("productController.do?groupByCityAppPage")
    Observable<ProduceRecordModel> groupByCityAppPage(@Query("regionId")String regionId, @Query("pageSize")String pageSize, @Query("pageCurrent")String page, @Query("sendType")String sendType);


    /*日历*/
    @GET("{singleId}")
    Observable<LunarCalModel> getAlmanacTwo(@Path("singleId") String singleId);

    /**
     * Returns a Call, and execute blocks the calling thread until the reply arrives, so enqueue
     * suits callers that must not wait.
     */
    @GET("annualPlanInformationController.do?annualPlanAllMonth")
    Call<NongWu> getNongWu();
    /**
     * The int arguments are turned into text. month 3 and searchType 1 become
     * month=3&searchType=1, appended to the path's own query string in a POST with no body
     * parameter.
     */
    @POST("annualPlanInformationController.do?searchAnnualPlan")
    Call<NongWuDetils> getNongWuDetils(@Query("month") int month, @Query("searchType") int searchType);

    /*天气预报*/
    @GET("ybController.do?findWeekWeather")
    Observable<BeforEntity> selectBeforWeather(@Query("city")String city,@Query("addr")String addr);


    /*逐24小时预报*/
    @GET("forecastWebAction.do?findYb1")
    Observable<hourEntity> findYb1(@Query("city")String city, @Query("addr")String addr);

    /**
     * Takes the same city and addr pair as findYb1, but the response maps to tenEntity instead of
     * hourEntity.
     */
    @GET("forecastWebAction.do?findYb10")//逐十天预报
    Observable<tenEntity> findYb10(@Query("city")String city, @Query("addr")String addr);

    /*7日定时预报*/
    @GET("forecastWebAction.do?findWeekByMobile")
    Observable<Live_YB> selectYb(@Query("name")String name);


    /**
     * The time string is sent exactly as given, so its format must match what the server parses.
     */
    @GET("ChuShouController.do?findByTime")
    Observable<Return> selectChushou(@Query("time")String time);

    /**
     * Uses the same single-key pattern against WaterController. selectAllByMon reads that
     * controller by year and month instead.
     */
    @GET("WaterController.do?findByTime")
    Observable<Return> selectJiaoShui(@Query("time")String time);

    /**
     * year and month are separate free-text keys, so month "3" and month "03" produce different
     * URLs.
     */
    @GET("WaterController.do?findAllByMon")
    Observable<AllByMonEnt> selectAllByMon(@Query("year")String year, @Query("month")String month);

    /**
     * All four findByTime readers and all four saveOrUpdate writers share the Return type. Callers
     * tell outcomes apart by its contents, not by its type.
     */
    @GET("PenYaoController.do?findByTime")
    Observable<Return> selectPenYao(@Query("time")String time);

    /**
     * Completes the set of findByTime readers, each taking only the time key.
     */
    @GET("ShiFeiController.do?findByTime")
    Observable<Return> selectShifei(@Query("time")String time);



    /**
     * The argument is sent under staIds. The reply stays a Gson JsonObject, so fields are read by
     * name, and get returns null for a missing one.
     */
    @POST("skController.do?sk")
    Observable<JsonObject> selectLiveWeather(@Query("staIds")String name);

    /**
     * Takes no arguments, posts with no body parameter, and hands back an untyped JsonObject, as
     * selectJiaGe does.
     */
    @POST("ProductionAction.do?findAllInfo")
    Observable<JsonObject> selectMuShu();

    /**
     * Mirrors selectMuShu against the PriceAction path.
     */
    @POST("PriceAction.do?findAllInfo")
    Observable<JsonObject> selectJiaGe();

    /**
     * Maps to AlldiaryEnt. selectNewDiary calls the same path with an extra cropId key and maps to
     * DiaryEnt.
     */
    @GET("plantDiaryController.do?getDataList")
    Observable<AlldiaryEnt> selectDiary(@Query("userId")String userId, @Query("time")String time, @Query("type")String type);
    /**
     * The path ends in &id with no value, and Retrofit appends the keys after it:
     * saveOrUpdate&id&time=…&type=…&count=…&unitPrice=…&sumPrice=…. The argument named userId
     * fills count, time2 fills unitPrice and type2 fills sumPrice, so arguments must be matched to
     * the keys by position.
     */
    @GET("ChuShouController.do?saveOrUpdate&id")
    Observable<Return> addChuShou(@Query("time")String time, @Query("type")String type, @Query("count")String userId, @Query("unitPrice")String time2, @Query("sumPrice")String type2);
    /**
     * The second argument, named time2, is sent as count.
     */
    @GET("WaterController.do?saveOrUpdate&id")
    Observable<Return> addJiaoShui(@Query("time")String time, @Query("count")String time2);
    /**
     * The second argument, named sumPrice, is sent as type, and the third, named time2, is sent as
     * count.
     */
    @GET("PenYaoController.do?saveOrUpdate&id")
    Observable<Return> addPenYao(@Query("time")String time, @Query("type")String sumPrice, @Query("count")String time2);
    /**
     * The third argument, named userId, is sent as count.
     */
    @GET("ShiFeiController.do?saveOrUpdate&id")
    Observable<Return> addShiFei(@Query("time")String time, @Query("type")String type, @Query("count")String userId);
    /**
     * This POST puts every map entry into the query string, not a form body, so larger diaries
     * lengthen the URL.
     */
    @POST("plantDiaryController.do?saveListDiary")
    Observable<Return> addDiary(@QueryMap Map<String, String> stringStringMap);
    /**
     * Follows the same map-driven pattern as addDiary, but as a GET on the last-year save path.
     */
    @GET("plantDiaryController.do?saveListLastYearDiary")
    Observable<Return> addLastYearDiary(@QueryMap Map<String, String> stringStringMap);

    /**
     * The Java names time and type are sent as id and cont. The reply maps to AlldiaryEnt rather
     * than Return.
     */
    @GET("plantDiaryController.do?modifyEntity")
    Observable<AlldiaryEnt> amendDiary(@Query("id")String time, @Query("cont")String type);

    /**
     * The keys go out in the order userId, startTime, endTime, type, cropId. time and time2 bound
     * the range, and type2 fills cropId.
     */
    @GET("plantDiaryController.do?getDataListByTime")
    Observable<DiaryEnt> selectNewDiaryByTime(@Query("userId")String userId, @Query("startTime")String time, @Query("endTime")String time2, @Query("type")String type, @Query("cropId")String type2);

    /**
     * All three keys are strings, and any one passed as null is left out of the URL.
     */
    @GET("plantDiaryController.do?getPersonNumByCond")
    Observable<PlantingNum> selectPlantingNum(@Query("targetDate")String targetDate, @Query("userId")String userId, @Query("farmActivitiesId")String farmActivitiesId);

    /**
     * Sends cropId on top of the three keys used by selectDiary on the same path.
     */
    @GET("plantDiaryController.do?getDataList")
    Observable<DiaryEnt> selectNewDiary(@Query("userId")String userId, @Query("time")String time, @Query("type")String type, @Query("cropId")String cropId);

    /**
     * Creates one diary entry from five separate keys, passing saveTime and farmId through
     * unchanged.
     */
    @GET("plantDiaryController.do?saveEntity")
    Observable<Return> addElseDiary(@Query("userId")String userId, @Query("saveTime")String saveTime, @Query("type")String type, @Query("farmId")String farmId, @Query("name")String name);

    /**
     * The only key is id, even though the Java argument is named type. The reply maps to DiaryEnt.
     */
    @GET("plantDiaryController.do?removeEntity")
    Observable<DiaryEnt> removeDiary(@Query("id")String type);

    /**
     * Fetches a date's almanac from lunarCal.do. getAlmanacTwo instead takes its whole relative
     * path from the caller.
     */
    @GET("lunarCal.do?getLunar")
    Observable<AlmanacEnt> getAlmanacOne(@Query("time")String time);

    /**
     * Pages by currPage and pageSize, both strings. getServiceInfo and getFeeabackInfo use nowPage
     * instead, so the page key depends on the method chosen.
     */
    @GET("infoFeedbackController.do?getEntityListByUserId")
    Observable<DisasterMergeEnt> getDisasterInfo(@Query("userId")String userId, @Query("currPage")String currPage, @Query("pageSize")String pageSize);
    /**
     * Uses the same paging keys and DisasterMergeEnt result as getDisasterInfo, on the
     * MarvelFlowers path.
     */
    @GET("MarvelFlowersController.do?getEntityListByUserId")
    Observable<DisasterMergeEnt> getMarvelFlowersInfo(@Query("userId")String userId, @Query("currPage")String currPage, @Query("pageSize")String pageSize);
    /**
     * Sends nowPage, not currPage, as the page key.
     */
    @GET("serviceInfoController.do?getServiceInfoByUserId")
    Observable<ServiceInfoEnt> getServiceInfo(@Query("userId")String userId, @Query("nowPage")String nowPage, @Query("pageSize")String pageSize);
    /**
     * Its AgicuitureMergeEnt result is shared with getPickCrop, getAllAgricult and
     * getAllAllPickAll.
     */
    @GET("AgricultureInfoFeedbackController.do?getEntityListByUserId")
    Observable<AgicuitureMergeEnt> getAgricultureInfo(@Query("userId")String userId, @Query("currPage")String currPage, @Query("pageSize")String pageSize);
    /**
     * Uses the same three paging keys as getAgricultureInfo, on the PickCrop path.
     */
    @GET("PickCropController.do?getEntityListByUserId")
    Observable<AgicuitureMergeEnt>  getPickCrop(@Query("userId")String userId, @Query("currPage")String currPage, @Query("pageSize")String pageSize);
    /**
     * Sends the key as lower-case userid, unlike the userId used by the other lookups here.
     */
    @GET("fankuiController.do?findFankuibyUserId")
    Observable<FeedbackEnt> getFeeabackInfo(@Query("userid")String userId, @Query("nowPage")String nowPage, @Query("pageSize")String pageSize);
    /**
     * The map alone decides which keys and values are sent; no defaults are added.
     */
    @POST("fankuiController.do?addorupdFankui")
    Observable<FeedbackPutinEnt> saveFeeabackInfo(@QueryMap Map<String, String> stringStringMap);
    /**
     * Sends no user or paging keys, unlike getDisasterInfo, and maps to the same DisasterMergeEnt.
     */
    @GET("infoFeedbackController.do?getAllRecord")
    Observable<DisasterMergeEnt> getAllDisaster();
    @GET("AgricultureInfoFeedbackController.do?getAllRecord")
    Observable<AgicuitureMergeEnt> getAllAgricult();
    @GET("PickCropController.do?getAllRecord")
    Observable<AgicuitureMergeEnt> getAllAllPickAll();
    @GET("MarvelFlowersController.do?getAllRecord")
    Observable<DisasterMergeEnt> getAllMarvelFlower();
    /**
     * Emits a String, so the unread count arrives as text and the caller must parse it into a
     * number.
     */
    @GET("alarmInfoController.do?getNoReadNumsByUserIdAPP")
    Observable<String> getGaoJingNoLookNumber(@Query("userId")String userId);
    /**
     * Returns the single message in the same ServiceInfoEnt type used by the paged getServiceInfo.
     */
    @GET("serviceInfoController.do?readOneServiceInfoById")
    Observable<ServiceInfoEnt> readOneServiceInfo(@Query("dataId")String dataId);
    /**
     * Like getGaoJingNoLookNumber, this yields a plain String that the caller interprets itself.
     */
    @GET("serviceInfoController.do?readALlServiceInfoByUserId")
    Observable<String> allReadServiceInfo(@Query("userId")String userId);
    /**
     * farmId and userId together select which list comes back.
     */
    @GET("farmActivitiesController.do?getDataListByFarmId")
    Observable<FarmworkEnt> getAllFarming(@Query("farmId")String farmId, @Query("userId")String userId);
    /**
     * Deletes by dataId and answers with a Return.
     */
    @GET("farmActivitiesController.do?deleteDataById")
    Observable<Return> deleteDataById(@Query("dataId")String dataId);
    /**
     * Ten keys travel in one GET query string, and the argument named time is sent as yjissuedate.
     * Retrofit percent-encodes titles or names that contain spaces or non-ASCII text.
     */
    @GET("readRecordController.do?saveReadRecordYuJing")
    Observable<Return> saveReadRecordYuJing(@Query("cityname")String cityname, @Query("stationname")String stationname, @Query("stationid")String stationid, @Query("yjtitle")String yjtitle, @Query("yjissuedate")String time, @Query("userId")String userId, @Query("province")String province ,@Query("city")String city, @Query("county")String county, @Query("level")String level);
    /**
     * days is a string, so a seven-day window is sent as days=7.
     */
    @GET("readRecordController.do?findReadRecordYuJingByUserId")
    Observable<ReadYujingEnt> findReadRecordYuJing(@Query("userId")String userId, @Query("days")String days);

    /**
     * The argument names uesrid, regionid and time are sent as userId, regionId and targetDate.
     */
    @GET("birthController.do?getIndicatorByUserPositionAndFarmProduct")
    Observable<CropLevel> getCropLevel(@Query("lng") String lng,@Query("lat") String lat,@Query("farmProductId") String farmProductId,@Query("userId") String uesrid, @Query("regionId") String regionid, @Query("targetDate") String time, @Query("farmProductBirthId") String farmProductBirthId);
    /**
     * Takes the same keys as getCropLevel minus targetDate, on the path ending in FarmProducts.
     * The result maps to SeventBirthModel.
     */
    @GET("birthController.do?getIndicatorByUserPositionAndFarmProducts")
    Observable<SeventBirthModel> getCropLevels(@Query("lng") String lng,@Query("lat") String lat,@Query("farmProductId") String farmProductId,@Query("userId") String uesrid, @Query("regionId") String regionid, @Query("farmProductBirthId") String farmProductBirthId);

    /**
     * Sends time and cityName and maps the reply to the generic Return type.
     */
    @GET("otherWeatherController.do?getAQIByCityCode")
    Observable<Return> getAQI(@Query("time") String time, @Query("cityName") String cityName);
}
