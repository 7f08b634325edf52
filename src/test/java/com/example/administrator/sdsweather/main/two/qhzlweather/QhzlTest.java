/*
 * Checks which weather station the climate screen picks and what it charts. addDay writes one
 * daily mean temperature for a station, dated a given number of days before now. open builds the
 * screen and waits until the address line has text. The tests vary the logged-in user or the
 * stored coordinates, then compare the address text and the chart data.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class QhzlTest extends AppTest {

    /**
     * Dates are relative to the current clock, so the rows always fall within the last month
     * whenever the test runs. datetime uses the yyyyMMdd format in the default time zone.
     */
    private void addDay(String stationId, int daysAgo, double temAvg) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("stationId", stationId);
        row.put("datetime", new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
        row.put("tem_avg", temAvg);
        store.insert("stationDays", row);
    }

    private QhzlMain open() {
        QhzlMain screen = Robolectric.buildActivity(QhzlMain.class).setup().get();
        TextView address = screen.findViewById(R.id.tv_address);
        waitUntil(() -> address.getText().length() > 0);
        return screen;
    }

    @Test
    public void lastMonthOfTheNearestStationIsCharted() {
        loginAs("60001");
        // Station 54823 gets two days and 54857 one. The chart shows two entries with a minimum of
        // 9.0, so only the nearest station's rows are drawn and the 20.0 row is left out.
        addDay("54823", 3, 11.5);
        addDay("54823", 2, 9.0);
        addDay("54857", 2, 20.0);
        QhzlMain screen = open();
        assertEquals("济南市历下区济南站", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("温度(℃)", ((TextView) screen.findViewById(R.id.wendu)).getText().toString());
        LineChart chart = screen.findViewById(R.id.qhzlChart);
        assertEquals(2, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(9.0f, chart.getData().getDataSets().get(0).getYMin(), 0.01f);
    }

    @Test
    public void storedPlaceChoosesTheStationAndFarPlacesFallBackToJinan() {
        // Each station gets a row before its screen opens. The coordinates are saved before each
        // open, because the station is chosen when the screen is created.
        addDay("54857", 1, 15.0);
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "latitude", "36.07");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "longitude", "120.33");
        assertEquals("青岛市市南区青岛站", ((TextView) open().findViewById(R.id.tv_address)).getText().toString());

        addDay("54823", 1, 8.0);
        // These coordinates lie well outside the province, yet the expected address is the Jinan
        // station's, which is the fallback.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "latitude", "39.9");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "longitude", "116.4");
        assertEquals("济南市历下区济南站", ((TextView) open().findViewById(R.id.tv_address)).getText().toString());
    }
}
