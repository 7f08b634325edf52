/*
 * Declares the Retrofit endpoints for service products and their read state, plus a driving-route
 * query and a station list. Each method maps to one relative URL, resolved against the base URL of
 * the Retrofit instance that creates the proxy. Its arguments become URL-encoded query parameters.
 * Every call returns a cold RxJava Observable, so no request goes out until something subscribes.
 * The Observable then emits the converted body once and completes, or fails through onError. Three
 * methods, getAllChanpin, saveReadRecordProduct and allReadProductInfo, take the same province,
 * city, county and level group of parameters.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.ChanPinPageEntity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.ChanpinMenu;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.ProductType;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.BaiDuLineModel;
import com.example.administrator.sdsweather.model.ChanPinReadEnt;
import com.example.administrator.sdsweather.model.SiteModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChanPinNet {
    //获取产品类表  GET
    @GET("messageAllAction.do?getWordType")
    Observable<ChanpinMenu> getChanpinMenu(@Query("rid") String rid);

    //获取产品类表  GET
    @GET("productController.do?getProductTypeAndNewTime")
    Observable<ProductType> getChanpinType();


    //全部已读
    @GET("messageAllAction.do?selectMsgAll")
    Observable<Return> allRead(@Query("rid") String rid, @Query("type") String type);

    //选择查询
    @GET("messageAllAction.do?selectMsg")
    Observable<Return> selectMsg(
            @Query("type") String type,
            @Query("rid") String rid,
            @Query("mid") String mid);


    //获取所有产品信息   GET
    @GET("productController.do?getEntityByTypeAndLevel")
    Observable<ChanPinPageEntity> getAllChanpin(@Query("smallType") String smallType,
                                                @Query("nowPage") String nowPage,
                                                @Query("pageSize") String pageSize,
                                                @Query("province") String province,
                                                @Query("city") String city,
                                                @Query("county") String county,
                                                @Query("level") String level);

    //获取所有  已读产品信息  GET
    @GET("readRecordController.do?findReadRecordProductByUserId")
    Observable<ChanPinReadEnt> getReadRecordProduct(@Query("userId") String userId,
                                                    @Query("typeName") String typeName);


    //    6.	新增/修改已读产品信息  GET
    @GET("readRecordController.do?saveReadRecordProduct")
    Observable<ChanPinPageEntity> saveReadRecordProduct(@Query("productId") String productId,
                                                        @Query("typeName") String typeName,
                                                        @Query("userId") String userId,
                                                        @Query("province") String province,
                                                        @Query("city") String city,
                                                        @Query("county") String county,
                                                        @Query("level") String level);


    //    7. 一键已读  GET
    @GET("readRecordController.do?saveReadRecordProductAll")
    Observable<String> allReadProductInfo(@Query("type") String type,
                                          @Query("userId") String userId,
                                          @Query("province") String province,
                                          @Query("city") String city,
                                          @Query("county") String county,
                                          @Query("level") String level);


    //百度地图
    //GET方式
    @GET("driving")
    Observable<BaiDuLineModel> getBaiduLine(
            @Query("origin") String origin
            , @Query("destination") String destination
            , @Query("tactics") String tactics
            , @Query("ak") String ak);

    //请求站点
    @GET("api/findAllStation")
    Observable<List<SiteModel>> getAllSite(@Query("code") String code, @Query("token") String token);

}
