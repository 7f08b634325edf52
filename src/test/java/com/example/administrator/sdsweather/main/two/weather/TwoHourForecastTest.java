/*
 * Checks that the two-hour forecast screen shows wind and PM2.5, first for the located point and
 * then for a point chosen on the map or by a typed place name. text reads any TextView by id,
 * including the EditText used as the place field.
 */
package com.example.administrator.sdsweather.main.two.weather;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.one.weatherfragment.TwoHourForecastActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TwoHourForecastTest extends AppTest {

    private static String text(TwoHourForecastActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void forecastFollowsThePointTapped() {
        TwoHourForecastActivity screen = Robolectric.buildActivity(TwoHourForecastActivity.class).setup().get();
        // The location fix (Jinan) is fetched first: the Jinan station's wind and PM2.5.
        waitUntil(() -> "3.2m/s".equals(text(screen, R.id.fengsu)));
        assertEquals("风向：东北风", text(screen, R.id.fengxiang));
        assertEquals("48μg/m³", text(screen, R.id.pm2_5));

        MapView map = screen.findViewById(R.id.baiduMap);
        map.getMap().performMapClick(new LatLng(36.1, 120.3));
        waitUntil(() -> "5.1m/s".equals(text(screen, R.id.fengsu)));
        assertEquals("风向：东南风", text(screen, R.id.fengxiang));
        // The tapped point's address is written into tv_value, the same field the search test
        // types into.
        assertEquals("山东省青岛市市北区", text(screen, R.id.tv_value));
    }

    @Test
    public void searchedPlaceGetsItsOwnForecast() {
        TwoHourForecastActivity screen = Robolectric.buildActivity(TwoHourForecastActivity.class).setup().get();
        waitUntil(() -> "3.2m/s".equals(text(screen, R.id.fengsu)));
        ((EditText) screen.findViewById(R.id.tv_value)).setText("青岛市市北区");
        // The search reads the place from tv_value, so the text is set before the click.
        screen.findViewById(R.id.search).performClick();
        waitUntil(() -> "5.1m/s".equals(text(screen, R.id.fengsu)));
        assertEquals("风向：东南风", text(screen, R.id.fengxiang));
    }
}
