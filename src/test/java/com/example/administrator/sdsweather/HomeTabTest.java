/*
 * Robolectric tests of MainActivity's home tab. openHome logs in user 10001, stores planting area
 * 905 (张家麦田) on crop 100000, launches MainActivity, taps the first row of the crop dialog tagged
 * "xxxx" and waits for the location label to show the area's name. Each test then waits for one
 * part of the dashboard to fill, and checks its content or the screen that a tap starts. Several
 * tests first drain getNextStartedActivity, so the Intent they read is the one their own tap
 * caused. The forecast tests feed SevenWeatherFragment and DangQianWeatherDialog a forecast built
 * by ForecastScreensTest, where 999.9 stands for a missing temperature drawn as a dash.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.fragment.SevenWeatherFragment;
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningActivity;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.main.two.beforweather.ForecastScreensTest;
import com.example.administrator.sdsweather.main.two.weather.DangQianWeatherDialog;
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiInfoAcitivy;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.LunarUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The home tab as the app starts it: MainActivity, a logged-in user, a crop picked. */
public class HomeTabTest extends AppTest {

    /**
     * Assigned by openHome; the helpers and tests look up fragments, views and started Intents on
     * it.
     */
    private MainActivity main;

    /** Opens the home of user 10001 with one planting area; the crop dialog's first row is picked. */
    private View openHome() {
        loginAs("10001");
        Map<String, Object> manor = new HashMap<>();
        manor.put("id", 905);
        manor.put("userInfoId", "10001");
        manor.put("farmProductId", "100000");
        manor.put("manorName", "张家麦田");
        manor.put("lat", "36.6405");
        manor.put("lng", "117.1811");
        store.insert("manor", manor);
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "select_city", "YINSI", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The crop dialog's rows exist only after it has been shown and laid out, so the test
        // waits for at least one before tapping.
        waitUntil(() -> cropRows() != null && cropRows().getChildCount() > 0);
        cropRows().getChildAt(0).findViewById(R.id.ver_title).performClick();
        View home = main.findViewById(R.id.swipeRefreshLayout_main);
        // The location label showing the area's name is the point at which the home has taken the
        // picked crop and loaded.
        waitUntil(() -> "张家麦田".equals(text(home, R.id.localhostText)));
        return home;
    }

