/*
 * Checks the texts on the around-people screen. growersOf logs in as user 10002, saves a farm id
 * through MyApp, builds AroundPeopleTableActivity and returns the crop-count text once it is
 * non-empty. One test counts the growers of a followed crop and one covers a crop nobody nearby
 * grows. The third inserts two diary rows dated today that share a cropId and farmActivitiesId,
 * then reads the line summing up today's activities.
 */
package com.example.administrator.sdsweather.main.three.AroundPeople;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AroundPeopleTableTest extends AppTest {

    private AroundPeopleTableActivity activity;

    /**
     * The farm id is saved before setup(), which runs the activity up to resumed, so the value is
     * already in place when the screen starts. The wait keeps the count from being read while the
     * text is still empty.
     */
    private String growersOf(String farmId) {
        loginAs("10002");
        MyApp.saveFarmId(farmId);
        activity = Robolectric.buildActivity(AroundPeopleTableActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.aroundCropNumTv);
        waitUntil(() -> count.getText().length() > 0);
        return count.getText().toString();
    }

    @Test
    public void farmersAroundMeGrowingTheSelectedCrop() {
        // 10001 grows 玉米 (5.5 mu) a few km from Jinan, where the default location is.
        assertEquals("您方圆30公里有1人种植了玉米", growersOf("100012"));
    }

    @Test
    public void neighboursActivitiesOfTodayAreCounted() {
        for (String userId : new String[] {"10001", "10003"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("cropId", "100010");
            // Using today's date in yyyy-MM-dd form puts both rows on the current day. Two rows
            // with farmActivitiesId 2 give the count of 2 in the expected line.
            row.put("saveTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            row.put("farmActivitiesId", "2");
            store.insert("diary", row);
        }
        growersOf("100010");
        TextView today = activity.findViewById(R.id.todayActivityTv);
        waitUntil(() -> today.getText().toString().startsWith("今天周围共"));
        assertEquals("今天周围共进行了农事活动：灌溉2次,", today.getText().toString());
    }

    @Test
    public void nobodyAroundGrowsAnUnfollowedCrop() {
        assertEquals("您方圆30公里无人种植苹果", growersOf("100000"));
    }
}
