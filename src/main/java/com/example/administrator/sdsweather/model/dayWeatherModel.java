/*
 * Holds one weather station's observation record as a mutable bean that other code fills from a
 * data source and reads back for display or processing. Each private field has a public getter
 * that returns it and a setter that replaces it; no method validates, converts units or derives
 * one field from another. Numeric readings are doubles that read 0.0 until set, and times of
 * occurrence are Strings that read null until set. Many readings come in pairs with an _otime
 * String, but the class does not link them, so callers set and read both sides themselves.
 */
package com.example.administrator.sdsweather.model;

//微站气象对象
public class dayWeatherModel {
    private String station_name ;//气象站名
    /**
     * Kept as plain text exactly as supplied; nothing here parses or checks its format, so sorting
     * or comparing records by time needs parsing by the caller.
     */
    private String datetime ;//观测时间
	/**
	 * Both station identifiers are Strings, so any leading zeros in the supplied codes survive,
	 * which would not happen if they were stored as numbers.
	 */
	private String station_id_c ;//区站号
	private String station_id_d ;//站号
    /**
     * The five-digit length named in the comment is not enforced; the setter accepts any String,
     * including null or an empty one.
     */
    private String admin_code_chn ;//5位行政区划代码
	private double prs_avg ;//气压
	/**
	 * Each extreme value and its _otime String are independent fields, so updating prs_max without
	 * also updating prs_max_otime leaves a pair that describe different moments.
	 */
	private double prs_max ;//最高气压，单位:hPa
	private String prs_max_otime ;//最高气压出现时间
	private double prs_min ;//最低气压，单位:hPa
    private String prs_min_otime ;//最低气压出现时间
	private double prs_sea_avg ;//海平面气压
	private double tem_avg ;//平均气温，单位:℃
	private double tem_max ;//最高气温，单位:℃
    private String tem_max_otime ;//最高气温出现时间
	private double tem_min ;//最低气温，单位:℃
    private String tem_min_otime ;//最低气温出现时间
	/**
	 * Unlike the temperatures above, which are kept directly in degrees Celsius, humidity and
	 * vapour pressure use their own units and need no scaling by tenths.
	 */
	private double vap_avg ;//平均水气压，单位:hPa
	private double rhu_avg ;//平均相对湿度，单位:%
    private double rhu_min ;//最低相对湿度，单位:%
	private String rhu_min_otime ;//最低相对湿度出现时间
	/**
	 * Cloud cover is kept as a percentage; no range is checked, so values outside zero to a
	 * hundred are stored as given.
	 */
	private double clo_cov_avg ;//平均总云量，单位:百分率（%）
	private double clo_cov_low_avg ;//平均低云量，单位:百分率（%）
	/**
	 * Kept in tenths of a kilometre, so a stored 35 means 3.5 km; display code divides by 10
	 * before showing kilometres.
	 */
	private double vis_min ;//最小水平能见度，单位0.1公里
    private String vis_min_otime ;//最小水平能见度出现时间
	/**
	 * Precipitation fields hold tenths of a millimetre: a stored 128 means 12.8 mm, and a stored 0
	 * can mean either no rain or a value that was never set.
	 */
	private double pre_max_1h ;//1小时最大降水量，单位：0.1毫米
    private String pre_max_1h_otime ;//1小时最大降水出现时间
	/**
	 * The four period totals are stored independently; the class keeps no sum relation between
	 * them, so each must be set from the source on its own.
	 */
	private double pre_time_2008 ;//20-08时降水量，单位：0.1毫米
	private double pre_time_0820 ;//08-20时降水量，单位：0.1毫米
    private double pre_time_2020 ;//20-20时降水量，单位：0.1毫米
	private double pre_time_0808 ;//08-08时降水量，单位：0.1毫米
	/**
	 * Both evaporation readings use tenths of a millimetre, so 43 stands for 4.3 mm.
	 */
	private double evp ;//蒸发量（小型），单位0.1毫米
    private double evp_big ;//蒸发量（大型），单位0.1毫米
	/**
	 * Snow depth is in whole centimetres and snow pressure in g/cm2, so neither is divided by ten
	 * the way the precipitation and evaporation fields are.
	 */
	private double snow_depth ;//积雪深度，单位:cm
	private double snow_prs ;//雪压，单位：g/cm2
	/**
	 * The frozen-soil group holds one ground value plus three values for each of two slope pairs;
	 * every one is a plain double with the unit text given in its comment.
	 */
	private double eice ;//冻土，单位：地平面冻土深度aa cm
    private double eiced_ns ;//冻土，单位：北坡/南坡aa cm
	private double eicet_ns ;//冻土，单位：北坡/南坡地温表初现裸露aa cm
	private double eicew_ns ;//冻土，单位：北坡/南坡地温表下陷aa cm
	private double eiced_we ;//冻土，单位：东坡/西坡aa cm
	private double eicet_we ;//冻土，单位：东坡/西坡地温表初现裸露aa cm
	private double eicew_we ;//冻土，单位：东坡/西坡地温表下陷aa cm
	/**
	 * Held apart from tem_avg, tem_max and tem_min; no setter fills one from another, so each must
	 * be set separately.
	 */
	private double tem ;
	private double win_d ;
	/**
	 * win_d and win_s are separate doubles with no occurrence time, unlike the maximum and
	 * instantaneous maximum wind fields further down.
	 */
	private double win_s ;
	private double win_s_2mi_avg ;//平均风速
	private double win_s_10mi_avg ;  //10分钟平均风速
	private double win_d_s_max ;
	private double win_s_max ;//最大风速
    private String win_s_max_otime ;//最大风速出现时间
	/**
	 * The instantaneous maximum keeps direction, speed and time in three fields that the caller
	 * must keep in step.
	 */
	private double win_d_inst_max ;//瞬时最大风风向
	private double win_s_inst_max ;//瞬时最大风速
    private String win_s_inst_max_otime ;//瞬时最大风速出现时间
	/**
	 * Ground temperatures are in degrees Celsius with one decimal of resolution, so 12.3 is stored
	 * as 12.3 and needs no scaling.
	 */
	private double gst_avg ; //平均地面温度，单位:℃，分辨率：0.1
	private double gst_max ; //最高地面温度度，单位:℃，分辨率：0.1
    private String gst_max_otime ; //最高地面温度出现时间
	private double gst_min ; //最低地面温度，单位:℃，分辨率：0.1
    private String gst_min_otime ;//最低地面温度出现时间
	/**
	 * The depth series runs 5, 10, 15, 20, 40, 80, 160 and 320 cm, one field per depth with no
	 * array, so code that walks the profile must call each getter by name.
	 */
	private double gst_avg_5cm ;//平均5cm地温，单位:℃，分辨率：0.1
	private double gst_avg_10cm ;//平均10cm地温，单位:℃，分辨率：0.1
	private double gst_avg_15cm ;//平均15cm地温，单位:℃，分辨率：0.1
	private double gst_avg_20cm ;//平均20cm地温，单位:℃，分辨率：0.1
    private double gst_avg_40cm ;//平均40cm地温，单位:℃，分辨率：0.1
	private double gst_avg_80cm ;//平均80cm地温，单位:℃，分辨率：0.1
	private double gst_avg_160cm ;//平均160cm地温，单位:℃，分辨率：0.1
	private double gst_avg_320cm ;//平均320cm地温，单位:℃，分辨率：0.1
	/**
	 * The two frozen layers are held as top and bottom pairs; no check keeps a top value above or
	 * below its bottom value.
	 */
	private double frs_1st_top ;//第一冻层上界厚度，单位：aa cm
    private double frs_1st_bot ;//第一冻层下界厚度，单位：aa cm
	private double frs_2nd_top ;//第二冻层上界厚度，单位：aa cm
	private double frs_2nd_bot ;//第二冻层下界厚度，单位：aa cm
	private double ssh ;//地面以上雪深，单位：aa cm
    private double lgst_avg ;//平均草面温度，单位:℃，分辨率：0.1
	private double lgst_max ;//最高草面温度，单位:℃，分辨率：0.1
    private String lgst_max_otime ;//最高草面温度出现时间
	private double lgst_min ;//最低草面温度，单位:℃，分辨率：0.1
    private String lgst_min_otime ;//最低草面温度出现时间
	/**
	 * Sunshine duration is in tenths of an hour, so a stored 86 means 8.6 hours.
	 */
	private double sco ;//日照时数，单位：0.1时
	/**
	 * rain, snow and hail each have an _otime String beside them, set independently of the numeric
	 * value.
	 */
	private double rain ;//有降水量
    private String pre_otime ;//降水出现时间
	private double snow ;//有雪量
	private String snow_otime ;//降雪出现时间
    private double hail ;//有雹量
    private String hail_otime ;//降雹出现时间
	/**
	 * From here on most phenomena have a numeric field and an _otime String, but mist, dew, frost,
	 * gss, ice, smoke, haze, duwhr, icepri and lit have no time partner.
	 */
	private double fog ;
	private String fog_otime ;
	private double mist ;
    private double dew ;
	private double frost ;
    private double glaze ;
	private String glaze_otime ;
	private double sori ;
    private String sori_otime ;
	private double drsnow ;
    private String drsnow_otime ;
	private double snowst ;
    private String snowst_otime ;
	private double tord ;
    private String tord_otime ;
	private double gss ;
	private double ice ;
    private double sast ;
    private String sast_otime ;
	private double flsa ;
    private String flsa_otime ;
	private double fldu ;
    private String fldu_otime ;
	private double smoke ;
	private double haze ;
	private double duwhr ;
	private double icepri ;
	private double thund ;
    private String thund_otime ;
	private double lit ;
	private double aur ;
    private String aur_otime ;
	private double gawin ;
    private String gawin_otime ;
	private double squa ;
    private String squa_otime ;
	/**
	 * The only trailing String with no numeric partner; it is stored and returned unchanged.
	 */
	private String wep_record ;

