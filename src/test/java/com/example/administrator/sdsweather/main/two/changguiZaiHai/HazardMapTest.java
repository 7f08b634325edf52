/*
 * Checks the regional hazard screen for a location saved in shared preferences. It titles the
 * first likely hazard with its day and affected share and fills that hazard's strip. The title
 * stays put when a cell of an empty strip is tapped, and a toast appears when the location has no
 * forecasts. Each test builds its own activity after the @Before has saved the location.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HazardMapTest extends AppTest {

    /**
     * Saves the location before each test; regionWithoutForecastsSaysHazardsAreUnlikely later
     * overwrites longitude and latitude but keeps the district.
     */
    @Before
    public void placeUser() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.15");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "district", "历下区");
    }

    /** The day n days from today as the screens show it: seeded forecasts give their days from today. */
    private static String day(int n) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void firstLikelyHazardOfMyRegionIsShown() {
        changguiZaiHaiActivity screen = Robolectric.buildActivity(changguiZaiHaiActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.zaihaiTitleTv);
        // The title is empty until the load finishes, so any text means it has been set.
        waitUntil(() -> title.getText().length() > 0);
        // The four spaces between hazard name and area must match the screen's format exactly.
        assertEquals(day(1) + " 暴雨    影响面积:35%", title.getText().toString());
        RecyclerView rain = screen.findViewById(R.id.zaihaiBaoYuRv);
        // The rain strip is read without a layout pass, since only its adapter count is checked.
        assertEquals(2, rain.getAdapter().getItemCount());
    }

    @Test
    public void tappingACellOfAStripWithoutForecastsKeepsTheShownHazard() {
        changguiZaiHaiActivity screen = Robolectric.buildActivity(changguiZaiHaiActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.zaihaiTitleTv);
        waitUntil(() -> title.getText().length() > 0);
        // Jinan has no 暴雪 forecasts: its strip holds placeholder cells only.
        RecyclerView snow = screen.findViewById(R.id.zaihaiDayuRv);
        // measure(0, 0) passes UNSPECIFIED specs, so the strip takes its wanted size before layout
        // gives it children.
        snow.measure(0, 0);
        snow.layout(0, 0, 1080, 1920);
        snow.getChildAt(0).findViewById(R.id.zaihailuoquLay).performClick();
        // Compared right after the click, so the title must stay as it was, not just return to it
        // later.
        assertEquals(day(1) + " 暴雨    影响面积:35%", title.getText().toString());
    }

    @Test
    public void regionWithoutForecastsSaysHazardsAreUnlikely() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "115.42");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "35.25");
        // No activity reference is kept because the toast is the only thing checked.
        Robolectric.buildActivity(changguiZaiHaiActivity.class).setup();
        waitUntil(() -> ShadowToast.showedToast("未来十天气象灾害发生几率较小"));
    }
}
