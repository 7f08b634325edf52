/*
 * Holds one station's weather statistics for a date: maximum, minimum and average temperature,
 * hourly and sliding-period precipitation, five wind-speed measures, minimum visibility and
 * sunshine, plus station codes and a month/day string. Each field has a plain getter and setter
 * pair with no checks or conversions, so values come out exactly as they went in. Unset numbers
 * read as 0.0 and unset strings as null.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather.entity;

public class QHZL {
    /**
     * Numbers are primitive doubles, so a value the source left out cannot be told apart from a
     * real reading of 0.0.
     */
    private double tem_max; //最高气温
    private double tem_min; //最低气温
    private double pre_max_1h; //1小时最大降水  mm
    private double pre_time_0808; //滑动时段月日降水量 mm  //以下属性需要请求另外一个接口
    private double pre_time_2020; //滑动时段降水量  mm
    private double win_s; //平均风速
    private double win_s_2mi_avg; //2分钟平均风速
    private double win_s_10mi_avg; //10分钟平均风速
    private double win_s_max; //风速最大值
    private double win_s_inst_max;//瞬时最大风速
    private double vis_min; //能见度最小值
    private double ssh; //日照
    /**
     * Station id, date and station name are plain strings, kept in whatever format the caller
     * supplies; nothing in this class parses or validates them.
     */
    private String station_id_d; //区站号（字符）
    private String datetime; //时间  月/日
    private String station_id_c; //站名 中文
    private double tem_avg; //平均气温

    /**
     * None of the setters range-check, so negative, NaN or infinite values are stored and returned
     * unchanged.
     */
    public double getTem_max() {
        return tem_max;
    }

    public void setTem_max(double tem_max) {
        this.tem_max = tem_max;
    }

    public double getTem_min() {
        return tem_min;
    }

    public void setTem_min(double tem_min) {
        this.tem_min = tem_min;
    }

    public double getPre_max_1h() {
        return pre_max_1h;
    }

    public void setPre_max_1h(double pre_max_1h) {
        this.pre_max_1h = pre_max_1h;
    }

    public double getPre_time_0808() {
        return pre_time_0808;
    }

    public void setPre_time_0808(double pre_time_0808) {
        this.pre_time_0808 = pre_time_0808;
    }

    public double getPre_time_2020() {
        return pre_time_2020;
    }

    public void setPre_time_2020(double pre_time_2020) {
        this.pre_time_2020 = pre_time_2020;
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

    public double getWin_s_max() {
        return win_s_max;
    }

    public void setWin_s_max(double win_s_max) {
        this.win_s_max = win_s_max;
    }

    public double getWin_s_inst_max() {
        return win_s_inst_max;
    }

    public void setWin_s_inst_max(double win_s_inst_max) {
        this.win_s_inst_max = win_s_inst_max;
    }

    public double getVis_min() {
        return vis_min;
    }

    public void setVis_min(double vis_min) {
        this.vis_min = vis_min;
    }

    public double getSsh() {
        return ssh;
    }

    public void setSsh(double ssh) {
        this.ssh = ssh;
    }

    public String getStation_id_d() {
        return station_id_d;
    }

    public void setStation_id_d(String station_id_d) {
        this.station_id_d = station_id_d;
    }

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

    public double getTem_avg() {
        return tem_avg;
    }

    public void setTem_avg(double tem_avg) {
        this.tem_avg = tem_avg;
    }
}
