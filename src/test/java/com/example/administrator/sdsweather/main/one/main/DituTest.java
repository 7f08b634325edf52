/*
 * Checks the two ways the home-place screen settles a location. One takes the reported position
 * and is confirmed with the title button, which returns result code 3 with state "true" and stores
 * the latitude under Location_value. The other picks the user's planting area from a list and is
 * confirmed in an alert dialog, which stores the area key under select_city and closes the screen.
 * Each test runs queued main-looper work before acting so posted callbacks have delivered their
 * data.
 */
package com.example.administrator.sdsweather.main.one.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class DituTest extends AppTest {

    @Test
    public void myLocationIsSavedAsTheHomePlace() {
        loginAs("10001");
        dituDialog screen = Robolectric.buildActivity(dituDialog.class).setup().get();
        // the stand-in location service reports Jinan on the main looper
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is pressed only after the looper has run, so the position has already
        // arrived when the screen saves it.
        screen.findViewById(R.id.title_right_btn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(3, shadow.getResultCode());
        assertEquals("true", shadow.getResultIntent().getStringExtra("state"));
        // The saved latitude is read back from the same private preferences file the screen
        // writes, as the text form of the reported coordinate.
        assertEquals("36.652116", MyApp.AppContext.getSharedPreferences("Location_value", Context.MODE_PRIVATE)
                .getString("latitude", ""));
    }

    @Test
    public void chosenPlantingAreaBecomesTheHomePlace() {
        loginAs("10002");
        dituDialog screen = Robolectric.buildActivity(dituDialog.class).setup().get();
        RecyclerView areas = screen.findViewById(R.id.zhuangyuanRv);
        // User 10002 has exactly one planting area, so the list is ready once it has created that
        // single row.
        waitUntil(() -> areas.getChildCount() == 1);
        areas.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        // idleFor moves the looper clock 600 ms forward, which runs delayed posts that plain
        // idle() would leave queued; the dialog is expected to exist only after this.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.shiyongBtn).performClick();
        // The chosen area's key is what ends up in select_city under zhuangyuan, and the screen
        // then finishes on its own.
        assertEquals("901", MyApp.AppContext.getSharedPreferences("select_city", Context.MODE_PRIVATE)
                .getString("zhuangyuan", ""));
        assertTrue(screen.isFinishing());
    }
}
