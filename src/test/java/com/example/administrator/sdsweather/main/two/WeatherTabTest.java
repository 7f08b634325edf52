/*
 * Opens the main screen's second tab and checks its map. Station markers load for the current
 * zoom, and tapping one starts the seven-day screen with that station's name, latitude and a qg
 * flag. Zooming to 12 adds more markers, and zooming back to 9 removes them. The weather dialog's
 * share button swaps the radar chart for a map snapshot, starts a PNG share chooser, then restores
 * the chart. Marker titles join name, latitude and longitude with dashes, which is how the tests
 * pick stations.
 */
package com.example.administrator.sdsweather.main.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity;
import com.example.administrator.sdsweather.main.two.weather.WeatherDialog;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The weather tab as the main screen shows it, and its weather screenshot. */
public class WeatherTabTest extends AppTest {

    /**
     * Set by openWeatherTab so tests can read the Intents this activity started.
     */
    private MainActivity main;

    /**
     * Builds a fresh MainActivity on each call, replacing main, and returns the map view found
     * after tapping the second tab.
     */
    private View openWeatherTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabTwo).performClick();
        return main.findViewById(R.id.GlobalWeatherMap);
    }

    /**
     * Collects titles of Marker overlays only, so other overlays on the map do not change the
     * counts the tests wait on.
     */
    private static List<String> markerTitles(BaiduMap map) {
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                titles.add(((Marker) overlay).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void stationsShowTheirForecastAndAMarkerOpensItsSevenDays() {
        BaiduMap map = ((MapView) openWeatherTab()).getMap();
        // The coarse (level 12) stations of Shandong: Jinan and Qingdao.
        waitUntil(() -> markerTitles(map).size() == 2);
        assertTrue(markerTitles(map).contains("济南-36.65-117.12"));
        // The loop keeps the last marker whose title starts with the station name.
        Marker jinan = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getTitle().startsWith("济南")) {
                jinan = (Marker) overlay;
            }
        }
        map.performMarkerClick(jinan);
        Intent seven = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(beforNewAcitivity.class.getName(), seven.getComponent().getClassName());
        // All extras are Strings: the name and a latitude matching the marker title's middle
        // field, with qg as the text true.
        assertEquals("济南", seven.getStringExtra("localhostText"));
        assertEquals("36.65", seven.getStringExtra("lat"));
        assertEquals("true", seven.getStringExtra("qg"));
    }

    @Test
    public void weatherDialogSharesAScreenshotAndGivesTheMapBack() {
        openWeatherTab();
        main.findViewById(R.id.weatherLayout).performClick();
        // Running pending transactions attaches the dialog fragment so it can be found by its tag.
        main.getSupportFragmentManager().executePendingTransactions();
        WeatherDialog dialog = (WeatherDialog) main.getSupportFragmentManager().findFragmentByTag("WeatherDialog");
        dialog.getView().findViewById(R.id.shareBtn).performClick();
        // The map's snapshot stands in for the map while the picture is taken.
        waitUntil(() -> dialog.getImg_tihuanMap().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.map_leidaRadatChart).getVisibility());
        // Advances the main looper by 2.5 seconds so work the dialog posts with a delay runs
        // before the chooser is read.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // The chooser is started through the application, not through main, so it is read from the
        // application's shadow.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image type is on the Intent wrapped inside the chooser, not on the chooser itself.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.map_leidaRadatChart).getVisibility());
        assertEquals(View.GONE, dialog.getImg_tihuanMap().getVisibility());
    }

    @Test
    public void zoomingPastElevenAddsTheFineStationsAndBackRemovesThem() {
        BaiduMap map = ((MapView) openWeatherTab()).getMap();
        waitUntil(() -> markerTitles(map).size() == 2);
        // Zoom 12 is past eleven, the threshold the test name gives for adding the finer stations.
        map.performMapStatusChange(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.4, 117.5), 12f));
        // Level 13 (Tai'an, Linyi) together with the coarse stations.
        waitUntil(() -> markerTitles(map).size() == 4);
        assertTrue(markerTitles(map).contains("泰安-36.2-117.09"));
        // Dropping back to zoom 9 must leave just the two coarse markers.
        map.performMapStatusChange(MapStatusUpdateFactory.newLatLngZoom(new LatLng(36.4, 117.5), 9f));
        waitUntil(() -> markerTitles(map).size() == 2);
        assertTrue(!markerTitles(map).contains("泰安-36.2-117.09"));
    }
}