    /**
     * Returns the reference last stored, or null if the setter was never called.
     */
    public String getStation_name() {
        return station_name;
    }

    /**
     * Stores the argument as given, null included; nothing is trimmed or checked.
     */
    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    /**
     * The returned text has the same form the source supplied, since the setter stores it without
     * parsing.
     */
    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getStation_id_c() {
        return station_id_c;
    }

    public void setStation_id_c(String station_id_c) {
        this.station_id_c = station_id_c;
    }

    public String getStation_id_d() {
        return station_id_d;
    }

    public void setStation_id_d(String station_id_d) {
        this.station_id_d = station_id_d;
    }

    public String getAdmin_code_chn() {
        return admin_code_chn;
    }

    public void setAdmin_code_chn(String admin_code_chn) {
        this.admin_code_chn = admin_code_chn;
    }

    public double getPrs_avg() {
        return prs_avg;
    }

    /**
     * Like every numeric setter here, this accepts any double, including negative values and NaN,
     * and never throws.
     */
    public void setPrs_avg(double prs_avg) {
        this.prs_avg = prs_avg;
    }

    public double getPrs_max() {
        return prs_max;
    }

    public void setPrs_max(double prs_max) {
        this.prs_max = prs_max;
    }

    /**
     * Returns null until set; an extreme value may be present while its time is still null if only
     * one of the pair was set.
     */
    public String getPrs_max_otime() {
        return prs_max_otime;
    }

