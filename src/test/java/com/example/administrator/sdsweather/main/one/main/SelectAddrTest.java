/*
 * Tests the map place picker. A tap on the map at 36.2, 117.1 triggers a geocoding answer, which
 * fills a list in a bottom dialog once the main looper has run. Choosing the first place and
 * pressing the title button sets result code 3 with state "true" and the tapped coordinates as
 * text. Pressing back instead sets state "false".
 */
package com.example.administrator.sdsweather.main.one.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SelectAddrTest extends AppTest {

    @Test
    public void tappedPlaceGoesBackToTheCaller() {
        selectAddrDialog screen = Robolectric.buildActivity(selectAddrDialog.class).setup().get();
        ((MapView) screen.findViewById(R.id.mapBaiduMap)).getMap().performMapClick(new LatLng(36.2, 117.1));
        // The shadow is taken before the clicks so the result set later by setResult can be read
        // from it.
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // the stand-in geocoder answers on the main looper
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The place list lives in a dialog, not in the activity's own layout, so it is looked up
        // through the latest dialog.
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(R.id.bottonRv);
        // The list is measured and laid out so that child 0 exists to be clicked.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        places.getChildAt(0).findViewById(R.id.new_title).performClick();
        screen.findViewById(R.id.title_right_btn).performClick();
        Intent result = shadow.getResultIntent();
        assertEquals(3, shadow.getResultCode());
        assertEquals("true", result.getStringExtra("state"));
        // The returned coordinates are the decimal strings of the tapped point, 36.2 and 117.1.
        assertEquals("36.2", result.getStringExtra("lat"));
        assertEquals("117.1", result.getStringExtra("lon"));
    }

    @Test
    public void backReturnsNoPlace() {
        selectAddrDialog screen = Robolectric.buildActivity(selectAddrDialog.class).setup().get();
        screen.onBackPressed();
        // Only the state extra is checked here; with no place chosen it reads "false".
        assertEquals("false", Shadows.shadowOf(screen).getResultIntent().getStringExtra("state"));
    }
}
