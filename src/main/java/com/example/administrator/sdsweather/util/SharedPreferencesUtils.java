/*
 * Holds the string constants the app shares: SharedPreferences file names and keys,
 * numeric-looking category and menu IDs, and server URLs, plus two helpers that write and read one
 * string preference. Static fields initialise in textual order, so BASEPATH and PATH are assigned
 * before the fields that concatenate them, and each concatenation is evaluated once, when the
 * class loads. Every URL root passes through root(), which reads a system property at that moment,
 * so the property must be set before the class is first touched. The write helper opens the named
 * file privately and commits synchronously; the read helper returns null on any failure.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Only static members are used; the class is never instantiated in the shown code.
 */
public class SharedPreferencesUtils {
    /**
     * sharedPreference文件名
     */
    public static final String PHONE = "Phone";
    /**
     * key 手机号
     */
    public static final String PHONE_NUM = "phone_num";

    //保存隐私协议确认信息
    public static final String YINSI = "YINSI";

    //保存切换区域的信息
    public static final String REGIONCITY = "REGIONCITY";
    /**
     * County and level keys are stored beside REGIONCITY when the selected region changes.
     */
    public static final String REGIONCOUTY = "REGIONCOUTY";
    public static final String REGIONLEVEL = "REGIONLEVEL";
    /**
     * key 密码
     */
    public static final String PASSWORD = "mima";
    /**
     * key区域ID
     */
    public static final String REGAIONID = "regionid";
    /**
     * key角色ID
     */
    public static final String ROLEID = "roleid";
    /**
     * 请求定位返回经纬度信息对应的key
     */
    public static final String CURRENT_LATITUDE = "latitude";
    public static final String CURRENT_LONGITUDE = "longitude";
    /**
     * Same string as DISTRICT, so both constants address one entry when used with the same
     * preferences file.
     */
    public static final String CURRENT_ADDR = "district";

    /**
     * These IDs are strings, not ints, so they can be passed straight to string-based APIs or
     * compared with equals.
     */
    public static final String AGRICULTURE = "60";
    public static final String ACTIVITYCOUNTTABLE = "61";
    public static final String JIAOTONGQIXIANG = "62";
    public static final String NONGQICHANP = "63";

    /**
     * 保存回话ID对应的key
     */
    public static final String SYQID = "SYQID";//气象人活动ID
    public static final String SYQNAME = "SYQName";//气象人活动名字
    /**
     * base url
     */
    public static String BASEPATH = root("http://203.0.113.10:15004/shandongt/");

    /**
     * Ends with "shareCode=", so callers append the share code directly after it.
     */
    public static String SHARE_URL = BASEPATH + "extensionRecordController.do?shareApk&shareCode=";

    //此处按照需求的不同判断气象人爱的气象服务
    public static String SYQTYPE = "1";//这个是气象服务，增加评论的时候区分评论的类型 上传原因，
    public static String WEATHERDIASASTERTYPE = "2";//灾害性天气
    public static String ACTIVITYTYPE = "4";//气象人活动

    /**
     * Declared after ACTIVITYTYPE although its value is "3"; order of declaration carries no
     * meaning here.
     */
    public static String INSECTDISASTERTYPE = "3";//农作物生育动态

    public static final String YJIMGPATH = BASEPATH + "dataFile/yjImgStr/";
    //个人头像保存的根目录
    public static final String UPLOADPERSONIMGBASEPATH = BASEPATH + "/images/personImg/";
    //气象灾害正面图片地址
    public static final String UPLOADQIXIANGZHENGMINGPATH = BASEPATH + "/scenceImg/";
    //农田图片图片地址
    public static final String UPLOADMANORIMGBASEPATH = BASEPATH + "/images/manorImg/";
    //定位地址
    public static final String ADDRESS_LOCATION = "Location_value";

    //返回状态ID对应的key
    public static final String VERSIONS = "version";
    //用户返回的信息的key
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MECODE = "mecode";
    //保存localhostId的key
    public static final String LOCALHOSTID = "LOCALHOSTID";
    //用户灰度模式
    public static final String GREY = "GREY";
    //用户登录类型类型
    public static final String USERLOGINTYPE = "USERLOGINTYPE";
    //保存登录用户姓名的key
    public static final String LOGIN_USERNAME = "username";
    public static final String GENDER = "gender";
    public static final String CITY = "city";
    public static final String COUNTY = "county";
    public static final String DISTRICT = "district";
    public static final String MECITY = "mecity";
    public static final String MECOUNTY = "mecounty";
    public static final String MEPROVINCE = "meprovince";