    public void setPrs_max_otime(String prs_max_otime) {
        this.prs_max_otime = prs_max_otime;
    }

    public double getPrs_min() {
        return prs_min;
    }

    public void setPrs_min(double prs_min) {
        this.prs_min = prs_min;
    }

    public String getPrs_min_otime() {
        return prs_min_otime;
    }

    public void setPrs_min_otime(String prs_min_otime) {
        this.prs_min_otime = prs_min_otime;
    }

    public double getPrs_sea_avg() {
        return prs_sea_avg;
    }

    public void setPrs_sea_avg(double prs_sea_avg) {
        this.prs_sea_avg = prs_sea_avg;
    }

    public double getTem_avg() {
        return tem_avg;
    }

    public void setTem_avg(double tem_avg) {
        this.tem_avg = tem_avg;
    }

    public double getTem_max() {
        return tem_max;
    }

    public void setTem_max(double tem_max) {
        this.tem_max = tem_max;
    }

    public String getTem_max_otime() {
        return tem_max_otime;
    }

    public void setTem_max_otime(String tem_max_otime) {
        this.tem_max_otime = tem_max_otime;
    }

    public double getTem_min() {
        return tem_min;
    }

    public void setTem_min(double tem_min) {
        this.tem_min = tem_min;
    }

    public String getTem_min_otime() {
        return tem_min_otime;
    }

