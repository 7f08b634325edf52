/*
 * Maps Chinese weather phenomenon names to display values in two static lookups. getweather
 * returns a numeric code as a String. getAnimaterweather returns a BaseDrawer.Type for the
 * background animation, picking day or night variants by the current hour. Both match the exact
 * text with a String switch, so a null argument throws NullPointerException.
 */
package com.example.administrator.sdsweather.util;

import com.example.administrator.sdsweather.util.animation.BaseDrawer;

import java.util.Calendar;

public class weatherUtils {


    /**
     * Codes run "0" to "31" in the case order below, "霾" gives "53", and "无" or any unlisted name
     * gives "99"; for example "小到中雨" returns "21" and "少云" returns "99".
     */
    public static String getweather(String weatherstr) {

        String weatherData = null;

        switch (weatherstr) {
            case "晴":
                weatherData = "0";
                break;
            case "多云":
                weatherData = "1";
                break;
            case "阴":
                weatherData = "2";
                break;
            case "阵雨":
                weatherData = "3";
                break;
            case "雷阵雨":
                weatherData = "4";
                break;
            case "雷阵雨伴有冰雹":
                weatherData = "5";
                break;
            case "雨夹雪":
                weatherData = "6";
                break;
            case "小雨":
                weatherData = "7";
                break;
            case "中雨":
                weatherData = "8";
                break;
            case "大雨":
                weatherData = "9";
                break;
            case "暴雨":
                weatherData = "10";
                break;
            case "大暴雨":
                weatherData = "11";
                break;
            case "特大暴雨":
                weatherData = "12";
                break;
            case "阵雪":
                weatherData = "13";
                break;
            case "小雪":
                weatherData = "14";
                break;
            case "中雪":
                weatherData = "15";
                break;
            case "大雪":
                weatherData = "16";
                break;
            case "暴雪":
                weatherData = "17";
                break;
            case "雾":
                weatherData = "18";
                break;
            case "冻雨":
                weatherData = "19";
                break;
            case "沙尘暴":
                weatherData = "20";
                break;
            case "小到中雨":
                weatherData = "21";
                break;
            case "中到大雨":
                weatherData = "22";
                break;
            case "大到暴雨":
                weatherData = "23";
                break;
            case "暴雨到大暴雨":
                weatherData = "24";
                break;
            case "大暴雨到特大暴雨":
                weatherData = "25";
                break;
            case "小到中雪":
                weatherData = "26";
                break;
            case "中到大雪":
                weatherData = "27";
                break;
            case "大到暴雪":
                weatherData = "28";
                break;
            case "浮尘":
                weatherData = "29";
                break;
            case "扬沙":
                weatherData = "30";
                break;
            case "强沙尘暴":
                weatherData = "31";
                break;
            case "霾":
                weatherData = "53";
                break;
            case "无":
                weatherData = "99";
                break;
            default:
                weatherData = "99";
                break;
        }

        return weatherData;
    }
    /**
     * Day is hour 6 through 18 of the device's local calendar, inclusive: at 18:40 the hour is 18
     * and "晴" gives CLEAR_D, while at 19:00 or 05:59 it gives CLEAR_N. The accepted names differ
     * from getweather: "少云", "雨", "雪", "冰雹" and "霜冻" are handled here.
     */
    public static BaseDrawer.Type getAnimaterweather(String weatherData) {

        BaseDrawer.Type type = null;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        switch (weatherData) {

            case "晴":
                type = hour >= 6 && hour <= 18 ? BaseDrawer.Type.CLEAR_D : BaseDrawer.Type.CLEAR_N;
                break;
            case "多云":
                type = hour >= 6 && hour <= 18 ? BaseDrawer.Type.CLOUDY_D : BaseDrawer.Type.CLOUDY_N;

                break;
            // "少云" is treated the same as "多云".
            case "少云":

                type = hour >= 6 && hour <= 18 ? BaseDrawer.Type.CLOUDY_D : BaseDrawer.Type.CLOUDY_N;
                break;
            case "阴":

                type = hour >= 6 && hour <= 18 ? BaseDrawer.Type.OVERCAST : BaseDrawer.Type.OVERCAST_N;
                break;
            case "阵雨":
            case "雷阵雨":
            case "雷阵雨伴有冰雹":
            case "雨夹雪":
            case "小雨":
            case "中雨":
            case "大雨":
            case "暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "冻雨":
            case "小到中雨":
            case "中到大雨":
            case "大到暴雨":
            case "暴雨到大暴雨":
            case "大暴雨到特大暴雨":
            // Every rain-type name, including the mixed and freezing ones, maps to RAIN_D at any
            // hour.
            case "雨":

                type = BaseDrawer.Type.RAIN_D;
                break;
            case "阵雪":
            case "小雪":
            case "中雪":
            case "大雪":
            case "暴雪":
            case "小到中雪":
            case "中到大雪":
            case "大到暴雪":
            case "雪":
            case "冰雹":
            // Snow names plus "冰雹" and "霜冻" use the day and night snow pair.
            case "霜冻":

                type = hour >= 6 && hour <= 18 ? BaseDrawer.Type.SNOW_D : BaseDrawer.Type.SNOW_N;
                break;

            case "雾":
            case "霾":
            case "沙尘暴":
            case "浮尘":
            case "扬沙":
            case "强沙尘暴":
                // Fog, haze and dust names all map to FOG_D regardless of hour.
                type = BaseDrawer.Type.FOG_D;
                break;
            // "无" sets CLEAR_D and falls through to default, which only breaks, so the result
            // stays CLEAR_D.
            case "无":
                type = BaseDrawer.Type.CLEAR_D;
            // Any other name leaves type null, and that null is returned to the caller.
            default:

                break;

        }

        return type;
    }



}