    public static final String NEWTOKEN = "NEWTOKEN";
    public static final String APITOKEN = "APITOKEN";
    public static final String MYSHARECODE = "MYSHARECODE";//邀请码
    public static final String FARMID = "farmId";
    public static final String GPID = "gpId";
    public static final String FARMNAME = "farmName";
    public static final String GPIDLEVEL = "gpIdlevel";
    public static final String NICKNAME = "nickname";
    public static final String HEADIMG = "headimg";
    public static final String SEX = "sex";
    /**
     * Key text is "userming", distinct from LOGIN_USERNAME's "username", so the two refer to
     * separate entries.
     */
    public static final String USERNAME = "userming";
    public static final String TRUENAME = "truename";
    public static final String BIRTHNAME = "birthName";
    public static final String USERADDR = "useraddr";
    public static final String USERLAT = "userlat";
    public static final String USERLNG = "userlng";
    public static final String NOTIFICATION = "notification";
    public static final String VOICEPLAY = "voiceplay";
    public static final String CROPIMAGE = "CROPIMAGE";//快速语音识别参数
    public static final String CROPTYPE = "CROPTYPE";//快速语音识别参数
     //搜索显示的条数
    public static final String CLICKNUMBER = "clickNumber";
    /**
     * Declared with two spaces between modifiers; behaves like the other public constants.
     */
    public static  final  String CLICKSPEAK="CLICKSPEAK";
    //悬浮窗口开关
    public static final String floatview = "floatview";
    //快速语音识别的开关
    public static final String distinguishSwitch = "distinguishSwitch";
    public static final String POPOUTCLOSE = "POPOUTCLOSE";
    //城市选择相关的key
    public static final String SELECT_CITY = "select_city";
    public static final String SELECT_DISTRICT = "select_district";
    /**
     * Same string as SELECT_CITY, so both names address the same stored entry.
     */
    public static final  String SELECT_CITYHOME="select_city";
    public static final  String SECLET_VALUE_CIYYHOME="city";
    public static final  String SECLET_VALUE_CIYYHOMEVALUE="cityvalue";
    public static final  String SECLET_VALUE_CIYYHOMEXIAN="xianxian";
    public static final  String SECLET_VALUE_CIYYHOMESHISTR="shistr";
    public static final  String SECLET_VALUE_ZHUANGYUAN="zhuangyuan";
    //菜单列表的key
    public static final String MENULISTKEY = "MENULISTKEY";
    public static final String MENULISTVALUE = "MENULISTVALUE";
    //告警温度上下限的key
    public static final String GAOJINGTEMP_MAX = "GAOJINGTEMP_MAX";
    public static final String GAOJINGTEMP_MIN = "GAOJINGTEMP_MIN";
    //樱桃作物ID
    public static final String yingtaoCropId = "100003";
    /**
     * 作物图片路径
     */
    public static String CROP_IMAGE_PATH = root("http://203.0.113.10:15004/cropImg/");
    /**
     * 语音识别的文件的路径
     */
    public static final String VOICEPATH = root("http://203.0.113.10:15004/distinguishVoice/");
    public static final String IS_YUJING = "isyujing";
    public static final String IS_YUZHI = "isyuzhi";

    //默认经纬度
    public static final String LAT = "36.652116";
    public static final String LON = "117.152414";
    /*文件服务根路径*/
    public static String PATH = root("http://203.0.113.10:15004/sdfiles/");
    /*生育期图片路径*/
    public static String SHENGYUQIIMG_PATH = PATH + "/farmBirthImg/";
    /*雷达图*/
    public static final String LATTYBIMGAGEPATH = PATH + "griddata/yb/";
    /*灾害性预报*/
    public static final String DISASTERYBPATH = PATH + "griddata/";
    /*智慧旅游景区*/
    public static final String ZHLQPATH = PATH + "griddata/zhlq/yb/";
    //论坛图片路径
    public static String imgPath = root("http://203.0.113.10:15004/sdfiles/bbs/");
    /**
     * Holds the same root as imgPath; the two stay equal only until one is reassigned.
     */
    public static String imgHuida = root("http://203.0.113.10:15004/sdfiles/bbs/");
    //气象数据保存的根目录
    public static final String QITIANYUBAO = BASEPATH + "dataFile/qxImg/";
    public static final String QITIANYUBAO_DAY = BASEPATH + "dataFile/weather_icon/day/";
    public static final String QITIANYUBAO_NIGHT = BASEPATH + "dataFile/weather_icon/night/";

    /**
     * Has no path after the port, so root() strips the whole scheme-host-port part and, when the
     * property is set, returns the server string alone.
     */
    public static final String BASE_URL_PATH = root("http://203.0.113.10:15004");

