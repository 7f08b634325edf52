package com.example.administrator.sdsweather.appliction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;

/**
 * The Application: keeps the app context, the logged-in user and the choices that the screens
 * share (token, crop, growth period, place, menu), the choices in SharedPreferences.
 */
public class MyApp extends Application {

    public static Context AppContext;
    /** The logged-in user's id; null or "" for a guest. */
    public static String Userid = "";
    /** The id that requests carry for a guest. */
    public static String defaultUserid = "0";
    /** Pager indexes that the weather pages keep between visits. */
    public static int flag = 0;
    public static int flag2 = 0;
    public static String appFlage = "1";
    /** The last values given to the save methods of the same names. */
    public static String saveToken = "";
    public static String saveFarmId = "";
    public static String saveCropType = "";
    public static String saveGrowthPeriodId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
    }

    /** Starts intent, or, where the screen needs a registered user and this is a guest, asks to register. */
    public static void checkToRegister(boolean needRegister, Context context, Intent intent) {
        if (needRegister && Utils.isTourist()) {
            toRegisterActivity(context instanceof Activity ? (Activity) context : null,
                    "该功能需要注册用户才可以使用！");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells a guest why, and offers the registration screen. */
    public static void toRegisterActivity(final Activity activity, String message) {
        if (activity == null) {
            Utils.showToast(message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent().setClassName(activity,
                                "com.example.administrator.sdsweather.userinfo.activity.RegisteredActivity"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String get(String key) {
        String value = SharedPreferencesUtils.getSharedPreferences(AppContext, key, key);
        return value == null ? "" : value;
    }

    private static void put(String key, String value) {
        SharedPreferencesUtils.SavaSharedPreferences(AppContext, key, key, value == null ? "" : value);
    }

    private static int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void saveToken(String token) {
        saveToken = token == null ? "" : token;
        put(SharedPreferencesUtils.NEWTOKEN, token);
    }

    public static String getSaveToken() {
        return get(SharedPreferencesUtils.NEWTOKEN);
    }

    public static String getAPIToken() {
        return get(SharedPreferencesUtils.APITOKEN);
    }

    public static String getPopoutClose() {
        return SharedPreferencesUtils.getSharedPreferences(AppContext,
                SharedPreferencesUtils.POPOUTCLOSE, SharedPreferencesUtils.POPOUTCLOSE);
    }

    public static void savePopoutClose(String value) {
        put(SharedPreferencesUtils.POPOUTCLOSE, value);
    }

    public static String getFormalPlayVoiceTime() {
        return get(SharedPreferencesUtils.VOICEPLAY);
    }

    public static void saveFormalPlayVoiceTime(String time) {
        put(SharedPreferencesUtils.VOICEPLAY, time);
    }

    /** The id of the current crop, -1 when none is chosen. */
    public static int getSaveFarmId() {
        return getInt(SharedPreferencesUtils.FARMID);
    }

    public static void saveFarmId(String farmId) {
        saveFarmId = farmId == null ? "" : farmId;
        put(SharedPreferencesUtils.FARMID, farmId);
    }

    public static void saveFarmName(String farmName) {
        put(SharedPreferencesUtils.FARMNAME, farmName);
    }

    public static String getSaveCropType() {
        return get(SharedPreferencesUtils.CROPTYPE);
    }

    public static void saveCropType(String cropType) {
        saveCropType = cropType == null ? "" : cropType;
        put(SharedPreferencesUtils.CROPTYPE, cropType);
    }

    public static void saveCropTypeImage(String image) {
        put(SharedPreferencesUtils.CROPIMAGE, image);
    }

    public static String getGrowthPeriodType() {
        return get(SharedPreferencesUtils.BIRTHNAME);
    }

    public static void saveGrowthPeriodType(String type) {
        put(SharedPreferencesUtils.BIRTHNAME, type);
    }

    public static String getSaveGrowthPeriodId() {
        return get(SharedPreferencesUtils.GPID);
    }

    public static void saveGrowthPeriodId(String id) {
        saveGrowthPeriodId = id == null ? "" : id;
        put(SharedPreferencesUtils.GPID, id);
    }

    public static String getSaveGrowthPeriodLevelId() {
        return get(SharedPreferencesUtils.GPIDLEVEL);
    }

    public static void saveGrowthPeriodLevelId(String id) {
        put(SharedPreferencesUtils.GPIDLEVEL, id);
    }

    /** The city of the chosen place. */
    public static String getsaveCacheCity() {
        return get(SharedPreferencesUtils.SECLET_VALUE_CIYYHOME);
    }

    public static void saveCacheCity(String city) {
        put(SharedPreferencesUtils.SECLET_VALUE_CIYYHOME, city);
    }

    /** The county of the chosen place. */
    public static String getsaveCachexian() {
        return get(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMEXIAN);
    }

    public static void saveCachexian(String county) {
        put(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMEXIAN, county);
    }

    /** The weather station id of the chosen place. */
    public static String getCacheCiTySite() {
        return get(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMEVALUE);
    }

    public static void saveCacheCiTySite(String site) {
        put(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMEVALUE, site);
    }

    public static String getCacheCiTyName() {
        return get(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMESHISTR);
    }

    public static void saveCacheCiTyName(String name) {
        put(SharedPreferencesUtils.SECLET_VALUE_CIYYHOMESHISTR, name);
    }

    /** The id of the chosen planting place (manor), -1 when none. */
    public static int getLocalId() {
        return getInt(SharedPreferencesUtils.LOCALHOSTID);
    }

    public static void saveLocalId(String id) {
        put(SharedPreferencesUtils.LOCALHOSTID, id);
    }

    /** The menu ids of the home grid in their order, comma-joined; "" when never saved. */
    public static String getMenuStr() {
        String value = SharedPreferencesUtils.getSharedPreferences(AppContext,
                SharedPreferencesUtils.MENULISTKEY, SharedPreferencesUtils.MENULISTVALUE);
        return value == null ? "" : value;
    }
}
