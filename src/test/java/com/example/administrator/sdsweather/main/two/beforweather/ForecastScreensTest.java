/*
 * Opens the forecast screens reached from the weather tab and checks what they show for a location
 * saved in shared preferences and a cached station. These are seven day tabs starting today, a
 * 24-row hourly list, and a 120-minute rain chart whose place follows a map tap. Several tests
 * then push a hand-built forecast straight into a screen's getWeatherInfo, replacing what it
 * loaded. They check that a missing high or low shows as a dash both in the tab pages and in the
 * temperature curves of the day lists. The forecast and drawnTemperatures helpers are public
 * static and use no test state.
 */
package com.example.administrator.sdsweather.main.two.beforweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.beforweather.activity.HourWeatherAcitivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.MinuteWeatherActivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforAcitivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity;
import com.example.administrator.sdsweather.main.two.weather.QiDayWeather_dqDialog;
import com.example.administrator.sdsweather.model.WeatherApi;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The forecasts the weather tab opens: seven days (36), hourly (37), minute rain (38). */
public class ForecastScreensTest extends AppTest {

    /**
     * Runs before every test, so each starts from the same location and station unless it clears
     * or overwrites them first.
     */
    @Before
    public void locatedInJinan() {
        // As the location fix and the home's station lookup leave them.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.15");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "district", "历下区");
        // stationWithoutForecastsSaysSo overwrites this cached station before it opens its screen.
        MyApp.saveCacheCiTySite("54823");
    }

    /** Taps a button of the weather tab and opens the screen it starts. */
    private <T extends Activity> T openFromWeatherTab(int button, Class<T> screen) {
        // Each call builds a new MainActivity. The started Intent is checked against the expected
        // class before the screen is built from it, so a button wired to another screen fails
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabTwo).performClick();
        main.findViewById(button).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lays the list out at 1080x1920 on every call so children exist. position indexes attached
     * children, not adapter positions, so rows past the laid-out area return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /**
     * A forecast as the service sends it: tonight's 20:00 record, then a morning (08:00) and an
     * evening for each {high, low} pair, 999.9 standing for a missing temperature.
     */
    public static List<WeatherApi> forecast(double[]... highLow) {
        List<WeatherApi> records = new ArrayList<>();
        // Starts from today at 20:00 local time; the current minutes and seconds stay but the
        // formats below drop them.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 20);
        // The issue time is today's date with a fixed 0800 suffix, the same for every record.
        String issued = new SimpleDateFormat("yyyyMMdd").format(at.getTime()) + "0800";
        // Produces 2n+1 records 12 hours apart. For two pairs that is five: 20:00 today, then
        // 08:00 and 20:00 for each of the next two days.
        for (int i = 0; i <= 2 * highLow.length; i++) {
            WeatherApi record = new WeatherApi();
            record.setQbtime(issued);
            // The forecast time is yyyyMMddHH plus 00, so the first record ends in 2000 and the
            // next in 0800.
            record.setYbtime(new SimpleDateFormat("yyyyMMddHH").format(at.getTime()) + "00");
            record.setWep_12h(1.0);
            // Only odd indices, the 08:00 records, get temperatures; i / 2 rounds down, so record
            // 1 takes pair 0 and record 3 takes pair 1. Even records keep WeatherApi's defaults.
            if (i % 2 == 1) {
                record.setTem_max(highLow[i / 2][0]);
                record.setTem_min(highLow[i / 2][1]);
            }
            records.add(record);
            at.add(Calendar.HOUR_OF_DAY, 12);
        }
        return records;
    }

