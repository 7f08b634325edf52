/*
 * Tests the farm activity ranking. The user's diary entries count only in his own planting area
 * and are compared with entries of other users nearby. entries seeds diary rows dated today for
 * corn, and the screen shows how many people grow the crop within 30 km and the user's rank.
 * Switching to last year then leaves no records to rank.
 */
package com.example.administrator.sdsweather.main.three.ActivityCount;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityCountTableTest extends AppTest {

    /**
     * Inserts count diary rows for this user and region, all with today's date, crop 100012 and
     * activity id 2.
     */
    private void entries(String userId, String regionId, int count) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("cropId", "100012");
            // Today's date places the rows in the current period, which is also why the last-year
            // view later has none.
            row.put("saveTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            row.put("farmActivitiesId", "2");
            row.put("name", "灌溉");
            row.put("regionId", regionId);
            store.insert("diary", row);
        }
    }

    @Test
    public void myActivitiesInMyAreaAreRankedAgainstTheNeighbours() {
        // 10001 follows 玉米 (seed) and grows it in one area; only his entries of that area count.
        loginAs("10001");
        Map<String, Object> manor = new LinkedHashMap<>();
        manor.put("userInfoId", "10001");
        manor.put("farmProductId", "100012");
        manor.put("manorName", "北园玉米");
        manor.put("lat", "36.67");
        manor.put("lng", "117.13");
        // The store returns the inserted row with its generated id, and that id becomes the region
        // key of the user's entries.
        String area = String.valueOf(store.insert("manor", manor).get("id"));
        entries("10001", area, 2);
        // Appending "0" gives a different region id, for example "5" becomes "50", so these two
        // entries are outside the area and the user's count stays 2.
        entries("10001", area + "0", 2);
        entries("10003", "1", 3);
        ActivityCountTableActivity screen = Robolectric.buildActivity(ActivityCountTableActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        TextView rank = screen.findViewById(R.id.timeActivityCount);
        // Measure and layout run on every poll so views filled after the data arrives are laid
        // out; the wait ends once the rank text is longer than one character.
        waitUntil(() -> {
            decor.measure(0, 0);
            decor.layout(0, 0, 1080, 1920);
            return rank.getText().length() > 1;
        });
        assertEquals("种植区方圆30公里有1人种植了玉米", ((TextView) screen.findViewById(R.id.aroundCropNumTv)).getText().toString());
        // The neighbour's 3 entries are the maximum and the user has 2, so he ranks second.
        assertEquals("农事活动最多的人共进行了3次农事活动,您共进行农事活动2次,您的管理水平排在2名。", rank.getText().toString());

        screen.findViewById(R.id.lastYearTv).performClick();
        // Every seeded entry is dated today, so last year has none and the no-records message
        // replaces the rank.
        waitUntil(() -> "周围无种植区进行农事活动记录".equals(rank.getText().toString()));
    }
}
