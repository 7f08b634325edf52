/*
 * Declares Retrofit endpoints for messages and warnings, historical weather, indicator
 * suitability, certificates, unread counters, a token, operation logs, growth-stage updates and
 * invitation records. Each method becomes an HTTP request on a relative path joined to the base
 * URL of the Retrofit instance that builds it. Arguments are always sent as URL-encoded query
 * parameters, even for the POST methods. Most methods return cold Observables, which send nothing
 * until subscribed. warningRead alone returns a Call, which sends nothing until execute or enqueue
 * and can be run only once. Results come back as entity classes, as a raw ResponseBody, or as a
 * bare String.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.four.entity.AllYujing;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.Crop;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.IndicatorType;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.JianYi;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYD;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYDCondition;
import com.example.administrator.sdsweather.main.one.warning.activity.entity.YujingEnt;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.qhzlweather.entity.QHZL;
import com.example.administrator.sdsweather.model.ExtensionInfoModel;
import com.example.administrator.sdsweather.model.ExtensionModel;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.model.ShareCodeModel;
import com.example.administrator.sdsweather.model.TagModel;
import com.example.administrator.sdsweather.model.TokenEnt;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every POST here (selectShiYiDu, both updateBirthTime forms and warningRead) carries its
 * arguments in the URL query, not in a form or JSON body. As a result, JsonList and birthListJson
 * send whole JSON texts URL-encoded into the query string. updateBirthTime is overloaded, and the
 * argument count picks the endpoint. The one-argument form posts to
 * birthController.do?updateBirths. The four-argument form posts to
 * farmProductController.do/birth/updateOwn.do. The int parameters of addQXZMWrod and warningRead
 * are written as decimal text, so userid 7 becomes userid=7.
 */
public interface HomeNet {

    /**
     * Sends rid as the only parameter after the fixed getNewMsgInfo part, e.g.
     * messageAllAction.do?getNewMsgInfo&rid=5. getAirquality and getChanPingNoLookNumber return
     * ResponseBody, so they skip conversion and hand back the raw body. The caller parses that
     * body itself and must close it after reading. Methods typed Observable<String> or
     * Call<JSONObject> need a converter on the Retrofit instance that can produce those types, or
     * Retrofit raises an error when the method is first invoked. For the Observable methods, a
     * non-2xx response reaches the subscriber as an error, not as a value.
     */
    @GET("messageAllAction.do?getNewMsgInfo")
    Observable<AllYujing> getNewMsgInfo(@Query("rid") String rid);

    //历史气象
    @GET("SKWeatherOneDayAction.do?fandByTime")
    Observable<QHZL> qhzlQuery(@Query("site") String site,
                               @Query("startTime") String startTime,
                               @Query("endTime") String endTime,
                               @Query("type") String type);

    //气象指标类型查询
    @GET("indicatorController.do?IndicatorTypePhone")
    Observable<IndicatorType> AllIndicatorType();

    //气象指标作物查询
    @GET("indicatorController.do?getCropByuIndicatorType")
    Observable<Crop> getCrop(@Query("IndicatorName") String IndicatorName);

    //气象指标适宜度查询
    @POST("indicatorController.do?AllSuitJudyPhone1")
    Observable<SYD> selectShiYiDu(@Query("cid") String cid,
                                  @Query("stieNum") String stieNum,
                                  @Query("iid") String iid);

    //气象指标详细查询
    @GET("indicatorController.do?getJianById")
    Observable<JianYi> getJianById(@Query("did") String did, @Query("lev") String lev);

    //气象指标详情页面查询
    @GET("indicatorController.do?pagingForAllApp")
    Observable<SYDCondition> getSYDCondition(@Query("did") String did,
                                             @Query("level") String level,
                                             @Query("stationId") String stationId,
                                             @Query("time") String time);


    //新增或修改气象证明
    @GET("pingzhengController.do?addorupdPingzheng")
    Observable<Return> addQXZMWrod(@Query("jingban") String jingban,
                                   @Query("qianfa") String qianfa,
                                   @Query("fanyingwenti") String fanyingwenti,
                                   @Query("kaichudeneirong") String kaichudeneirong,
                                   @Query("qitashiyi") String qitashiyi,
                                   @Query("shouyeneirong") String shouyeneirong,
                                   @Query("userid") int userid);