    public void setTem_min_otime(String tem_min_otime) {
        this.tem_min_otime = tem_min_otime;
    }

    public double getVap_avg() {
        return vap_avg;
    }

    public void setVap_avg(double vap_avg) {
        this.vap_avg = vap_avg;
    }

    public double getRhu_avg() {
        return rhu_avg;
    }

    public void setRhu_avg(double rhu_avg) {
        this.rhu_avg = rhu_avg;
    }

    public double getRhu_min() {
        return rhu_min;
    }

    public void setRhu_min(double rhu_min) {
        this.rhu_min = rhu_min;
    }

    public String getRhu_min_otime() {
        return rhu_min_otime;
    }

    public void setRhu_min_otime(String rhu_min_otime) {
        this.rhu_min_otime = rhu_min_otime;
    }

    public double getClo_cov_avg() {
        return clo_cov_avg;
    }

    public void setClo_cov_avg(double clo_cov_avg) {
        this.clo_cov_avg = clo_cov_avg;
    }

    public double getClo_cov_low_avg() {
        return clo_cov_low_avg;
    }

    public void setClo_cov_low_avg(double clo_cov_low_avg) {
        this.clo_cov_low_avg = clo_cov_low_avg;
    }

    public double getVis_min() {
        return vis_min;
    }

    /**
     * The argument must already be in tenths of a kilometre; passing kilometres directly would
     * make the stored value ten times too small.
     */
    public void setVis_min(double vis_min) {
        this.vis_min = vis_min;
    }

    public String getVis_min_otime() {
        return vis_min_otime;
    }

    public void setVis_min_otime(String vis_min_otime) {
        this.vis_min_otime = vis_min_otime;
    }

    public double getPre_max_1h() {
        return pre_max_1h;
    }

    /**
     * The argument must already be in tenths of a millimetre; 12.8 mm is passed as 128.
     */
    public void setPre_max_1h(double pre_max_1h) {
        this.pre_max_1h = pre_max_1h;
    }

    public String getPre_max_1h_otime() {
        return pre_max_1h_otime;
    }

    public void setPre_max_1h_otime(String pre_max_1h_otime) {
        this.pre_max_1h_otime = pre_max_1h_otime;
    }

    public double getPre_time_2008() {
        return pre_time_2008;
    }

    /**
     * Setting one period total does not change any of the other three period fields.
     */
    public void setPre_time_2008(double pre_time_2008) {
        this.pre_time_2008 = pre_time_2008;
    }

    public double getPre_time_0820() {
        return pre_time_0820;
    }

    public void setPre_time_0820(double pre_time_0820) {
        this.pre_time_0820 = pre_time_0820;
    }

    public double getPre_time_2020() {
        return pre_time_2020;
    }

