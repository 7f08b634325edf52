package com.example.administrator.sdsweather.util.QiDayWeatherview;

import com.example.administrator.sdsweather.model.SeventBirthModel;
import com.example.administrator.sdsweather.util.IBaseWeatherData;

import java.util.List;

/**
 * 7日天气实体类
 */
public class QidayWeatherData implements IBaseWeatherData {
    //气温
    public int highDegree; // 最高气温
    public int lowDegree; // 最低气温
    public String date;
    //实际时间
    public String time;
    //中午天气
    public String state_day;
    //晚间天气
    public String state_night;
    //中午天气对应图片
    public String weatherimg_daytime;
    //晚间天气对应图片
    public String weatherimg_night;
    //体感温度
    public String tem;
    //预测最高温度
    public int selectTempMax;
    //预测最低温度
    public int selectTempMin;
    //宜
    public String suitable;
    //农历
    public String nonglitime;
    public List<SeventBirthModel.OBean> sydEnt;

    /**
     * Leaves every int at 0 and every String and the list null until fields are set directly.
     */
    public QidayWeatherData() {};
    /**
     * @param highDegree  实际最高温度
     * @param lowDegree   实际最低温度
     * @param time        实际时间
     * @param date        实际日期
     * @param state_day   中午天气
     * @param state_night 晚间天气
     * @param suitable    宜
     * @param tem         体感温度
     * @param selectTempMax 预测最高温
     * @param selectTempMin 预测最低温
     */
    public QidayWeatherData(int highDegree, int lowDegree, String date, String time, String state_day,
                            String state_night, String weatherimg_daytime, String tem,String suitable,
                            String weatherimg_night,String nonglitime, int selectTempMax, int selectTempMin,List<SeventBirthModel.OBean> sydEnt) {
        // Parameter order differs from field order (date before time; daytime image, tem,
        // suitable, then night image, nonglitime), and most are Strings, so a swapped argument
        // still compiles.
        this.highDegree = highDegree;
        this.lowDegree = lowDegree;
        this.date = date;
        this.time = time;
        this.state_day = state_day;
        this.state_night = state_night;
        this.weatherimg_daytime = weatherimg_daytime;
        this.weatherimg_night = weatherimg_night;
        this.tem = tem;
        this.suitable = suitable;
        this.nonglitime = nonglitime;
        this.selectTempMax = selectTempMax;
        this.selectTempMin = selectTempMin;
        // Stores the caller's list reference itself, so later changes to that list show here.
        this.sydEnt = sydEnt;
    }

    /**
     * Returns the observed high, not selectTempMax; the low getter likewise ignores selectTempMin.
     */
    @Override
    public int getHighDegree() {
        return highDegree;
    }

    @Override
    public int getLowDegree() {
        return lowDegree;
    }
}