    private RecyclerView cropRows() {
        android.app.Fragment dialog = main.getFragmentManager().findFragmentByTag("xxxx");
        // Null both while the dialog is not added and before its view exists, so a wait condition
        // can poll it without a NullPointerException.
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.VerifierRv);
    }

    private static String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int items(View home, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(id)).getAdapter();
        // A list not yet bound to an adapter counts as 0 items, so waits can poll before the data
        // arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void dashboardShowsThePlaceItsLiveWeatherAndAirQuality() {
        View home = openHome();
        // Both the air-quality and the temperature labels must be filled before the humidity text
        // is checked for its trailing "%".
        waitUntil(() -> !text(home, R.id.tv_quality).isEmpty() && !text(home, R.id.homeBeforTem).isEmpty());
        assertTrue(text(home, R.id.shidu).endsWith("%"));
    }

    @Test
    public void startFetchesTheSessionToken() {
        // With the saved token cleared first, a non-empty token afterwards can only have been
        // fetched while the app started.
        MyApp.saveToken("");
        openHome();
        waitUntil(() -> !MyApp.getSaveToken().isEmpty());
    }

    @Test
    public void almanacOfTodayShowsTheLunarDate() {
        // Computed before the home opens. The almanac shows 农历 plus this string, and a second
        // label shows a stem-branch year (one of ten stems, one of twelve branches, then 年)
        // followed by the same lunar date.
        String lunar = new LunarUtil(Calendar.getInstance()).toString();
        View home = openHome();
        waitUntil(() -> text(home, R.id.lunarcalendar).equals("农历" + lunar));
        assertTrue(text(home, R.id.lunarcalendarTv).matches("[甲乙丙丁戊己庚辛壬癸][子丑寅卯辰巳午未申酉戌亥]年" + lunar));
    }

    @Test
    public void unreadNoticeShowsInTheTopBannerAndItsTapOpensIt() {
        View home = openHome();
        waitUntil(() -> "冬小麦冬前管理通知".equals(text(home, R.id.tongzhi_info)));
        View banner = home.findViewById(R.id.tongzhiLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Each call pops one recorded Intent, so after the loop the next one is the banner's.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens the home started before
        }
        banner.performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TongzhiInfoAcitivy.class.getName(), opened.getComponent().getClassName());
        // The notice title travels to TongzhiInfoAcitivy in the "title" extra.
        assertEquals("冬小麦冬前管理通知", opened.getStringExtra("title"));
        // opened, it is marked read, so the next reload of the home hides the banner
        waitUntil(() -> ((Number) store.table("notices").get(0).get("isRead")).intValue() == 1);
    }

    @Test
    public void theCodeImageShareSendsAPicture() {
        openHome();
        SimpleMainFragment home = null;
        // Keeps the last SimpleMainFragment among the support fragments.
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            home = page instanceof SimpleMainFragment ? (SimpleMainFragment) page : home;
        }
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens the home started before
        }
        // onClick(1) is the share choice that this test expects to send the code image; it reaches
        // the activity as a chooser.
        new SimpleMainActivityShareImageListener(new SimpleMainActivityBoomClickListener(home)).onClick(1);
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void radarLoopListsItsFrames() {
        View home = openHome();
        waitUntil(() -> items(home, R.id.leidaTimeRv) > 0);
    }

    @Test
    public void rainAndDisasterTabsAreFilled() {
        View home = openHome();
        // The rain card is expected to have exactly two tabs, and its time label shows a range
        // joined by 至.
        waitUntil(() -> ((TabLayout) home.findViewById(R.id.rainTablayout)).getTabCount() == 2);
        waitUntil(() -> ((TabLayout) home.findViewById(R.id.disasterTablayout)).getTabCount() > 0);
        assertTrue(text(home, R.id.rainTimeTv).contains("至"));
    }

    @Test
    public void alarmInfoTileOpensTheAlarmList() {
        // Saving GAOJING as the menu list value is expected to put the 告警信息 (alarm info) tile
        // first in swipeRecycler.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), SharedPreferencesUtils.MENULISTKEY,
                SharedPreferencesUtils.MENULISTVALUE, SharedPreferencesUtils.GAOJING);
        View home = openHome();
        TextView tile = ((RecyclerView) home.findViewById(R.id.swipeRecycler)).getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("告警信息", tile.getText().toString());
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens the home started before
        }
        tile.performClick();
        assertEquals(SueWarningActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productCardAndFeatureStripAreFilled() {
        View home = openHome();
        // The feature strip is filled by the time openHome returns, so it needs no wait; the
        // product list is waited for, and its empty-text label must then be gone.
        assertTrue(items(home, R.id.topMenuRv) > 0);
        waitUntil(() -> items(home, R.id.productRecordRv) > 0);
        assertEquals(View.GONE, home.findViewById(R.id.noProductTv).getVisibility());
    }

    @Test
    public void activityCardShowsTheCropsActivities() {
        Map<String, Object> spray = new HashMap<>();
        spray.put("farmId", "100012");
        spray.put("farmName", "玉米");
        spray.put("name", "喷药");
        // With this extra activity row for 玉米, the activity card is expected to list two
        // activities and become visible.
        store.insert("farmActivities", spray);
        View home = openHome();
        waitUntil(() -> items(home, R.id.activityRecycler) == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_activitymain).getVisibility());
    }

    @Test
    public void aDayAboveTheHighAlarmShowsTheBellWithTheLowAlarmOff() {
        Map<String, Object> limits = new HashMap<>();
        limits.put("userId", "10001");
        // A high limit of 15.0 with the high alarm on ("yes") and the low alarm off ("no") is
        // expected to show the temperature bell on the first forecast day.
        limits.put("maxTmp", "15.0");
        limits.put("minTmp", "-10.0");
        store.insert("thresholds", limits);
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX", "yes");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN", "no");
        openHome();
        waitUntil(() -> items(main.findViewById(android.R.id.content), R.id.weather_recyclerView) > 0);
        RecyclerView days = main.findViewById(R.id.weather_recyclerView);
        // Lays the list out so its first row view exists before its bell icon is checked.
        DisasterTest.layout(days);
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.remindImage_temp).getVisibility());
    }

    @Test
    public void aDayWithoutItsLowOrItsHighShowsADashAmongTheOtherDays() {
        openHome();
        RecyclerView days = main.findViewById(R.id.weather_recyclerView);
        waitUntil(() -> items(main.findViewById(android.R.id.content), R.id.weather_recyclerView) > 0);
        SevenWeatherFragment seven = null;
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            seven = page instanceof SevenWeatherFragment ? (SevenWeatherFragment) page : seven;
        }
        // tonight, then three mornings and evenings: the second lacks its low, the third its high
        seven.getWeatherInfo(ForecastScreensTest.forecast(new double[]{17.0, 5.0}, new double[]{18.0, 999.9}, new double[]{999.9, 6.0}), 35, -10, new ArrayList<>());
        // Three day pairs give three rows. Each 999.9 is drawn as "——", so the expected list reads
        // high then low for each day.
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals(Arrays.asList("17°", "5°", "18°", "——", "——", "6°"), ForecastScreensTest.drawnTemperatures(days));
    }

    @Test
    public void travelWeatherShowsADashForADayWithoutItsLowOrItsHigh() {
        View home = openHome();
        // The GPS provider is enabled on the shadow LocationManager before the travel button is
        // tapped.
        Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.chuxingLayout).performClick();
        // Commits the dialog's pending show so findFragmentByTag finds it at once.
        main.getSupportFragmentManager().executePendingTransactions();
        DangQianWeatherDialog weather = (DangQianWeatherDialog) main.getSupportFragmentManager().findFragmentByTag("DangQianWeatherDialog");
        RecyclerView days = weather.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> items(weather.getView(), R.id.recyclerView) > 0);
        // Replaces what the dialog loaded with the test forecast; the false flag is passed as the
        // call requires.
        weather.getWeatherInfo(ForecastScreensTest.forecast(new double[]{17.0, 5.0}, new double[]{18.0, 999.9}, new double[]{999.9, 6.0}), false);
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals(Arrays.asList("17°", "5°", "18°", "——", "——", "6°"), ForecastScreensTest.drawnTemperatures(days));
    }

    @Test
    public void travelButtonShowsThePlacesWeatherUntilItsCloseIsTapped() {
        View home = openHome();
        Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.chuxingLayout).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragment weather = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DangQianWeatherDialog");
        View view = weather.getView();
        waitUntil(() -> !text(view, R.id.localTv).isEmpty() && items(view, R.id.recyclerView) > 0);
        LineChart visibility = view.findViewById(R.id.zhe_xian3);
        waitUntil(() -> visibility.getData() != null);
        // The visibility chart's left axis maximum must be set above its highest data value.
        assertTrue(visibility.getAxisLeft().getAxisMaxValue() > visibility.getData().getYMax());
        view.findViewById(R.id.img_close).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // After the close tap and the pending removal, no fragment with the tag is left.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("DangQianWeatherDialog"));
    }
}
