/*
 * Exercises LattiveWeatherActivity: a ten-page forecast pager whose pages list hourly wind, a
 * keyword search that moves the forecast point, sharing a map screenshot through a chooser, and
 * map markers for the signed-in user's planting areas. RecyclerViews are measured and laid out by
 * hand because Robolectric does not lay them out, and without that getChildAt returns null.
 */
package com.example.administrator.tzweatherLeader.Main.Two.QhzlWeather.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LattiveWeatherTest extends AppTest {

    @Test
    public void griddedForecastShowsTenDaysOfTheStationWind() {
        LattiveWeatherActivity screen = Robolectric.buildActivity(LattiveWeatherActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.vp_YB);
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 10);
        pages.setCurrentItem(1);
        // Fragment views are created only after the pager shows their page, hence the wait after
        // setCurrentItem.
        waitUntil(() -> screen.getFragmentList().get(1).getView() != null);
        View page = screen.getFragmentList().get(1).getView();
        RecyclerView hours = page.findViewById(R.id.rv_lattic);
        hours.measure(0, 0);
        hours.layout(0, 0, 1080, 400);
        // Page two lists eight hourly rows; the first row's wind speed is shown as "3".
        assertEquals(8, hours.getAdapter().getItemCount());
        View first = hours.getChildAt(0);
        // Jinan's station: 3.2 m/s from the north-east.
        assertEquals("3", ((TextView) first.findViewById(R.id.tv_uvfeng)).getText().toString());
        assertEquals("东北风", ((TextView) first.findViewById(R.id.tv_uvfengxiang)).getText().toString());
    }

    @Test
    public void twoSearchesInARowEachMoveTheForecastPoint() {
        LattiveWeatherActivity screen = Robolectric.buildActivity(LattiveWeatherActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.edit_keywork);
        RecyclerView found = screen.findViewById(R.id.recycleview);
        for (String keyword : new String[] {"青岛", "烟台"}) {
            // Clearing the adapter first makes the wait below see the list for this keyword rather
            // than the one left from the previous search.
            found.setAdapter(null);
            box.setText(keyword);
            waitUntil(() -> found.getAdapter() != null && found.getVisibility() == View.VISIBLE);
            found.measure(0, 0);
            found.layout(0, 0, 1080, 1920);
            found.getChildAt(0).findViewById(R.id.content).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.card_search).getVisibility());
        }
        // After two searches, the box holds the second pick's address and the latitude is 37.541
        // within 0.001, which shows the second search also moved the point.
        assertEquals("烟台市芝罘区芝罘区", box.getText().toString());
        assertEquals(37.541, screen.getMLat(), 0.001);
    }

    @Test
    public void shareSendsAScreenshotOfTheMap() {
        LattiveWeatherActivity screen = Robolectric.buildActivity(LattiveWeatherActivity.class).setup().get();
        screen.findViewById(R.id.title_other_img).performClick();
        // Item 0 of the title menu's dialog is the share action.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ImageView snapshot = screen.findViewById(R.id.img_tihuanMap);
        waitUntil(() -> snapshot.getVisibility() == View.VISIBLE);
        // Advances the clock by 2.5 s so that the delayed share step runs after the snapshot
        // appears.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void aUsersPlantingAreasAreShownBesideTheLocationMarker() {
        Map<String, Object> manor = new HashMap<>();
        manor.put("userInfoId", "10024");
        manor.put("farmProductId", "100000");
        manor.put("manorName", "中园");
        manor.put("mushu", "3");
        manor.put("lat", "36.4");
        manor.put("lng", "117.3");
        manor.put("addr", "济南市");
        // The manor row must exist before the user logs in and the screen opens, so the first load
        // already includes it.
        store.insert("manor", manor);
        loginAs("10024");
        LattiveWeatherActivity screen = Robolectric.buildActivity(LattiveWeatherActivity.class).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.lattiveWeatherMap)).getMap();
        List<String> titles = new ArrayList<>();
        // The list is rebuilt on each poll from every Marker on the map as title@zIndex.
        waitUntil(() -> {
            titles.clear();
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Marker) {
                    titles.add(((Marker) overlay).getTitle() + "@" + overlay.getZIndex());
                }
            }
            return titles.contains("中园-36.4-117.3@0");
        });
        // Exactly two markers, in overlay order: the location marker, with an empty title and
        // zIndex 100 ("@100" and not "null@100"), and the planting area, titled name-lat-lng at
        // zIndex 0.
        assertEquals("[@100, 中园-36.4-117.3@0]", titles.toString());
    }
}
