/*
 * Tests the warning list against the user's position in the Location_value preferences. The
 * position set before each test selects one warning, shown red until read. Clicking it starts the
 * detail screen and records a read for the user, after which a fresh list shows it black. Other
 * coordinates select a county with two warnings, and a third position shows the empty message with
 * the list hidden.
 */
package com.example.administrator.sdsweather.main.one.warning.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class WarningTest extends AppTest {

    /**
     * Runs before each test, so a test that writes other coordinates overrides this position for
     * itself only.
     */
    @Before
    public void placeUser() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.15");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
    }

    /**
     * Holds the screen last built by openList so a test can read the activities it started.
     */
    private YujingMainActivity screen;

    /**
     * Builds a fresh list screen on every call, waits for its adapter, then lays out the rows so
     * that child 0 exists.
     */
    private RecyclerView openList() {
        screen = Robolectric.buildActivity(YujingMainActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void warningsOfMyCountyOpenAndTurnRead() {
        loginAs("30001");
        RecyclerView rows = openList();
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView line = rows.getChildAt(0).findViewById(R.id.yujing_ming);
        assertEquals(true, line.getText().toString().endsWith("发布大风蓝色预警"));
        // Red text marks a warning the user has not read yet.
        assertEquals(Color.RED, line.getCurrentTextColor());

        line.performClick();
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        // The read is stored asynchronously, so the wait for the warningReads row must come before
        // reopening the list, which decides the colour from it.
        waitUntil(() -> !store.find("warningReads", row -> "30001".equals(row.get("userId"))).isEmpty());
        YujinInfoActivity info = Robolectric.buildActivity(YujinInfoActivity.class, detail).setup().get();
        // The detail screen is built from the intent the list started and shows the full warning
        // title.
        assertEquals("济南市气象台发布大风蓝色预警", ((TextView) info.findViewById(R.id.yujing_biaoti)).getText().toString());

        TextView again = openList().getChildAt(0).findViewById(R.id.yujing_ming);
        // Once read, the same warning shows in black.
        assertEquals(Color.BLACK, again.getCurrentTextColor());
    }

    @Test
    public void countyWarningsStayInTheirCountyAndOldOnesDrop() {
        loginAs("30002");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.53");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.68");
        // These coordinates select a county with two current warnings.
        assertEquals(2, openList().getAdapter().getItemCount());

        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.14");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.19");
        screen = Robolectric.buildActivity(YujingMainActivity.class).setup().get();
        TextView empty = screen.findViewById(R.id.tv_nodata);
        // The empty message is set asynchronously after loading, so the wait matches its ending.
        waitUntil(() -> empty.getText().toString().endsWith("当前地区暂无预警"));
        // With nothing to show, the list view is hidden rather than left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.warning_recyclerView).getVisibility());
    }
}