    //投诉质量证明的新增接口
    @GET("pingzhengController.do?addorupdPingzheng1")
    Observable<Return> addWeatherZM(@Query("userid") String userid,
                                    @Query("mingcheng") String mingcheng,
                                    @Query("neirong") String neirong,
                                    @Query("riqi") String riqi,
                                    @Query("weizhi") String weizhi,
                                    @Query("lon") String lon,
                                    @Query("lat") String lat,
                                    @Query("address") String address,
                                    @Query("regionId") String regionId);


    //查询空气质量：
    @GET("api/getAqiHourCityByTimeRange")
    Observable<ResponseBody> getAirquality(@Query("timeRange") String timeRange,
                                           @Query("citys") String citys,
                                           @Query("token") String token);

    //总共有多少产品数据
    @GET("productController.do?getProductTypeAndNum")
    Observable<ResponseBody> getChanPingNoLookNumber(@Query("userId") String userId);


    //获取服务未读消息数
    @GET("serviceInfoController.do?getNoReadNumsByUserId")
    Observable<String> getServiceAllNoLookNumber(@Query("userId") String userId);


    //预警未读
    @GET("yjController.do?yj")
    Observable<String> getYuJingNoRead(@Query("stationname") String stationname);

    //获取token
    @GET("commonController.do?getToken")
    Observable<TokenEnt> getToten();


    //保存操作日志
    @GET("operationLogController.do?saveEntity")
    Observable<Return> getEmployNum(@Query("userId") String userId,
                                    @Query("systemFunctionId") String systemFunctionId,
                                    @Query("province") String province,
                                    @Query("city") String city,
                                    @Query("county") String county,
                                    @Query("level") String level);


    //按类型获取标签
    @GET("uploadImgTagController.do?getAllByType")
    Observable<TagModel> getAllByType(@Query("type") String type);

    //添加登录时间
    @GET("userInfoController.do?modifyLoginTime")
    Observable<LoginEnt> getLoginTime(@Query("userId") String userId);


    //更新生育期
    @POST("birthController.do?updateBirths")
    Observable<Return> updateBirthTime(@Query("JsonList") String JsonList);

    //批量更新生育期  POST
    //接口参数：	birthListJson	infoListJson对象JSON
    //     userId	 当前登录用户ID
    //farmProductId	作物ID
    //regionId	地区ID
    @POST("farmProductController.do/birth/updateOwn.do")
    Observable<Return> updateBirthTime(@Query("birthListJson") String birthListJson,
                                       @Query("userId") String userId,
                                       @Query("farmProductId") String farmProductId,
                                       @Query("regionId") String regionId);

    //预警信息的接口  GET
    @GET("yuJingQxController.do?getYuJing2New")
    Observable<YujingEnt> getYuJing(@Query("page") String page,
                                    @Query("rows") String rows,
                                    @Query("userid") String userid);

    //查询区域  GET
    @GET("regionInfoController.do?getRegionInfoById")
    Observable<RegionIdEnt> getRegionInfoId(@Query("id") String id);

    //    个人信息的查询接口
    @GET("userInfoController.do?getVerifyMobile")
    Observable<Return> getVerifyMobile(@Query("token") String token);


    //添加预警信息已读的接口
    // yujingid userid
    @POST("yuJingQxController.do?saveYuJingRecord")
    Call<JSONObject> warningRead(@Query("yujingid") int yujingid,
                                 @Query("userid") int userid);


    //预警信息，一键已读操作
    @GET("yuJingQxController.do?selectAll")
    Observable<Return> AllYuJingRead(@Query("userid") String userid);


//    农创区--》扩展（供首页使用）

    //扩展用户(获取自己被哪个人邀请,根据用户ID)
    @GET("extensionRecordController.do?getMyExtensionUser")
    Observable<ExtensionInfoModel> getMyExtensionUser(@Query("userId") String userId);


    //添加扩展用户【获取自己被哪个人邀请】,可输入邀请码
    //直接接分享出去的接口
    @GET("extensionRecordController.do?insertExtensionUserRecord")
    Observable<Return> insertExtensionUserRecord(@Query("uuid") String uuid,
                                                 @Query("shareCode") String sharecode,
                                                 @Query("userId") String userId);


//    扩展区--》业绩表

    //我的邀请码(根据用户ID获取用户的邀请码)
    @GET("extensionCodeController.do?getMyShareCode")
    Observable<ShareCodeModel> getMyShareCode(@Query("userId") String userId);


    //我邀请的的人,获取自己邀请的用户列表(根据用户ID)
    //我要扩展用户
    @GET("extensionRecordController.do?getMyShareUserList")
    Observable<ExtensionModel> getMyShareUserList(@Query("userId") String userId);
}