    /** The texts the temperature curves of the day columns draw, high then low of each day. */
    public static List<String> drawnTemperatures(RecyclerView days) {
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            // A new 64x128 canvas per column keeps each shadow's text history to that column's
            // texts, in draw order.
            Canvas canvas = new Canvas(Bitmap.createBitmap(64, 128, Bitmap.Config.ARGB_8888));
            // row() lays the list out again for every index.
            row(days, i).findViewById(R.id.weatherView).draw(canvas);
            for (int k = 0; k < Shadows.shadowOf(canvas).getTextHistoryCount(); k++) {
                drawn.add(Shadows.shadowOf(canvas).getDrawnTextEvent(k).text);
            }
        }
        return drawn;
    }

    @Test
    public void sevenDaysGetOneTabEachStartingToday() {
        beforNewAcitivity screen = openFromWeatherTab(R.id.sevenDayYBLayout, beforNewAcitivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // Waits for the seven tabs of the screen's own load before checking the first two tags and
        // today's date in month/day form.
        waitUntil(() -> tabs.getTabCount() == 7);
        assertEquals("今天", tabs.getTabAt(0).getTag());
        assertEquals("明天", tabs.getTabAt(1).getTag());
        String today = new SimpleDateFormat("MM/dd").format(Calendar.getInstance().getTime());
        assertEquals(today, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.timeTv)).getText().toString());
    }

    @Test
    public void sevenDaysWithoutASavedLocation() {
        // Clears the whole Location_value file the @Before filled, leaving no saved longitude,
        // latitude or district. The test checks only that seven tabs still appear.
        MyApp.AppContext.getSharedPreferences("Location_value", 0).edit().clear().commit();
        beforNewAcitivity screen = openFromWeatherTab(R.id.sevenDayYBLayout, beforNewAcitivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        waitUntil(() -> tabs.getTabCount() == 7);
    }

    @Test
    public void sevenDaysShowADashForADayWithoutItsLowOrItsHigh() {
        beforNewAcitivity screen = openFromWeatherTab(R.id.sevenDayYBLayout, beforNewAcitivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        waitUntil(() -> tabs.getTabCount() == 7);
        // Feeds three days straight in with an empty second list: the second day lacks its low and
        // the third its high.
        screen.getWeatherInfo(forecast(new double[]{17.0, 5.0}, new double[]{18.0, 999.9}, new double[]{999.9, 6.0}), new ArrayList<>());
        // The tab count falling from seven to three shows the hand-built forecast has replaced the
        // loaded one.
        waitUntil(() -> tabs.getTabCount() == 3);
        List<String> shown = new ArrayList<>();
        // Reads the day temperature text of each page fragment the pager adapter holds, in page
        // order.
        for (android.support.v4.app.Fragment page : screen.getMPagerAdapter().getMFragmentList()) {
            shown.add(((TextView) page.getView().findViewById(R.id.dayTmpTv)).getText().toString());
        }
        assertEquals(Arrays.asList("17/5°", "18/——°", "——/6°"), shown);
    }

    @Test
    public void detailedSevenDaysShowADashForADayWithoutItsLowOrItsHigh() {
        // This screen is built directly from an Intent carrying lat and lon extras rather than
        // opened from the weather tab.
        Intent intent = new Intent(MyApp.AppContext, beforAcitivity.class).putExtra("lat", "36.65").putExtra("lon", "117.15");
        beforAcitivity screen = Robolectric.buildActivity(beforAcitivity.class, intent).setup().get();
        RecyclerView days = screen.findViewById(R.id.qiday_recyclerView);
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        // The count is asserted without waiting, so this getWeatherInfo is expected to update the
        // list before it returns.
        screen.getWeatherInfo(forecast(new double[]{17.0, 5.0}, new double[]{18.0, 999.9}, new double[]{999.9, 6.0}));
        assertEquals(3, days.getAdapter().getItemCount());
        // Two texts per day, high then low, with the dash drawn without a degree sign.
        assertEquals(Arrays.asList("17°", "5°", "18°", "——", "——", "6°"), drawnTemperatures(days));
    }

    @Test
    public void currentWeatherOfTheForecastShowsADashForADayWithoutItsLowOrItsHigh() {
        beforNewAcitivity screen = openFromWeatherTab(R.id.sevenDayYBLayout, beforNewAcitivity.class);
        // Tapping the current-weather text shows the dialog, which can be found by tag once
        // pending transactions run.
        screen.findViewById(R.id.dangqianTv).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        QiDayWeather_dqDialog dialog = (QiDayWeather_dqDialog) screen.getSupportFragmentManager().findFragmentByTag("QiDayWeather_dqDialog");
        RecyclerView days = dialog.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        dialog.getWeatherInfo(forecast(new double[]{17.0, 5.0}, new double[]{18.0, 999.9}, new double[]{999.9, 6.0}));
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals(Arrays.asList("17°", "5°", "18°", "——", "——", "6°"), drawnTemperatures(days));
    }

    @Test
    public void stationWithoutForecastsSaysSo() {
        // Replaces the station cached in @Before before the screen opens.
        MyApp.saveCacheCiTySite("59999");
        beforNewAcitivity screen = openFromWeatherTab(R.id.sevenDayYBLayout, beforNewAcitivity.class);
        waitUntil(() -> ShadowToast.showedToast("暂无预报"));
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void hourlyForecastListsTheNext24HoursOfTheStation() {
        HourWeatherAcitivity screen = openFromWeatherTab(R.id.hourYbLayout, HourWeatherAcitivity.class);
        RecyclerView hours = screen.findViewById(R.id.hourRv);
        waitUntil(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 24);
        View first = row(hours, 0);
        // The first row must carry the current hour, formatted as two digits and a suffix.
        String hour = new SimpleDateFormat("HH时").format(Calendar.getInstance().getTime());
        assertEquals(hour, ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        // Jinan's station: wind from the north-east.
        assertTrue(((TextView) first.findViewById(R.id.tv_uvfeng)).getText().toString().endsWith("东北风"));
    }

    @Test
    public void hourlyForecastWithoutASavedLocationIsJinans() {
        // Same clearing as in sevenDaysWithoutASavedLocation; 24 rows must still arrive.
        MyApp.AppContext.getSharedPreferences("Location_value", 0).edit().clear().commit();
        HourWeatherAcitivity screen = openFromWeatherTab(R.id.hourYbLayout, HourWeatherAcitivity.class);
        RecyclerView hours = screen.findViewById(R.id.hourRv);
        waitUntil(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 24);
    }

    @Test
    public void minuteRainOfTheLocationThenOfATappedPoint() {
        MinuteWeatherActivity screen = openFromWeatherTab(R.id.tenDayYBLayout, MinuteWeatherActivity.class);
        TextView title = screen.findViewById(R.id.titleTv);
        BarChart chart = screen.findViewById(R.id.activityBarChart);
        // Jinan stays below 85 % humidity all day: no rain; all 120 minutes are drawn.
        waitUntil(() -> chart.getData() != null);
        assertEquals("未来两小时不会下雨", title.getText().toString());
        // getXValCount counts the chart's x entries, one per minute of the two hours.
        assertEquals(120, chart.getData().getXValCount());
        TextView place = screen.findViewById(R.id.locaAddtTv);
        // The place starts as the district saved in @Before.
        assertEquals("历下区", place.getText().toString());
        ((MapView) screen.findViewById(R.id.Map_RadatChart)).getMap().performMapClick(new LatLng(36.1, 120.3));
        // The tap elsewhere on the map must replace the district with some other non-empty place;
        // the exact text is not checked.
        waitUntil(() -> !"历下区".equals(place.getText().toString()));
        assertTrue(place.getText().length() > 0);
    }
}