    /**
     * Nothing compares this total against the two half-day periods, so inconsistent values are
     * kept as supplied.
     */
    public void setPre_time_2020(double pre_time_2020) {
        this.pre_time_2020 = pre_time_2020;
    }

    public double getPre_time_0808() {
        return pre_time_0808;
    }

    public void setPre_time_0808(double pre_time_0808) {
        this.pre_time_0808 = pre_time_0808;
    }

    /**
     * Returns tenths of a millimetre, unscaled; the caller converts for display.
     */
    public double getEvp() {
        return evp;
    }

    public void setEvp(double evp) {
        this.evp = evp;
    }

    public double getEvp_big() {
        return evp_big;
    }

    public void setEvp_big(double evp_big) {
        this.evp_big = evp_big;
    }

    public double getSnow_depth() {
        return snow_depth;
    }

    public void setSnow_depth(double snow_depth) {
        this.snow_depth = snow_depth;
    }

    public double getSnow_prs() {
        return snow_prs;
    }

    public void setSnow_prs(double snow_prs) {
        this.snow_prs = snow_prs;
    }

    public double getEice() {
        return eice;
    }

    public void setEice(double eice) {
        this.eice = eice;
    }

    public double getEiced_ns() {
        return eiced_ns;
    }

    public void setEiced_ns(double eiced_ns) {
        this.eiced_ns = eiced_ns;
    }

    public double getEicet_ns() {
        return eicet_ns;
    }

    public void setEicet_ns(double eicet_ns) {
        this.eicet_ns = eicet_ns;
    }

    public double getEicew_ns() {
        return eicew_ns;
    }

    public void setEicew_ns(double eicew_ns) {
        this.eicew_ns = eicew_ns;
    }

    public double getEiced_we() {
        return eiced_we;
    }

    public void setEiced_we(double eiced_we) {
        this.eiced_we = eiced_we;
    }

    public double getEicet_we() {
        return eicet_we;
    }

    public void setEicet_we(double eicet_we) {
        this.eicet_we = eicet_we;
    }

    public double getEicew_we() {
        return eicew_we;
    }

    public void setEicew_we(double eicew_we) {
        this.eicew_we = eicew_we;
    }

    /**
     * Returns 0.0 if never set, the same value a reported zero would give.
     */
    public double getTem() {
        return tem;
    }

    public void setTem(double tem) {
        this.tem = tem;
    }

    public double getWin_d() {
        return win_d;
    }

    public void setWin_d(double win_d) {
        this.win_d = win_d;
    }

    public double getWin_s() {
        return win_s;
    }

    public void setWin_s(double win_s) {
        this.win_s = win_s;
    }

    public double getWin_s_2mi_avg() {
        return win_s_2mi_avg;
    }

    public void setWin_s_2mi_avg(double win_s_2mi_avg) {
        this.win_s_2mi_avg = win_s_2mi_avg;
    }

    public double getWin_s_10mi_avg() {
        return win_s_10mi_avg;
    }

    public void setWin_s_10mi_avg(double win_s_10mi_avg) {
        this.win_s_10mi_avg = win_s_10mi_avg;
    }

    public double getWin_d_s_max() {
        return win_d_s_max;
    }

    public void setWin_d_s_max(double win_d_s_max) {
        this.win_d_s_max = win_d_s_max;
    }

    public double getWin_s_max() {
        return win_s_max;
    }

    public void setWin_s_max(double win_s_max) {
        this.win_s_max = win_s_max;
    }

    public String getWin_s_max_otime() {
        return win_s_max_otime;
    }

    public void setWin_s_max_otime(String win_s_max_otime) {
        this.win_s_max_otime = win_s_max_otime;
    }

    public double getWin_d_inst_max() {
        return win_d_inst_max;
    }

    public void setWin_d_inst_max(double win_d_inst_max) {
        this.win_d_inst_max = win_d_inst_max;
    }

    public double getWin_s_inst_max() {
        return win_s_inst_max;
    }

