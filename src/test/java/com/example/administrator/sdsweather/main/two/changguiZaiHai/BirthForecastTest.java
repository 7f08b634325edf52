/*
 * Checks the crop growth-period forecast screen for a user whose followed crops are seeded into
 * the userFarm table before login. The two spinners select the followed crop's type and name, and
 * a list shows its periods. Tapping a period lists its forecast days from today. A crop with no
 * period data shows a toast and hides the day section. The open helper waits for each spinner's
 * adapter and lays the window out after each wait, so the lists have children to read and click.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BirthForecastTest extends AppTest {

    /**
     * Seeds one userFarm row per product id, then logs in and saves the region id, all before the
     * screen is built, so its first load sees them.
     */
    private BirthYbActivity open(String userId, String... productIds) {
        for (String id : productIds) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("farmProductId", id);
            store.insert("userFarm", row);
        }
        loginAs(userId);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        BirthYbActivity screen = Robolectric.buildActivity(BirthYbActivity.class).setup().get();
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.cropTypeSpinner)).getAdapter() != null);
        // Spinner selection callbacks run during layout, so this pass lets the crop type selection
        // fire and fill the name spinner.
        layout(screen.getWindow().getDecorView());
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.cropNameSpinner)).getAdapter() != null);
        layout(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Measures with EXACTLY specs, unlike the measure(0, 0) used elsewhere, so the view takes the
     * full 1080x1920 size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The day n days from today as the screens show it: seeded forecasts give their days from today. */
    private static String day(int n) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Lays the list out, then reads itemTv from each attached child in display order; rows past
     * the laid-out area are not returned.
     */
    private static List<String> texts(RecyclerView list) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.itemTv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aFollowedCropShowsItsPeriodsAndTheirForecastDays() {
        BirthYbActivity screen = open("30031", "100000");
        assertEquals("林果", ((Spinner) screen.findViewById(R.id.cropTypeSpinner)).getSelectedItem());
        assertEquals("苹果", ((Spinner) screen.findViewById(R.id.cropNameSpinner)).getSelectedItem());
        RecyclerView periods = screen.findViewById(R.id.disasterNameRv);
        waitUntil(() -> periods.getAdapter() != null && periods.getAdapter().getItemCount() == 2);
        List<String> names = texts(periods);
        assertTrue(names.contains("萌芽期") && names.contains("开花期"));
        RecyclerView days = screen.findViewById(R.id.disasterTimeRv);
        // The order of the periods is not asserted, so the row is found by its text.
        int budding = names.indexOf("萌芽期");
        periods.getChildAt(budding).performClick();
        layout(periods);
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2);
        // texts() keeps display order, so the days must be listed earliest first.
        assertEquals(Arrays.asList(day(0), day(1)), texts(days));
    }

    @Test
    public void aCropWithoutForecastsSaysSo() {
        BirthYbActivity screen = open("30032", "100002");
        waitUntil(() -> ShadowToast.showedToast("无生育期信息"));
        assertEquals(View.GONE, screen.findViewById(R.id.timeLayout).getVisibility());
    }
}
