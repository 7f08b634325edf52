/*
 * Follows a greenhouse from the user's site list to its history charts, using readings stored with
 * dates relative to today. The site list is reached from the main screen's button, a site's row
 * opens its page by `id`, and the history button opens tabbed line charts read through `chartOf`.
 * A user without sites is expected to get an "empty" toast instead.
 */
package com.example.administrator.sdsweather.main.three.pengwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class GreenhouseTest extends AppTest {

    /**
     * Dates are computed from today so the readings always fall inside the ranges the screens ask
     * for; e.g. `daysAgo` 7 with "12:00" stores "yyyy-MM-dd 12:00" for the date a week back. All
     * readings belong to device "301".
     */
    private void addReading(int daysAgo, String time, double temperature, double humidity) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("deviceId", "301");
        row.put("showText", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + time);
        row.put("temperature", temperature);
        row.put("humidity", humidity);
        store.insert("greenhouse_reading", row);
    }

    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    private static LineData chartOf(LiShiInfoActivity screen, int tab) {
        // A tab's fragment has no view until it is shown, so null is returned and `waitUntil`
        // keeps polling.
        View page = screen.getMFragmentList().get(tab).getView();
        return page == null ? null : ((LineChart) page.findViewById(R.id.linechart_shidu)).getData();
    }

    @Test
    public void mySitesListAndASiteShowsItsReadings() {
        loginAs("10001");
        // The 14:00 reading is inserted before the 08:00 one, yet the chart expects 08:00 first,
        // so the order has to come from the screen, not from insertion.
        addReading(0, "14:00", 26.5, 61);
        addReading(0, "08:00", 18.0, 80);
        addReading(7, "12:00", 22.0, 70);
        MyHouseSiteMainActivity main = Robolectric.buildActivity(MyHouseSiteMainActivity.class).setup().get();
        main.findViewById(R.id.InsideShedImage).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        MyHouseSiteActivity list = Robolectric.buildActivity(MyHouseSiteActivity.class, next).setup().get();
        RecyclerView sites = list.findViewById(R.id.mySiteListRv);
        waitUntil(() -> sites.getAdapter() != null);
        layout(sites);
        assertEquals("一号棚", ((TextView) sites.getChildAt(0).findViewById(R.id.siteNameT)).getText().toString());
        assertEquals("在线", ((TextView) sites.getChildAt(0).findViewById(R.id.siteStateTv)).getText().toString());
        assertEquals("自动", ((TextView) sites.getChildAt(0).findViewById(R.id.moshiTv)).getText().toString());

        // The click target is the row's border layout, and the started Intent must carry the site
        // ID "301".
        sites.getChildAt(0).findViewById(R.id.siteBorderLay).performClick();
        next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("301", next.getStringExtra("id"));
        MyHouseActivity site = Robolectric.buildActivity(MyHouseActivity.class, next).setup().get();
        site.findViewById(R.id.siteLiShiBtn).performClick();
        next = Shadows.shadowOf(site).getNextStartedActivity();
        LiShiInfoActivity history = Robolectric.buildActivity(LiShiInfoActivity.class, next).setup().get();
        waitUntil(() -> chartOf(history, 0) != null && chartOf(history, 2) != null);
        assertEquals(Arrays.asList("08:00", "14:00"), chartOf(history, 0).getXVals());
        // Data set 1 is expected to peak at 26.5, the highest of the temperature values given.
        assertEquals(26.5f, chartOf(history, 0).getDataSets().get(1).getYMax(), 0.01f);
        // Tab 0 shows today's two times, while tab 2 is expected to hold a single x value.
        assertEquals(1, chartOf(history, 2).getXValCount());
    }

    @Test
    public void aUserWithoutSitesIsToldThereAreNone() {
        loginAs("10002");
        // The site list is built with no Intent; user 10002 has no sites, so the toast is the only
        // result to check.
        Robolectric.buildActivity(MyHouseSiteActivity.class).setup();
        waitUntil(() -> ShadowToast.showedToast("暂无大棚信息"));
        assertTrue(ShadowToast.showedToast("暂无大棚信息"));
    }
}
