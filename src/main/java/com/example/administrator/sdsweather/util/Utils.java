package com.example.administrator.sdsweather.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.model.CropTypeEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Helpers the screens share: toasts, guest check, weather texts, wind, dates, and small actions. */
public class Utils {

    /** Authority of the app's FileProvider (as UpdataService uses it). */
    private static final String FILE_PROVIDER = "com.example.administrator.sdsweathern.provider";

    // ---- toasts ----

    public static void showToast(CharSequence text) {
        showToast(MyApp.AppContext, text);
    }

    public static void showToast(final Context context, final CharSequence text) {
        Context app = context == null ? null : context.getApplicationContext();
        final Context target = app != null ? app : context != null ? context : MyApp.AppContext;
        if (target == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showOnlinError() {
        showToast("网络连接失败，请检查网络");
    }

    public static void showOnlinError(Context context) {
        showToast(context, "网络连接失败，请检查网络");
    }

    public static void showError() {
        showToast("获取数据失败");
    }

    public static void showNoData() {
        showToast("暂无数据");
    }

    public static void showZanwu() {
        showToast("暂无相关信息");
    }

    // ---- user and device ----

    /** True for a guest: no logged-in user id. */
    public static boolean isTourist() {
        return MyApp.Userid == null || MyApp.Userid.isEmpty();
    }

    public static boolean isOnline(Context context) {
        return NetWorkAndGpsUtil.connectedNetwork(context) != null;
    }

    public static void toNextActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the system location settings, where the user can switch GPS on. */
    public static void isopenGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开定位设置");
        }
    }

