/*
 * Robolectric tests that reach two live-weather screens from MainActivity's weather tab. The
 * helper taps the tab and a button, then builds the activity from the intent MainActivity started,
 * so the screen gets the same extras. A cached site code picks which station's observations load.
 * The map test switches the element shown and taps a station marker to check the intent that opens
 * that station's live page.
 */
package com.example.administrator.sdsweather.main.two.liveweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.LatticeWeather.LiveMapActivity;
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** County live observations (35) and the live station map (40), opened from the weather tab. */
public class LiveWeatherTest extends AppTest {

    /**
     * Returns the next activity intent MainActivity recorded. The second tab must be tapped first
     * so that the button's view is showing.
     */
    private Intent tapOnWeatherTab(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabTwo).performClick();
        main.findViewById(button).performClick();
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countyLiveChartsTheLastDayOfItsStation() {
        // The cached city site picks the station whose last day is charted.
        MyApp.saveCacheCiTySite("54823");
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class, tapOnWeatherTab(R.id.quxianLayout)).setup().get();
        // The time label ends with "更新" only after the observations have loaded and been shown.
        waitUntil(() -> text(screen, R.id.shijian).endsWith("更新"));
        // 25 hourly observations, oldest first.
        LineChart temperature = screen.findViewById(R.id.linechart_temMax);
        assertEquals(25, temperature.getData().getXValCount());
    }

    @Test
    public void stationWithoutObservationsSaysSo() {
        // Site 59999 has no observations, and the only result checked is the toast.
        MyApp.saveCacheCiTySite("59999");
        Robolectric.buildActivity(LiveActivity.class, tapOnWeatherTab(R.id.quxianLayout)).setup();
        waitUntil(() -> ShadowToast.showedToast("站点无实况数据"));
    }

    @Test
    public void liveMapSwitchesElementAndAStationOpensItsLive() {
        Intent intent = tapOnWeatherTab(R.id.liveMapLayout);
        assertEquals(LiveMapActivity.class.getName(), intent.getComponent().getClassName());
        LiveMapActivity screen = Robolectric.buildActivity(LiveMapActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.AroundPeopleMap)).getMap();
        // Two overlays are expected once loading finishes, one marker per station.
        waitUntil(() -> text(screen, R.id.updateTime).endsWith("更新") && map.getOverlays().size() == 2);
        RecyclerView elements = screen.findViewById(R.id.disasterTimeRv);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and the layout that follows attaches
        // the element rows so that getChildAt(1) exists.
        elements.measure(0, 0);
        elements.layout(0, 0, 1080, 200);
        elements.getChildAt(1).findViewById(R.id.zaihailuoquLay).performClick();
        // Lays out again after the click so that the element list shows the new selection.
        elements.layout(0, 0, 1080, 200);
        // Rain is the sum of the hour before the observation.
        waitUntil(() -> text(screen, R.id.updateTime).contains("～"));
        // Every overlay is cast to Marker, and the one titled with site 54823 is kept.
        Marker jinan = null;
        for (Overlay overlay : map.getOverlays()) {
            if ("54823".equals(((Marker) overlay).getTitle())) {
                jinan = (Marker) overlay;
            }
        }
        // Tapping the marker starts LiveActivity with the site code and the station name as
        // extras.
        map.performMarkerClick(jinan);
        Intent live = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("54823", live.getStringExtra("site"));
        assertEquals("济南", live.getStringExtra("siteName"));
    }
}
