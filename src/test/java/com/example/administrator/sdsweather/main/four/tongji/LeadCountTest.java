/*
 * Tests the leader statistics screen for a province-level account, which is selected by saving
 * REGIONLEVEL "1" in the "city" preferences before the activity starts. choose finds a spinner
 * item by its text, selects it, and calls the listener directly. Choosing a city fills the county
 * spinner; the query button then fills the city count, the city label and a bar chart by county.
 * Every expected total is counted from the store's users table, so the test follows the seeded
 * data rather than fixed numbers.
 */
package com.example.administrator.sdsweather.main.four.tongji;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.four.tongji.activity.LeadCountActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeadCountTest extends AppTest {

    private void choose(Spinner spinner, String item) {
        // Every item is scanned: a repeated text selects each match in turn and leaves the last
        // one selected, and a missing text changes nothing.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
    }

    @Test
    public void provinceLeaderSeesTheUsersOfACityByCounty() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL", "1");
        LeadCountActivity activity = Robolectric.buildActivity(LeadCountActivity.class).setup().get();
        Spinner cities = activity.findViewById(R.id.spinner_City);
        // The city list loads asynchronously, so the wait holds until at least two entries exist.
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() >= 2);
        choose(cities, "济南市");
        Spinner counties = activity.findViewById(R.id.spinner_County);
        // The count of 3 is the "请选择" prompt plus two counties, which matches the chart's two
        // x-values checked below.
        waitUntil(() -> counties.getAdapter() != null && counties.getAdapter().getCount() == 3);
        assertEquals("请选择", counties.getAdapter().getItem(0));

        activity.findViewById(R.id.tvselect).performClick();
        BarChart byCounty = activity.findViewById(R.id.cityBarChart);
        waitUntil(() -> byCounty.getData() != null);
        // The expected city total is the number of users rows whose city equals the chosen city.
        int users = store.find("users", u -> "济南市".equals(u.get("city"))).size();
        assertEquals(users + "人", ((TextView) activity.findViewById(R.id.shi_usernum)).getText().toString());
        assertEquals("济南市人数:", ((TextView) activity.findViewById(R.id.shi_name)).getText().toString());
        // The chart has one bar per county, and the prompt entry gets none, so there are 2
        // x-values.
        assertEquals(2, byCounty.getData().getXValCount());
        TextView province = activity.findViewById(R.id.sheng_usernum);
        // The province total fills separately from the chart, so the test waits for it before
        // comparing with the whole table's size.
        waitUntil(() -> province.getText().length() > 0);
        assertEquals("山东省总人数:" + store.table("users").size() + "人", province.getText().toString());
    }
}