    /** Opens a local file with an app that views its type. */
    public static void openFileByPath(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            showToast(context, "文件不存在，请先下载");
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context.getApplicationContext(), FILE_PROVIDER, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, type == null ? "*/*" : type);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            showToast(context, "没有可以打开此文件的应用");
        }
    }

    /** The SIM's phone number without the +86 prefix, or "" when it is unknown or not permitted. */
    public static String getPhoneNum(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            if (number == null) {
                return "";
            }
            number = number.trim();
            return number.startsWith("+86") ? number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** A mainland mobile number: 11 digits starting 13..19. */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** Keeps the user's region (level, code, names) in the "city" preferences that the screens read. */
    public static void saveRegion(RegionIdEnt value) {
        if (value == null || value.getO() == null) {
            return;
        }
        Context context = MyApp.AppContext;
        String city = text(value.getO().getCity());
        String county = text(value.getO().getCounty());
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", "REGIONLEVEL", text(value.getO().getLevel()));
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.MECODE, text(value.getO().getCode()));
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.MEPROVINCE, text(value.getO().getProvince()));
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.MECITY, city);
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.MECOUNTY, county);
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.REGIONCITY, city);
        SharedPreferencesUtils.SavaSharedPreferences(context, "city", SharedPreferencesUtils.REGIONCOUTY, county);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    // ---- crops ----

    /** The crops the app offers to follow: id, name as the server spells it, and image file. */
    private static final String[][] CROPS = {
            {"100000", "苹果"}, {"100002", "梨"}, {"100003", "樱桃"}, {"100004", "葡萄"},
            {"100005", "冬枣"}, {"100006", "日照绿茶"}, {"100007", "大豆"}, {"100008", "花生"},
            {"100009", "棉花"}, {"100010", "小麦"}, {"100011", "蒜"}, {"100012", "玉米"},
            {"100013", "白菜"}, {"100014", "大白菜"}, {"100015", "牡丹"}, {"100016", "设施黄瓜"},
    };

    /** Every crop the app offers, as crop-type entries (image path = id + ".png" under CROP_IMAGE_PATH). */
    public static List<CropTypeEnt.OBean> packCropList() {
        JsonArray array = new JsonArray();
        for (String[] crop : CROPS) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(crop[0]));
            item.addProperty("farmName", crop[1]);
            item.addProperty("imagePath", crop[0] + ".png");
            array.add(item);
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(array, CropTypeEnt.OBean[].class)));
    }

    // ---- weather ----

    /** Weather phenomenon codes (as weatherUtils.getweather gives them) and their texts. */
    private static final Map<Integer, String> WEATHER_TEXT = new LinkedHashMap<>();

    static {
        String[] names = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨",
                "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨",
                "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪",
                "中到大雪", "大到暴雪", "浮尘", "扬沙", "强沙尘暴", "浓雾"};
        for (int i = 0; i < names.length; i++) {
            WEATHER_TEXT.put(i, names[i]);
        }
        WEATHER_TEXT.put(49, "强浓雾");
        WEATHER_TEXT.put(53, "霾");
        WEATHER_TEXT.put(54, "中度霾");
        WEATHER_TEXT.put(55, "重度霾");
        WEATHER_TEXT.put(56, "严重霾");
        WEATHER_TEXT.put(57, "大雾");
        WEATHER_TEXT.put(58, "特强浓雾");
        WEATHER_TEXT.put(99, "无");
        WEATHER_TEXT.put(301, "雨");
        WEATHER_TEXT.put(302, "雪");
    }

    /** The text of a weather code, e.g. 7 gives "小雨"; "" for an unknown code. */
    public static String getTem(int code) {
        String text = WEATHER_TEXT.get(code);
        return text == null ? "" : text;
    }

    /** The text of an hourly weather code (same codes as getTem). */
    public static String getTqxxNbsp(int code) {
        return getTem(code);
    }

    /** The weather code of a weather text that has an icon in icon2(), or -1. */
    public static int getTqxxNbsp(String text) {
        if (text == null) {
            return -1;
        }
        Map<Integer, Integer> icons = icon2();
        for (Map.Entry<Integer, String> entry : WEATHER_TEXT.entrySet()) {
            if (entry.getValue().equals(text) && icons.containsKey(entry.getKey())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /** Weather code -> icon drawable. */
    public static Map<Integer, Integer> icon2() {
        Map<Integer, Integer> icons = new HashMap<>();
        int[] ids = {R.drawable.weather00, R.drawable.weather01, R.drawable.weather02, R.drawable.weather03,
                R.drawable.weather04, R.drawable.weather05, R.drawable.weather06, R.drawable.weather07,
                R.drawable.weather08, R.drawable.weather09, R.drawable.weather10, R.drawable.weather11,
                R.drawable.weather12, R.drawable.weather13, R.drawable.weather14, R.drawable.weather15,
                R.drawable.weather16, R.drawable.weather17, R.drawable.weather18, R.drawable.weather19,
                R.drawable.weather20, R.drawable.weather21, R.drawable.weather22, R.drawable.weather23,
                R.drawable.weather24, R.drawable.weather25, R.drawable.weather26, R.drawable.weather27,
                R.drawable.weather28, R.drawable.weather29, R.drawable.weather30, R.drawable.weather31,
                R.drawable.weather32};
        for (int i = 0; i < ids.length; i++) {
            icons.put(i, ids[i]);
        }
        icons.put(49, R.drawable.weather49);
        icons.put(53, R.drawable.weather53);
        icons.put(54, R.drawable.weather54);
        icons.put(56, R.drawable.weather56);
        icons.put(57, R.drawable.weather57);
        icons.put(58, R.drawable.weather58);
        icons.put(301, R.drawable.weather301);
        icons.put(302, R.drawable.weather302);
        return icons;
    }

    /** Sky condition codes of the minute forecast (CLEAR_DAY ...) -> display text. */
    public static Map<String, String> getWeather() {
        Map<String, String> map = new HashMap<>();
        map.put("CLEAR_DAY", "晴");
        map.put("CLEAR_NIGHT", "晴");
        map.put("PARTLY_CLOUDY_DAY", "多云");
        map.put("PARTLY_CLOUDY_NIGHT", "多云");
        map.put("CLOUDY", "阴");
        map.put("LIGHT_HAZE", "霾");
        map.put("MODERATE_HAZE", "中度霾");
        map.put("HEAVY_HAZE", "重度霾");
        map.put("HAZE", "霾");
        map.put("LIGHT_RAIN", "小雨");
        map.put("MODERATE_RAIN", "中雨");
        map.put("HEAVY_RAIN", "大雨");
        map.put("STORM_RAIN", "暴雨");
        map.put("RAIN", "雨");
        map.put("FOG", "雾");
        map.put("LIGHT_SNOW", "小雪");
        map.put("MODERATE_SNOW", "中雪");
        map.put("HEAVY_SNOW", "大雪");
        map.put("STORM_SNOW", "暴雪");
        map.put("SNOW", "雪");
        map.put("DUST", "浮尘");
        map.put("SAND", "沙尘暴");
        map.put("WIND", "大风");
        return map;
    }

    // ---- wind ----

    /** Lower bounds (m/s) of Beaufort levels 1..17. */
    private static final double[] BEAUFORT = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5,
            28.5, 32.7, 37.0, 41.5, 46.2, 51.0, 56.1};

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String level(double speed) {
        int level = 0;
        while (level < BEAUFORT.length && speed >= BEAUFORT[level]) {
            level++;
        }
        return level + "级";
    }

    /** Wind speed (m/s) as a level, e.g. "4.2" gives "3级"; "—" for a missing (999.x) or unreadable value. */
    public static String getFengSu(String speed) {
        Double value = number(speed);
        if (value == null || value < 0 || value >= 999) {
            return "—";
        }
        return level(value);
    }

    /** Wind speed (m/s) as a level; a value that is not a number is returned as it is (e.g. "—"). */
    public static String getWindLevelForNum(String speed) {
        Double value = number(speed);
        if (value == null || value < 0 || value >= 999) {
            return speed;
        }
        return level(value);
    }

    /** Wind direction in degrees as a direction name, e.g. "90" gives "东风"; non-numbers are returned as they are. */
    public static String getFX(String degrees) {
        Double value = number(degrees);
        if (value == null) {
            return degrees;
        }
        if (value < 0 || value > 360) {
            return "—";
        }
        String[] names = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
        return names[(int) Math.floor((value + 22.5) / 45) % 8];
    }

    /** Same as getFX, for the live observations' direction values ("123.0"). */
    public static String fengXing(String degrees) {
        return getFX(degrees);
    }

    // ---- numbers and colours ----

    /** The number rounded half up to the given decimals; NaN for text that is not a number. */
    public static double get45(String number, int scale) {
        try {
            return new BigDecimal(number.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** "#RRGGBB" of the colour parts. */
    public static String toHexColor(int red, int green, int blue) {
        return String.format(Locale.ROOT, "#%02X%02X%02X", red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    // ---- dates ----

    /** Today as yyyy-MM-dd. */
    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The day of the year of a date (1..366). */
    public static int getDayed(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** Today's day of the year. */
    public static double getDayed() {
        return getDayed(new Date());
    }

    private static Date dateOfDay(int dayOfYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return calendar.getTime();
    }

    /** A day of this year as date text, e.g. 32 gives "2月1日". */
    public static String getMonthByDayss(int dayOfYear) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(dateOfDay(dayOfYear));
    }

    /** A day of this year as MMdd, the form the server keeps growth periods in, e.g. 32 gives "0201". */
    public static String getMonthByDaysNoStr(int dayOfYear) {
        return new SimpleDateFormat("MMdd", Locale.CHINA).format(dateOfDay(dayOfYear));
    }

    /** The weekday of a date, e.g. "周一". */
    public static String getWeekDate(Date date) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /** dp to whole pixels for this context's screen density. */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
