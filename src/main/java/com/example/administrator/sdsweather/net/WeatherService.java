/*
 * Declares the Retrofit endpoints the app uses for stations, live and forecast weather, warnings,
 * messages, service products and user statistics. Each method only describes a request, and the
 * Retrofit instance that implements the interface supplies the base URL that every relative path
 * is resolved against. Every method returns Call<String>, so the response body reaches the caller
 * as raw text that it must parse itself. A Call sends nothing until execute or enqueue is called
 * on it, and one Call instance can run only once; clone it to repeat the same request.
 */
package com.example.administrator.sdsweather.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WeatherService {
    /**
     * 服务产品一级菜单
     */
    @POST("productTypeController.do?findAllWordType2")
    Call<String> getServiceproductsOne(@Query("uid") String uid);

    /**
     * 服务产品二级菜单
     */
    @POST("productController.do?findMenuByTypes")
    Call<String> getServiceproductsTwo(@Query("uid") String uid, @Query("type") String type);

    /**
     * 根据县名查询县信息
     */
    @POST("stationInfoAction.do?findCountry")
    Call<String> getCounty(@Query("county") String county);

    /**
     * 获取城市下所有县名字
     */
    @POST("stationInfoAction.do?findStationCounty")
    Call<String> getCityname(@Query("city") String city);

    /**
     * 根据台站名字获取气温
     */
    @POST("SKWeatherWeekController.do?getSKWeather24hError")
    Call<String> getLive(@Query("site") String site);

    /**
     * 获取所有城市名
     */
    @POST("stationInfoAction.do?findStationCity")
    Call<String> getLiveCity();

    /**
     * 获取各城市下所有县名字
     */
    @POST("stationInfoAction.do?findStationCounty")
    Call<String> getLiveCounty(@Query("city") String city);

    /**
     * 根据县名字获取台站名字
     */
    @POST("stationInfoAction.do?findSiteNameReturn")
    Call<String> getLiveSite(@Query("county") String county);
    /**
     * 根据县名字获取台站名字
     */
    @POST("stationInfoAction.do?findSiteNameReturns")
    Call<String> getSitename(@Query("county") String county);
    /*
     * 根据产品id修改已阅
     */
    @POST("productController.do?updateReadAll")
    Call<String> changeServiceProductAllRead(@Query("uid") String uid, @Query("typeId") String typeId);


    //获取地图雷达（云图）
    @GET("RadioController.do?findFileYunTu")
    Call<String> getYunTuImg();
    //获取地图雷达（雷达）
    @GET("RadioController.do?findFileRadio")
    Call<String> getRadioImg();
    /*
     * 根据台站名字获取气温
     */
    @POST("SKWeatherWeekController.do?findSkWeatherTOPONEReturn")
    Call<String> getWendu(@Query("name") String name);
    /*
     * 获取系统消息
     */
    @POST("MsgSendPersonController.do?findAllMsgForId")
    Call<String> getAllServerInfo(@Query("id") String id, @Query("page") String page, @Query("rows") String rows);
    /*
     * 消息置顶
     */
    @POST("MsgSendPersonController.do?getMsgTopById")
    Call<String> getMsg(@Query("id") String id);
    //根据id获取信息
    @POST("MsgSendPersonController.do?getMsgTopById")
    Call<String> gethomeJingBaoXiangxi(@Query("id") String id);
    /*
     * 获取未阅消息的数量
     */
    @POST("newsController.do?findReadState2")
    Call<String> getNoNewsRead(@Query("uid") String uid);

    //根据用户名获取预警信息
    @POST("ZytqController.do?findZytqPdf")
    Call<String> getYujing(@Query("rid") String rid, @Query("type") String type, @Query("page") String page, @Query("rows") String rows);
    //根据用户名获取预警信息
    @POST("yuJingQxController.do?getYuJingQxForA2")
    Call<String> getYujing2(@Query("page") String page, @Query("rows") String rows,@Query("uid") String uid);
    //根据用户名获取预警信息
    @POST("ZytqController.do?findZytqPdfAll")
    Call<String> getYujingTypeAll(@Query("page") String page, @Query("rows") String rows, @Query("rid") String rid, @Query("type") String type);
    //根据用户名获取预警信息
    @POST("yuJingQxController.do?getYuJingQxForA")
    Call<String> getYujingTypeAll2(@Query("page") String page, @Query("rows") String rows, @Query("uid") String uid);
    /*
     * 标记所有预警信息已阅
     */
    @POST("ZytqController.do?updateReadStateAll")
    Call<String> getYujingTypeallRead2(@Query("rid") String rid, @Query("type") String type);
    /*
     * 标记所有预警信息已阅
     */
    @POST("yuJingQxController.do?updateReadAll")
    Call<String> getYujingTypeallRead(@Query("uid") String uid);
    /*
     * 获取未阅预警信息的数量
     */
    @POST("ZytqController.do?findReadState")
    Call<String> getZhaoTongCount(@Query("rid") String rid, @Query("type") String type);
    /*
     * 获取未阅预警信息的数量
     */
    @POST("yuJingQxController.do?findReadState2")
    Call<String> getNoYuJingRead(@Query("uid") String uid);
    /*
     * 获取未阅预警信息的数量
     */
    @POST("yuJingQxController.do?findReadState2")
    Call<String> getYuJingCount(@Query("uid") String uid);
    /*
     * 元件修改已阅
     */
    @POST("ZytqController.do?updateReadState")
    Call<String> getYujingchangeState2(@Query("id") String id);
    /*
     * 元件修改已阅
     */
    @POST("ZytqController.do?updateReadState")
    Call<String> getYujingTypechangeState2(@Query("id") String id);
    /*
     * 灾害预警修改已阅
     */
    @POST("yuJingQxController.do?updateRead")
    Call<String> getYujingchangeState(@Query("uid") String uid, @Query("nid") String nid);

    /*
     * 重要气象灾害预警修改已阅
     */
    @POST("yuJingQxController.do?updateRead")
    Call<String> getYujingTypechangeState(@Query("uid") String uid, @Query("nid") String nid);

    /*
     * 获取重要预警信息的阅读状态
     */
    @POST("ZytqController.do?findReadState")
    Call<String> getZhongyaoMsg(@Query("rid") String rid, @Query("type") String type);
    /*
     *解除所有预警信息
     */
    @POST("MsgSendPersonController.do?upMsgById")
    Call<String> getjiechujingbao(@Query("id") String id);
    /*
     * 获取污染天气、雷电、雾、大风的次数
     */
    @POST("YuJingController.do?findYujingCount")
    Call<String> getTongJi2(@Query("city") String city, @Query("num") String num);
    /*
     * 获取大雨、暴雨、大暴雨、特大暴雨的次数
     */
    @POST("YuJingController.do?findYujingCountByCityss")
    Call<String> getTongJi(@Query("city") String city, @Query("num") String num);
    /*
     * 根据预警的类型，获得所有在当天的预警信息
     */
    @POST("YuJingController.do?findYujingCountAllByTypes")
    Call<String> getTongJi(@Query("num") String num);
    /*
     * 根据类型获取预警信息
     */
    @POST("YuJingController.do?findYujingInfoByType")
    Call<String> getinfoByneto(@Query("type") String type, @Query("num") String num,@Query("city") String city);
    /*
     * 根据id获取预警详细信息
     */
    @POST("YuJingController.do?findYujingInfoById")
    Call<String> getinfoBynett(@Query("id") String id);

    //获取今日实况气象
    @POST("SKWeatherWeekController.do?SKWeatherZtAll")
    Call<String> getZhandianLive(@Query("county") String county, @Query("city") String city);
    //获取今日实况城市
    @POST("stationInfoAction.do?findStationCity")
    Call<String> getZhandianCity();
    //获取市和县
    @POST("stationInfoAction.do?findStationCounty")
    Call<String> getZhandianCounty(@Query("city") String city);


    /*
     * 天气比较
     */
    @POST("tmSuitAction.do?findYbduibi")
    Call<String> getChanggui(@Query("site") String site);

    /*
     * 获取天气的日期和时间
     */
    @POST("ztforecastWebAction.do?findToDayWeather")
    Call<String> getChangguiTime(@Query("name") String name);

    /*
     * 考研提示
     */
    @POST("tmSuitAction.do?findYbToday")
    Call<String> getKaoYanSuit(@Query("site") String site);

    /*
     * 根据台站获得日出日落时间
     */
    @POST("tmSuitAction.do?findSSH")
    Call<String> getSunTime(@Query("site") String site);
    //获取活跃度
    @POST("CountLoginController.do?findCountByUid")
    Call<String> getHuoYueDu(@Query("uid") String uid);
    //获取高级设置用户相关信息
    @POST("AutoAlertAction.do?getNewMsgInfo")
    Call<String> getGaoJiUserInfo(@Query("rid") String rid);
    //获取服务产品数据
    @POST("LeaderUserAction.do?getDrawDataChanPinNew2")
    Call<String> getFuwuChanping(@Query("rid") String rid);
    //获取用户总人数
    @POST("RegisterInfoController.do?findRegisterNum")
    Call<String> getUserNum();
    //获取用户周统计
    @GET("RegisterInfoController.do?findRegisterNumForWeek")
    Call<String> getYongHuTongJi();
    //获取用户月统计
    @GET("RegisterInfoController.do?findRegisterNumForCurMon")
    Call<String> getYongHuTongJiMon();

    //根据id获取注册信息照片
    @POST("RegisterInfoController.do?findRegisterInfoPhotos")
    Call<String> getCloudVisbility(@Query("id") String id);

}