    public void setWin_s_inst_max(double win_s_inst_max) {
        this.win_s_inst_max = win_s_inst_max;
    }

    public String getWin_s_inst_max_otime() {
        return win_s_inst_max_otime;
    }

    public void setWin_s_inst_max_otime(String win_s_inst_max_otime) {
        this.win_s_inst_max_otime = win_s_inst_max_otime;
    }

    /**
     * Returns degrees Celsius directly; no scaling by ten is needed, unlike the precipitation
     * getters.
     */
    public double getGst_avg() {
        return gst_avg;
    }

    public void setGst_avg(double gst_avg) {
        this.gst_avg = gst_avg;
    }

    public double getGst_max() {
        return gst_max;
    }

    public void setGst_max(double gst_max) {
        this.gst_max = gst_max;
    }

    public String getGst_max_otime() {
        return gst_max_otime;
    }

    public void setGst_max_otime(String gst_max_otime) {
        this.gst_max_otime = gst_max_otime;
    }

    public double getGst_min() {
        return gst_min;
    }

    public void setGst_min(double gst_min) {
        this.gst_min = gst_min;
    }

    public String getGst_min_otime() {
        return gst_min_otime;
    }

    public void setGst_min_otime(String gst_min_otime) {
        this.gst_min_otime = gst_min_otime;
    }

    /**
     * The depth getters follow the same pattern, each returning its own field unrelated to the
     * others.
     */
    public double getGst_avg_5cm() {
        return gst_avg_5cm;
    }

    public void setGst_avg_5cm(double gst_avg_5cm) {
        this.gst_avg_5cm = gst_avg_5cm;
    }

    public double getGst_avg_10cm() {
        return gst_avg_10cm;
    }

    public void setGst_avg_10cm(double gst_avg_10cm) {
        this.gst_avg_10cm = gst_avg_10cm;
    }

    public double getGst_avg_15cm() {
        return gst_avg_15cm;
    }

    public void setGst_avg_15cm(double gst_avg_15cm) {
        this.gst_avg_15cm = gst_avg_15cm;
    }

    public double getGst_avg_20cm() {
        return gst_avg_20cm;
    }

    public void setGst_avg_20cm(double gst_avg_20cm) {
        this.gst_avg_20cm = gst_avg_20cm;
    }

    public double getGst_avg_40cm() {
        return gst_avg_40cm;
    }

    public void setGst_avg_40cm(double gst_avg_40cm) {
        this.gst_avg_40cm = gst_avg_40cm;
    }

    public double getGst_avg_80cm() {
        return gst_avg_80cm;
    }

    public void setGst_avg_80cm(double gst_avg_80cm) {
        this.gst_avg_80cm = gst_avg_80cm;
    }

    public double getGst_avg_160cm() {
        return gst_avg_160cm;
    }

    public void setGst_avg_160cm(double gst_avg_160cm) {
        this.gst_avg_160cm = gst_avg_160cm;
    }

    public double getGst_avg_320cm() {
        return gst_avg_320cm;
    }

    public void setGst_avg_320cm(double gst_avg_320cm) {
        this.gst_avg_320cm = gst_avg_320cm;
    }

    /**
     * Returns the value in the unit stated on the field; no conversion to or from any other unit
     * is done here.
     */
    public double getFrs_1st_top() {
        return frs_1st_top;
    }

    public void setFrs_1st_top(double frs_1st_top) {
        this.frs_1st_top = frs_1st_top;
    }

    public double getFrs_1st_bot() {
        return frs_1st_bot;
    }

    public void setFrs_1st_bot(double frs_1st_bot) {
        this.frs_1st_bot = frs_1st_bot;
    }

    public double getFrs_2nd_top() {
        return frs_2nd_top;
    }

    public void setFrs_2nd_top(double frs_2nd_top) {
        this.frs_2nd_top = frs_2nd_top;
    }

