/*
 * Checks the user-count screen against the users table. It inserts one user registered at the
 * current moment, then expects the total label to equal the table size. It also expects the
 * seven-bar chart's last bar to equal the screen's new-today figure.
 */
package com.example.administrator.sdsweather.main.four.tongji;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.tongji.activity.UserCountActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserCountTest extends AppTest {

    @Test
    public void countsComeFromTheRegisteredUsers() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", "80001");
        // The registration time comes from the current clock, so the inserted user falls on the
        // chart's last day whenever the test runs.
        user.put("registTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert("users", user);
        // The total is read after the insert, so it already includes the new user.
        int total = store.table("users").size();
        UserCountActivity activity = Robolectric.buildActivity(UserCountActivity.class).setup().get();
        TextView sum = activity.findViewById(R.id.leader_list_sumtext);
        waitUntil(() -> sum.getText().length() > 0);
        assertEquals(String.valueOf(total), sum.getText().toString());
        // Today's number is not fixed by the test; it is read from the label and must equal the
        // seventh bar, index 6 of the 7 x-values.
        int today = Integer.parseInt(((TextView) activity.findViewById(R.id.leader_list_addtext)).getText().toString());
        BarChart chart = activity.findViewById(R.id.zhuxingtu);
        assertEquals(7, chart.getData().getXValCount());
        assertEquals(today, (int) chart.getData().getDataSets().get(0).getYVals().get(6).getVal());
    }
}
