/*
 * Checks a record list screen that picks its records by the city of the stored location. The open
 * helper saves the coordinates, builds the activity, waits for a non-empty list and lays the list
 * out so its rows exist as child views. Each test then reads row text through the text helper. The
 * tests cover row order and per-row badge visibility, the extras passed on a title tap, a record
 * inserted without picture fields, and different coordinates giving a different record set.
 */
package com.example.administrator.sdsweather.main.two.nongqichanp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinViewPager;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZhuiZongTest extends AppTest {

    /**
     * Must run after any store.insert a test needs, because the list loads when the activity is
     * set up. The wait also needs at least one record for the given location.
     */
    private RecyclerView open(String lon, String lat) {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", lon);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", lat);
        ZhuiZongActivity screen = Robolectric.buildActivity(ZhuiZongActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.productRecordRv);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /**
     * Casts without a check, so id must name a TextView inside row.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfMyCityNewestFirst() {
        RecyclerView rows = open("117.15", "36.65");
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the newer record: it shows nowTimeTv and hides imgTwo. The older row shows
        // imgTwo and sets nowTimeTv to GONE, so the two views use different hidden states.
        View first = rows.getChildAt(0);
        assertEquals("历城区大棚蔬菜防冻服务", text(first, R.id.recordTitleTv));
        assertEquals("济南市历城区", text(first, R.id.recordAddrTv));
        assertEquals("2026年12月15日08时发布", text(first, R.id.recordTimeTv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.nowTimeTv).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.imgTwo).getVisibility());
        View second = rows.getChildAt(1);
        assertEquals("山东省济南市", text(second, R.id.recordAddrTv));
        assertEquals(View.VISIBLE, second.findViewById(R.id.imgTwo).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.nowTimeTv).getVisibility());

        first.findViewById(R.id.recordTitleTv).performClick();
        // The row's context is the activity itself, so this cast reaches the shadow that recorded
        // the started intent.
        Intent next = Shadows.shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(ChanPinViewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("夜间注意加盖草苫。", next.getStringExtra("content"));
        assertEquals("zz3.png", next.getStringExtra("image"));
    }

    @Test
    public void aRecordWithoutPicturesIsListedWithNone() {
        // No image keys are put into this row. level is stored as an Integer, while every other
        // value is a string.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("regionId", "14");
        row.put("sendType", "1");
        row.put("name", "青岛蔬菜冬管服务");
        row.put("time", "202612160900");
        row.put("level", 2);
        row.put("province", "山东省");
        row.put("city", "青岛市");
        row.put("prefix", "record/");
        store.insert("produceRecord", row);
        // The row is inserted before open so the list load sees it. These coordinates match the
        // row's city, and the row is expected as the first one in the list.
        RecyclerView rows = open("120.41", "36.07");
        assertEquals("青岛蔬菜冬管服务", text(rows.getChildAt(0), R.id.recordTitleTv));
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.imgOne).getVisibility());
    }

    @Test
    public void theGeocodedCityPicksTheRegion() {
        RecyclerView rows = open("120.41", "36.07");
        // Without an extra insert, these coordinates give exactly one record, against two for the
        // coordinates used in the first test.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("青岛茶园越冬服务", text(rows.getChildAt(0), R.id.recordTitleTv));
    }
}
