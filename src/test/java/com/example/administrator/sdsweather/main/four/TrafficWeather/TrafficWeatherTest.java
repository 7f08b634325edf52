/*
 * Covers route planning and the address picker. trip opens the route screen with a destination's
 * latitude, longitude and address as string extras; a nearby destination is refused with a dialog,
 * a distant one gets three routes, their steps and the weather at the end. pickOnMap taps a point
 * on the picker's map once it has a fix and picks the first place of the sheet that opens; the
 * picker answers with a result code, the point as strings and a state. Other picker tests check
 * the fix marker and saving the home place with no pick made.
 */
package com.example.administrator.sdsweather.main.four.TrafficWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TrafficWeatherTest extends AppTest {

    private Activity_TrafficWeather trip(String lat, String lon, String addr) {
        Intent intent = new Intent().putExtra("lat", lat).putExtra("lon", lon).putExtra("addr", addr);
        return Robolectric.buildActivity(Activity_TrafficWeather.class, intent).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int km(String text) {
        // Strips the kilometre suffix; any other text left in the field makes parseInt throw.
        return Integer.parseInt(text.replace("公里", ""));
    }

    @Test
    public void routesToQingdaoShowLengthsStepsAndWeatherAtTheEnd() {
        Activity_TrafficWeather screen = trip("36.07", "120.33", "青岛市市南区");
        assertEquals("青岛市市南区", text(screen, R.id.toContentEdit));
        // The three route lengths and the weather at the end arrive separately, so the wait covers
        // each of them.
        waitUntil(() -> !text(screen, R.id.minTimeDistanceCountTv).isEmpty() && !text(screen, R.id.minDistanLengTv).isEmpty()
                && !text(screen, R.id.noHighSpeedTimeCountDisitTv).isEmpty() && "天气:8~18℃".equals(text(screen, R.id.tempTv)));
        int fastest = km(text(screen, R.id.minTimeDistanceCountTv));
        int shortest = km(text(screen, R.id.minDistanLengTv));
        int noHighway = km(text(screen, R.id.noHighSpeedTimeCountDisitTv));
        // Worked order: the shortest route is over 300 km, the route without highways is longer,
        // and the fastest route is the longest of the three.
        assertTrue(shortest > 300 && shortest < noHighway && noHighway < fastest);
        // The time field shown before any route is chosen starts with four hours, and the step
        // list holds three steps.
        assertTrue(text(screen, R.id.timeCountTv).startsWith("4小时"));
        RecyclerView steps = screen.findViewById(R.id.stepRv);
        assertEquals(3, steps.getAdapter().getItemCount());

        screen.findViewById(R.id.mindistance).performClick();
        // After choosing the shortest route, the distance field shows its length with the suffix
        // and the time field takes the shortest route's time.
        waitUntil(() -> (shortest + "公里").equals(text(screen, R.id.distanceCountTv)));
        assertEquals(text(screen, R.id.minDistanTimeCountTv), text(screen, R.id.timeCountTv));
    }

    @Test
    public void aDestinationNextToTheStartIsRefused() {
        Activity_TrafficWeather screen = trip("36.6525", "117.1525", "泉城广场");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The start field keeps its placeholder text next to the refusal message.
        assertEquals("点击选择起点", text(screen, R.id.contentEdit));
        assertEquals("目的地就在您的附近。", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Taps the point on the picker's map and picks the first place of the sheet that opens. */
    private void pickOnMap(Activity_selectAddr picker, double lat, double lng) {
        MapView map = picker.findViewById(R.id.mapBaiduMap);
        // The map is tapped only after the picker has a position, seen as getLon no longer being
        // null.
        waitUntil(() -> picker.getLon() != null);
        map.getMap().performMapClick(new LatLng(lat, lng));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView places = sheet.findViewById(R.id.bottonRv);
        // Laying out the sheet's list creates the rows whose first title is tapped.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        places.getChildAt(0).findViewById(R.id.new_title).performClick();
    }

    @Test
    public void aDestinationPickedOnTheMapIsRoutedWithItsWeather() {
        Activity_TrafficWeather screen = Robolectric.buildActivity(Activity_TrafficWeather.class).setup().get();
        // The start field leaves its placeholder once the screen has its own position.
        waitUntil(() -> !"点击选择起点".equals(text(screen, R.id.contentEdit)));
        screen.findViewById(R.id.toContentEdit).performClick();
        // Tapping the destination field starts the picker for a result rather than editing in
        // place.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Activity_selectAddr.class.getName(), asked.intent.getComponent().getClassName());
        Activity_selectAddr picker = Robolectric.buildActivity(Activity_selectAddr.class, asked.intent).setup().get();
        pickOnMap(picker, 36.07, 120.33);
        // Passes the picker's result code and intent back to the route screen, as a return from
        // the picker would.
        Shadows.shadowOf(screen).receiveResult(asked.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());

        assertTrue(text(screen, R.id.toContentEdit).startsWith("山东省青岛市"));
        // The weather line for a picked place carries the district name before the temperatures.
        waitUntil(() -> !text(screen, R.id.minTimeDistanceCountTv).isEmpty() && "市北区天气:8~18℃".equals(text(screen, R.id.tempTv)));
        assertTrue(km(text(screen, R.id.minTimeDistanceCountTv)) > 300);
        MapView map = screen.findViewById(R.id.trafficMap);
        // The wait ends once some Marker overlay on the route map has a title.
        waitUntil(() -> map.getMap().getOverlays().stream().anyMatch(o -> o instanceof Marker && ((Marker) o).getTitle() != null));
    }

    @Test
    public void aPlaceTappedOnTheMapGoesBackToTheCaller() {
        // Started without extras, the picker returns the tapped point.
        Activity_selectAddr picker = Robolectric.buildActivity(Activity_selectAddr.class).setup().get();
        pickOnMap(picker, 36.68, 117.06);
        assertTrue(picker.isFinishing());
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        // Worked values: the point 36.68, 117.06 comes back as the strings "36.68" and "117.06",
        // with result code 3 and state "true".
        assertEquals(3, Shadows.shadowOf(picker).getResultCode());
        assertEquals("true", result.getStringExtra("state"));
        assertEquals("36.68", result.getStringExtra("lat"));
        assertEquals("117.06", result.getStringExtra("lon"));
    }

    @Test
    public void theLocationFixCentresThePickerOnItsMarker() {
        Activity_selectAddr picker = Robolectric.buildActivity(Activity_selectAddr.class).setup().get();
        MapView map = picker.findViewById(R.id.mapBaiduMap);
        waitUntil(() -> picker.getLon() != null);
        LatLng fix = new LatLng(picker.getLat(), picker.getLon());
        // The marker sits on the fix and the map's camera targets the same point.
        assertEquals(fix, ((Marker) picker.getOverlay()).getPosition());
        assertEquals(fix, map.getMap().getMapStatus().target);
    }

    @Test
    public void savingTheHomePlaceBeforeAnyFixOrPickKeepsTheStoredOne() {
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "longitude", "120.33");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Location_value", "district", "市南区");
        // Cleared in finally because a system property lasts for every later test in the same JVM.
        System.setProperty("baidu.location.type", "167");
        try {
            // The extra under IntoParameter's main-into key marks the picker as opened from the
            // main screen.
            Intent intent = new Intent().putExtra(Activity_selectAddr.IntoParameter.INSTANCE.getMainInto(), "main");
            Activity_selectAddr picker = Robolectric.buildActivity(Activity_selectAddr.class, intent).setup().get();
            // Saving at once, with no pick made, must leave the stored longitude and district
            // unchanged.
            picker.findViewById(R.id.title_right_btn).performClick();
            assertEquals("120.33", SharedPreferencesUtils.getSharedPreferences(picker, "Location_value", "longitude"));
            assertEquals("市南区", SharedPreferencesUtils.getSharedPreferences(picker, "Location_value", "district"));
        } finally {
            System.clearProperty("baidu.location.type");
        }
    }
}
