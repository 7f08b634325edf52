/*
 * Tests the around-people map as user 10002, who follows corn. The summary image gets its click
 * listener only once the growers are loaded; tapping it shows the count and the total area. The
 * map then holds the circle around the user, a marker for his planting area and grower markers
 * tagged as clusters.
 */
package com.example.administrator.sdsweather.main.three.AroundPeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class AroundPeopleMapTest extends AppTest {

    /** Opens the map as 10002, who follows 玉米 on 3 mu. */
    private AroundPeopleActivity openAsMaizeGrower() {
        loginAs("10002");
        Map<String, Object> farm = new LinkedHashMap<>();
        farm.put("userId", "10002");
        farm.put("farmProductId", "100012");
        farm.put("mushu", 3);
        // mushu 3 is this user's area, which is added into the total the summary reports.
        store.insert("userFarm", farm);
        return Robolectric.buildActivity(AroundPeopleActivity.class).setup().get();
    }

    @Test
    public void summaryCountsTheGrowersOfMyCropsAroundMe() {
        // 10002 follows 玉米 on 3 mu; 10001 grows it on 5.5 mu a few km away, 10003 (Tai'an) is too far.
        AroundPeopleActivity screen = openAsMaizeGrower();
        View summary = screen.findViewById(R.id.cropCountImage);
        // The click listener is set only after the data loads, so its presence marks the screen as
        // ready.
        waitUntil(() -> Shadows.shadowOf(summary).getOnClickListener() != null);
        summary.performClick();
        // Two growers are counted, this user and 10001, and their areas give 3 + 5.5 = 8.5 mu.
        assertEquals("周围20公里内共有2位种植户和您种植作物相同,总共8.5亩田园种植玉米。",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mySpotsLeaveTheCircleAndTheGrowersOnTheMap() {
        // 10002 grows 玉米 like 10001 and has the planting area 李家苹果园: both answers draw.
        AroundPeopleActivity screen = openAsMaizeGrower();
        BaiduMap map = screen.getMBaiduMap();
        View summary = screen.findViewById(R.id.cropCountImage);
        // Both answers must have drawn: the listener is set, and a marker titled with the planting
        // area name followed by a dash exists.
        waitUntil(() -> Shadows.shadowOf(summary).getOnClickListener() != null && map.getOverlays().stream()
                .anyMatch(o -> o instanceof Marker && String.valueOf(((Marker) o).getTitle()).startsWith("李家苹果园-")));
        // The circle is the overlay that is not a Marker.
        assertTrue("circle", map.getOverlays().stream().anyMatch(o -> !(o instanceof Marker)));
        // Grower markers carry a cluster key in their extra info, which tells them apart from the
        // planting area marker.
        assertTrue("growers", map.getOverlays().stream()
                .anyMatch(o -> o.getExtraInfo() != null && o.getExtraInfo().containsKey("cluster")));
    }
}