    public double getFrs_2nd_bot() {
        return frs_2nd_bot;
    }

    public void setFrs_2nd_bot(double frs_2nd_bot) {
        this.frs_2nd_bot = frs_2nd_bot;
    }

    public double getSsh() {
        return ssh;
    }

    public void setSsh(double ssh) {
        this.ssh = ssh;
    }

    public double getLgst_avg() {
        return lgst_avg;
    }

    public void setLgst_avg(double lgst_avg) {
        this.lgst_avg = lgst_avg;
    }

    public double getLgst_max() {
        return lgst_max;
    }

    public void setLgst_max(double lgst_max) {
        this.lgst_max = lgst_max;
    }

    public String getLgst_max_otime() {
        return lgst_max_otime;
    }

    public void setLgst_max_otime(String lgst_max_otime) {
        this.lgst_max_otime = lgst_max_otime;
    }

    public double getLgst_min() {
        return lgst_min;
    }

    public void setLgst_min(double lgst_min) {
        this.lgst_min = lgst_min;
    }

    public String getLgst_min_otime() {
        return lgst_min_otime;
    }

    public void setLgst_min_otime(String lgst_min_otime) {
        this.lgst_min_otime = lgst_min_otime;
    }

    /**
     * Returns tenths of an hour, so 72 means 7.2 hours of sunshine.
     */
    public double getSco() {
        return sco;
    }

    public void setSco(double sco) {
        this.sco = sco;
    }

    /**
     * Returns the stored double; it is not reduced to a yes-or-no flag, so any value the source
     * sent is kept.
     */
    public double getRain() {
        return rain;
    }

    public void setRain(double rain) {
        this.rain = rain;
    }

    public String getPre_otime() {
        return pre_otime;
    }

    public void setPre_otime(String pre_otime) {
        this.pre_otime = pre_otime;
    }

    public double getSnow() {
        return snow;
    }

    public void setSnow(double snow) {
        this.snow = snow;
    }

    public String getSnow_otime() {
        return snow_otime;
    }

    public void setSnow_otime(String snow_otime) {
        this.snow_otime = snow_otime;
    }

    public double getHail() {
        return hail;
    }

    public void setHail(double hail) {
        this.hail = hail;
    }

    public String getHail_otime() {
        return hail_otime;
    }

    public void setHail_otime(String hail_otime) {
        this.hail_otime = hail_otime;
    }

    /**
     * Each phenomenon getter returns its own double with no lookup; a never-set field reads 0.0.
     */
    public double getFog() {
        return fog;
    }

    public void setFog(double fog) {
        this.fog = fog;
    }

    public String getFog_otime() {
        return fog_otime;
    }

    public void setFog_otime(String fog_otime) {
        this.fog_otime = fog_otime;
    }

    /**
     * The phenomena without an _otime partner expose only this kind of numeric getter and setter.
     */
    public double getMist() {
        return mist;
    }

    public void setMist(double mist) {
        this.mist = mist;
    }

    public double getDew() {
        return dew;
    }

    public void setDew(double dew) {
        this.dew = dew;
    }

    public double getFrost() {
        return frost;
    }

    public void setFrost(double frost) {
        this.frost = frost;
    }

    public double getGlaze() {
        return glaze;
    }

    public void setGlaze(double glaze) {
        this.glaze = glaze;
    }

    public String getGlaze_otime() {
        return glaze_otime;
    }

    public void setGlaze_otime(String glaze_otime) {
        this.glaze_otime = glaze_otime;
    }

    public double getSori() {
        return sori;
    }

    public void setSori(double sori) {
        this.sori = sori;
    }

    public String getSori_otime() {
        return sori_otime;
    }

    public void setSori_otime(String sori_otime) {
        this.sori_otime = sori_otime;
    }

    public double getDrsnow() {
        return drsnow;
    }

    public void setDrsnow(double drsnow) {
        this.drsnow = drsnow;
    }

