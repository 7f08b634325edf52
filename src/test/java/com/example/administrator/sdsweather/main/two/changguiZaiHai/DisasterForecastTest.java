/*
 * Checks the disaster forecast screen for a logged-in user in a saved region. It covers the crop
 * spinner and disaster list, the days listed for a chosen disaster, and an affected-users-and-area
 * line that changes with the disaster and day picked. A user following a crop without forecasts
 * gets a toast and no disaster list. Rows are clicked through clickItem, which finds them by their
 * shown text rather than by position.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class DisasterForecastTest extends AppTest {

    /**
     * Logs in and saves the region before building the activity so its first load uses both; it
     * waits for nothing.
     */
    private DisasterYbActivity open(String userId) {
        loginAs(userId);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        return Robolectric.buildActivity(DisasterYbActivity.class).setup().get();
    }

    /** The day n days from today as the screens show it: seeded forecasts give their days from today. */
    private static String day(int n) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Clicks the inner clickable layout of the first attached row whose itemTv equals text. If no
     * attached row matches, the test fails with an AssertionError naming the text. Rows outside
     * the laid-out area are not searched.
     */
    private static void clickItem(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.itemTv)).getText().toString())) {
                item.findViewById(R.id.zaihailuoquLay).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void disasterMapsOfMyCropByDisasterAndDay() {
        DisasterYbActivity screen = open("10001");
        TextView reach = screen.findViewById(R.id.validUserTv);
        RecyclerView names = screen.findViewById(R.id.disasterNameRv);
        RecyclerView days = screen.findViewById(R.id.disasterTimeRv);
        waitUntil(() -> names.getChildCount() == 2);
        assertEquals("玉米", ((Spinner) screen.findViewById(R.id.cropNameSpinner)).getSelectedItem());
        clickItem(names, "干旱");
        waitUntil(() -> days.getChildCount() == 2);
        // Asserted right after the days appear, before any day is clicked.
        assertEquals("影响用户：1人    影响面积：1200亩", reach.getText().toString());
        clickItem(days, day(1));
        // Picking tomorrow changes the area, so waiting on the new suffix avoids matching the
        // earlier text.
        waitUntil(() -> reach.getText().toString().endsWith("800亩"));
        clickItem(names, "大风");
        // Switching the disaster reloads the days, here to a single day with its own area.
        waitUntil(() -> days.getChildCount() == 1 && reach.getText().toString().endsWith("300亩"));
    }

    @Test
    public void cropWithoutForecastSaysDisasterIsUnlikely() {
        // Seeds a farm row so user 20002 follows a product the screen finds no forecast for.
        Map<String, Object> farm = new LinkedHashMap<>();
        farm.put("userId", "20002");
        farm.put("farmProductId", "100010");
        store.insert("userFarm", farm);
        DisasterYbActivity screen = open("20002");
        waitUntil(() -> ShadowToast.showedToast("农业气象灾害发生几率小"));
        assertEquals(View.GONE, screen.findViewById(R.id.disasterNameRv).getVisibility());
    }
}