    /**
     * //人工服务单个农事指导
     */
    public static final String MENULIVEMAP = "47";//人工服务弹框，地图展示
    /**
     * The manual-service menu IDs run from "47" to "59" and are compared as strings, so "48"
     * declared last still sorts in its numeric place.
     */
    public static final String MENUSHIYIDU = "49";//人工服务土壤墒度指导菜单修改为，指导人地图o
    public static final String MENUNONGZAIFENXI = "50";//人工服务农情分析，地图展示
    public static final String MENUYUJINGXINGHAO = "51";//人工服务业预警信号弹框，地图展示
    public static final String MENUHOURWEATHER = "52";//人工服务业预警信号弹框，地图展示
    public static final String MENUMINUTEWEATHER = "53";//人工服务业预警信号弹框，地图展示
    public static final String MENUNONGYEZAIHAI = "54";//人工服务,农业病虫害弹框，地图展示
    public static final String MENUBINGCHONGHAI = "55";//人工服务病虫害监测，地图展示
    public static final String MENUNONGQIXUNBAO = "56";//人工服务，农气旬报，地图方式展示
    public static final String MENUNONGQIYUEBAO = "57";//人工服务，农话月报，地图方式展示
    public static final String MENUNONGSHIYUBAO = "58";//人工服务，农时预报，地图方式展示
    public static final String MENUGANHANJIANCE = "59";//人工服务，旱情次模拟结果
    public static final String MENUCHANGGUIZAIHAI = "48";//人工服务土壤墒度指导菜单修改为，指导人地图
    /**
     * 所有菜单的名称
     */
    public static final String MENUZHENGMING = "6";//微名片
    public static final String TESEXIAOZHEN = "5";//：特色小镇
    public static final String MENUKEPU = "4"; //气象科普
    public static final String MENUBAOXIAN = "7"; //气象保险
    public static final String MENUINFOSELECT = "8";//政务微信
    public static final String MENUNSGUANZHU = "9"; //昵称服务
    public static final String MENUNSSERVICE = "10";  //站点防雷
    public static final String MENUZHENDUAN = "11";  //气象诊断
    public static final String MENUTIANYUAN = "12";  //田园气象
    public static final String MENUSHUOGUO = "13";  //说过的话
    public static final String MENUSUYUAN = "14";  //随元气象
    public static final String MENUZAIQING = "15";  //农情
    public static final String MENUZHIBIAO = "16";  //指标服务
    public static final String MENUZIZHU = "17";  //气象数据专栏
    public static final String MENURIJI = "18";  //日记
    public static final String MENUTIAOZHENG = "19";  //微服务
    public static final String MENUJINGXIHUA = "20";  //指标申报
    public static final String MENULIVE = "21";  //视频监视
    public static final String MENUSHANGQING = "22";  //我的服务
    public static final String MENUCHANPING = "23";  //产品
    public static final String MENUPENGNEI = "24";  //防雷检测
    public static final String MENULEIDATU = "25";  //服务机构查询
    public static final String MENUYUNTU = "26";  //天气
    public static final String MENUGEREN = "27";  //管理——人员
    public static final String MENUTIXING = "28";  //体系管理
    public static final String MENUFANKUI = "29";  //观测管理
    public static final String MENUTONGJI = "30";  //装备维护
    public static final String MENUJILU = "31";  //装备查询
    public static final String MENUSHEZHI = "32";  //监控中心
    public static final String TIANQIYUBAO = "33";  //科普——泗水
    public static final String JIEQI = "34";  //预约服务
    public static final String GAOJING = "35";  //观测数据服务
    public static final String MENUTONGZHI = "36";  //微成长
    public static final String HUINONG = "37";  //邻近站点
    public static final String QIANYAN = "38";  //农场数据
    public static final String XINWEN = "39";  //气象文化传承
    public static final String KONGQIZHILIANG = "40";  //气象标准化服务
    public static final String TAIFENGJIANCE = "41";  //业务运行监视
    public static final String GAOJINGSHEZHI = "42";  //气象科普
    public static final String ZAIQINGJILU = "43";  //气象灾害防御体系
    public static final String ZHIHUIDAPENG = "44";  //气象装备
    public static final String ZHOUWEIDEREN = "45";  //政务一体化
    public static final String ZQIQINGZHIBAO = "46";  //微信

    //写入字符串，出错时只打印异常
    public static void SavaSharedPreferences(Context context, String name, String key, String value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit() rather than apply() makes the value visible to a getSharedPreferences call
            // made right after this returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取字符串，不存在或出错时返回null（模式4为多进程模式）
    public static String getSharedPreferences(Context context, String name, String key) {
        String value = null;
        try {
            // Opens the file with MODE_MULTI_PROCESS while the writer uses MODE_PRIVATE; both
            // refer to the same file by name.
            value = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A server root of the code, or, where the system property sdsweather.server names another
     * server (scheme://host:port), the same path on that server.
     */
    public static String root(String url) {
        // Read on every call; because the static fields call this at class load, later changes to
        // the property do not affect those fields.
        String server = System.getProperty("sdsweather.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The regex only matches http and https, so a url with another scheme is not stripped and
        // gets appended whole after the server string.
        return server + url.replaceFirst("^https?://[^/]+", "");
    }
}