    public String getDrsnow_otime() {
        return drsnow_otime;
    }

    public void setDrsnow_otime(String drsnow_otime) {
        this.drsnow_otime = drsnow_otime;
    }

    public double getSnowst() {
        return snowst;
    }

    public void setSnowst(double snowst) {
        this.snowst = snowst;
    }

    public String getSnowst_otime() {
        return snowst_otime;
    }

    public void setSnowst_otime(String snowst_otime) {
        this.snowst_otime = snowst_otime;
    }

    public double getTord() {
        return tord;
    }

    public void setTord(double tord) {
        this.tord = tord;
    }

    public String getTord_otime() {
        return tord_otime;
    }

    public void setTord_otime(String tord_otime) {
        this.tord_otime = tord_otime;
    }

    public double getGss() {
        return gss;
    }

    public void setGss(double gss) {
        this.gss = gss;
    }

    public double getIce() {
        return ice;
    }

    public void setIce(double ice) {
        this.ice = ice;
    }

    public double getSast() {
        return sast;
    }

    public void setSast(double sast) {
        this.sast = sast;
    }

    public String getSast_otime() {
        return sast_otime;
    }

    public void setSast_otime(String sast_otime) {
        this.sast_otime = sast_otime;
    }

    public double getFlsa() {
        return flsa;
    }

    public void setFlsa(double flsa) {
        this.flsa = flsa;
    }

    public String getFlsa_otime() {
        return flsa_otime;
    }

    public void setFlsa_otime(String flsa_otime) {
        this.flsa_otime = flsa_otime;
    }

    public double getFldu() {
        return fldu;
    }

    public void setFldu(double fldu) {
        this.fldu = fldu;
    }

    public String getFldu_otime() {
        return fldu_otime;
    }

    public void setFldu_otime(String fldu_otime) {
        this.fldu_otime = fldu_otime;
    }

    public double getSmoke() {
        return smoke;
    }

    public void setSmoke(double smoke) {
        this.smoke = smoke;
    }

    public double getHaze() {
        return haze;
    }

    public void setHaze(double haze) {
        this.haze = haze;
    }

    public double getDuwhr() {
        return duwhr;
    }

    public void setDuwhr(double duwhr) {
        this.duwhr = duwhr;
    }

    public double getIcepri() {
        return icepri;
    }

    public void setIcepri(double icepri) {
        this.icepri = icepri;
    }

    public double getThund() {
        return thund;
    }

    public void setThund(double thund) {
        this.thund = thund;
    }

    public String getThund_otime() {
        return thund_otime;
    }

    public void setThund_otime(String thund_otime) {
        this.thund_otime = thund_otime;
    }

    public double getLit() {
        return lit;
    }

    public void setLit(double lit) {
        this.lit = lit;
    }

    public double getAur() {
        return aur;
    }

    public void setAur(double aur) {
        this.aur = aur;
    }

    public String getAur_otime() {
        return aur_otime;
    }

    public void setAur_otime(String aur_otime) {
        this.aur_otime = aur_otime;
    }

    public double getGawin() {
        return gawin;
    }

    public void setGawin(double gawin) {
        this.gawin = gawin;
    }

    public String getGawin_otime() {
        return gawin_otime;
    }

    public void setGawin_otime(String gawin_otime) {
        this.gawin_otime = gawin_otime;
    }

    public double getSqua() {
        return squa;
    }

    public void setSqua(double squa) {
        this.squa = squa;
    }

    public String getSqua_otime() {
        return squa_otime;
    }

    public void setSqua_otime(String squa_otime) {
        this.squa_otime = squa_otime;
    }

    /**
     * Returns the String as stored, or null until set.
     */
    public String getWep_record() {
        return wep_record;
    }

    /**
     * Last setter in the class; like the others it only replaces the field and has no side effects
     * on other fields.
     */
    public void setWep_record(String wep_record) {
        this.wep_record = wep_record;
    }
}
