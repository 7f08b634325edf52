/*
 * Declares Retrofit endpoints for news, notices, alarms, Kepu and technique lists, proofs,
 * special-town pages, minute rainfall and growth-stage lookup, along with calls that change read
 * state. Every method returns a cold RxJava Observable, so a request goes out only on
 * subscription. Every argument is a String sent as a URL-encoded query parameter. Paging names
 * differ by endpoint: some take currPage, others nowPage or page, paired with pageSize or rows.
 * Callers must use the names each method declares.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.four.gaojing.entity.SueWarning;
import com.example.administrator.sdsweather.main.three.news.entity.news;
import com.example.administrator.sdsweather.main.three.zhengming.entity.ZM;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.kepu.entity.Kepu;
import com.example.administrator.sdsweather.model.BirthInfoModel;
import com.example.administrator.sdsweather.model.GaojingEnt;
import com.example.administrator.sdsweather.model.MinuteRainModel;
import com.example.administrator.sdsweather.model.NewEnt;
import com.example.administrator.sdsweather.model.TeseModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Read-state calls come in pairs, one marking all items read by user and one marking a single item
 * by id. Alarms use getArrReadInfo and getReadInfo, and notices use getArrReadTzInfo and
 * getReadTzInfo. The read-all forms, huiNongAllRead and the unread counter return
 * Observable<String>, which needs a converter that yields a String body. selectAll requests
 * messageAllAction.do?selectMsgAll, the same endpoint and parameters as allRead in ChanPinNet.
 */
public interface ServiNet {

    /**
     * getAllNews and getAllTese share the path NewsInfoAction.do?findListApp. This method sends
     * only currPage and pageSize, so infoType and userId are absent from the URL.
     */
    @GET("NewsInfoAction.do?findListApp")
    Observable<NewEnt> getAllNews(@Query("currPage") String currPage,
                                  @Query("pageSize") String pageSize);


    /**
     * Uses the same endpoint as getAllNews with infoType and userId added. A null argument is left
     * out of the URL. For example, currPage "1", pageSize "10" and both extras null give
     * NewsInfoAction.do?findListApp&currPage=1&pageSize=10, the same request as getAllNews("1",
     * "10").
     */
    @GET("NewsInfoAction.do?findListApp")
    Observable<NewEnt> getAllTese(@Query("currPage") String currPage,
                                  @Query("pageSize") String pageSize,
                                  @Query("infoType") String infoType,
                                  @Query("userId") String userId);


    //获取预警信息
//    根据预警大类获取各省份预警信息
//    参数：smallType 预警大类标志，userId 用户ID，nowPage 当前页，pageSize 分页大小

    @GET("alarmInfoController.do?getAlarmInfoByUserIdAPP")
    Observable<GaojingEnt> getAlarmInfo(@Query("userId") String userId,
                                        @Query("smallType") String smallType,
                                        @Query("nowPage") String nowPage,
                                        @Query("pageSize") String pageSize);


    //获取通知列表  GET
    //参数：userId 用户ID,nowPage当前页,pageSize 分页大小

    @GET("noticeInfoController.do?getNoticeInfoByUserId")
    Observable<news> getNoticeInfo(@Query("userId") String userId,
                                   @Query("nowPage") String nowPage,
                                   @Query("pageSize") String pageSize);


    //通知未读数
    @GET("noticeInfoController.do?getNoReadNumsByUserId")
    Observable<String> getTzNoReadNums(@Query("userId") String userId);


    //告警信息全部已读
    @GET("alarmInfoController.do?readALlAlarmInfoByUserIdAPP")
    Observable<String> getArrReadInfo(@Query("userId") String userId);


    //告警信息单条已读
    @GET("alarmInfoController.do?readOneAlarmInfoByIdAPP")
    Observable<GaojingEnt> getReadInfo(@Query("dataId") String dataId);


    //通知全部已读
    @GET("noticeInfoController.do?readALlNoticeInfoByUserId")
    Observable<String> getArrReadTzInfo(@Query("userId") String userId);


    //通知单条已读
    @GET("noticeInfoController.do?readOneNoticeInfoById")
    Observable<news> getReadTzInfo(@Query("dataId") String dataId);


    //全部查询
    @GET("messageAllAction.do?findPage")
    Observable<Kepu> getAllKePu(@Query("page") String page,
                                @Query("rows") String rows,
                                @Query("rid") String rid,
                                @Query("type") String type);

    //全部已读
    @GET("messageAllAction.do?selectMsgAll")
    Observable<Return> selectAll(@Query("rid") String rid,
                                 @Query("type") String type);


    //农技知识查询
    @GET("TechniqueAction.do?findListApp")
    Observable<Kepu> getSelectAll(@Query("name") String name,
                                  @Query("currPage") String currPage,
                                  @Query("pageSize") String pageSize);


    //根据ID更新消息状态
    @GET("MsgSendPersonController.do?upMsgById")
    Observable<Return> upMsgById(@Query("id") String id);


    //查询自动告警信息
    @GET("AutoAlertAction.do?findMsgByRid")
    Observable<SueWarning> findWarningMsgByRid(@Query("page") String page,
                                               @Query("rows") String rows,
                                               @Query("rid") String rid,
                                               @Query("info") String info);


    //自动告警信息改为已读
    @GET("AutoAlertAction.do?msgChangeState")
    Observable<Return> upSueWarningMsgById(@Query("id") String id);


    //查询证明列表
    @GET("pingzhengController.do?findPingzhengbyUserId")
    Observable<ZM> getAllZM(@Query("nowPage") String nowPage,
                            @Query("pageSize") String pageSize,
                            @Query("userid") String userid);


    //    状态改为已读接口
    @GET("NewsInfoAction.do?deleteRead")
    Observable<Return> huiNongRead(@Query("infoId") String infoId,
                                   @Query("userid") String userid);


    //特色小镇分页查询
    @GET("specialTown.do?findList")
    Observable<TeseModel> getNewAllTese(@Query("currPage") String currPage,
                                        @Query("pageSize") String pageSize,
                                        @Query("userId") String userId);


    //全部已读
    @GET("NewsInfoAction.do?deleteReadAll")
    Observable<String> huiNongAllRead(@Query("userid") String userid,
                                      @Query("infoType") String infoType);

//    分钟降雨量查询

    @GET("data.php")
    Observable<MinuteRainModel> getMinuteRain(@Query("lonlat") String lonlat);


    //查询生育期信息
    @GET("birthController.do?getBirthInfoById")
    Observable<BirthInfoModel> getBirthInfoById(@Query("farmProductBirthId") String farmProductBirthId);

}
