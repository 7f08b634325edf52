/*
 * Tests the boundary-walking screen for manor 902 as user 10003. Recording starts once the first
 * location reading shows 36.65 in the latitude label, and back is refused while recording. Saving
 * uploads the walked points and opens the rural selection screen. Further tests cover a paused and
 * resumed walk that keeps drawing, map changes made only from the main thread, a failure toast
 * when the server cannot be reached, and a sampler thread that stops when the screen is destroyed.
 * Latitude is steered through the system property baidu.location.lat, and every test that sets it
 * clears it in a finally block so later tests get the default. One test calls the static JSON
 * builder directly.
 */
package com.example.administrator.sdsweather.main.two.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.dingwei.activity.Activity_Dingwei_Main;
import com.example.administrator.sdsweather.main.two.dingwei.activity.SelectRuralActivity;
import com.example.administrator.sdsweather.main.two.dingwei.service.MyDingwe_service;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasureTest extends AppTest {

    /** Opens the measuring screen of manor 902 for user 10003 and waits for its first fix. */
    private ActivityController<Activity_Dingwei_Main> openMeasure() {
        loginAs("10003");
        Intent intent = new Intent().putExtra("type", "902");
        ActivityController<Activity_Dingwei_Main> controller = Robolectric.buildActivity(Activity_Dingwei_Main.class, intent).setup();
        waitUntil(() -> ((TextView) controller.get().findViewById(R.id.weidu)).getText().toString().contains("36.65"));
        return controller;
    }

    /** The live sampler threads of all measuring screens. */
    private static Set<Thread> samplers() {
        // Threads are matched by a class-name prefix of Activity_Dingwei_Main followed by $, so
        // any nested or anonymous Thread subclass of the activity counts; a plain Thread running a
        // Runnable would not be found.
        Set<Thread> found = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(Activity_Dingwei_Main.class.getName() + "$")) {
                found.add(thread);
            }
        }
        return found;
    }

    @Test
    public void walkedBoundaryIsSavedForThePlantingArea() {
        loginAs("10003");
        Intent intent = new Intent().putExtra("type", "902");
        Activity_Dingwei_Main screen = Robolectric.buildActivity(Activity_Dingwei_Main.class, intent).setup().get();
        TextView start = screen.findViewById(R.id.start_dingwei);
        waitUntil(() -> ((TextView) screen.findViewById(R.id.weidu)).getText().toString().contains("36.65"));

        // Once recording has begun, the start button must be disabled.
        start.performClick();
        assertFalse(start.isEnabled());
        // leaving while the walk is recorded is refused
        screen.onBackPressed();
        assertTrue(ShadowToast.showedToast("请停止定位后再退出!"));
        // The refusal must leave the activity running, not finishing.
        assertFalse(screen.isFinishing());

        // Submitting opens a confirmation dialog, and its positive button sends the save.
        screen.findViewById(R.id.sub_dingwei).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        Map<String, Object> manor = store.find("manor", row -> "王家樱桃园".equals(row.get("manorName"))).get(0);
        // The stored lngAndLats string must begin with the first recorded point, latitude before
        // longitude, as [[36.652116,117.152414].
        assertTrue(String.valueOf(manor.get("lngAndLats")).startsWith("[[36.652116,117.152414]"));
        // After a successful save, the next started activity must be SelectRuralActivity.
        assertEquals(SelectRuralActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWalkResumedAfterAPauseRecordsItsNextPoints() {
        Activity_Dingwei_Main screen = openMeasure().get();
        TextView pause = screen.findViewById(R.id.suspend_dingwei);
        screen.findViewById(R.id.start_dingwei).performClick();
        // The same button pauses and resumes: this click pauses, and the click after the wait
        // resumes.
        pause.performClick();
        // paused longer than one 2-second sample period, then resumed
        long pausedAt = System.currentTimeMillis();
        // The wait uses wall-clock time, not Robolectric's clock, because the sampler is a real
        // thread.
        waitUntil(() -> System.currentTimeMillis() - pausedAt > 2500);
        pause.performClick();
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // With the property at 36.66, the next requested reading is (36.66, 117.152414); the wait
        // passes only once a Polyline on the map contains that point.
        System.setProperty("baidu.location.lat", "36.66");
        try {
            screen.mLocationClient.requestLocation();
            waitUntil(() -> {
                for (Overlay overlay : map.getOverlays()) {
                    if (overlay instanceof Polyline && ((Polyline) overlay).getPoints().contains(new LatLng(36.66, 117.152414))) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            // Cleared in finally so that a failed wait does not leak the latitude into later
            // tests.
            System.clearProperty("baidu.location.lat");
        }
    }

    @Test
    public void aWalkIsDrawnOnlyByTheScreensOwnThread() throws InterruptedException {
        Activity_Dingwei_Main screen = openMeasure().get();
        screen.findViewById(R.id.start_dingwei).performClick();
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        System.setProperty("baidu.location.lat", "36.66");
        try {
            screen.mLocationClient.requestLocation();
            // Idling the main looper first runs the work queued by the reading, so drawn is the
            // overlay list after that work.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            List<Overlay> drawn = map.getOverlays();
            // two sample periods pass while the main thread is busy: nothing else may touch the map
            Thread.sleep(4500);
            assertEquals(drawn, map.getOverlays());
            // Once the main thread is free, queued work must still add the polyline with the new
            // point.
            waitUntil(() -> map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Polyline
                    && ((Polyline) overlay).getPoints().contains(new LatLng(36.66, 117.152414))));
        } finally {
            System.clearProperty("baidu.location.lat");
        }
    }

    @Test
    public void aSaveThatCannotReachTheServerSaysItFailed() {
        Activity_Dingwei_Main screen = openMeasure().get();
        screen.findViewById(R.id.start_dingwei).performClick();
        screen.findViewById(R.id.sub_dingwei).performClick();
        // BASEPATH is a static field, so its old value is kept here and restored in finally;
        // otherwise every later test in the same JVM would post to the dead address.
        String server = SharedPreferencesUtils.BASEPATH;
        // nothing listens there, so the save ends in a network error
        SharedPreferencesUtils.BASEPATH = "http://127.0.0.1:1/shandongt/";
        try {
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> ShadowToast.showedToast("修改失败"));
        } finally {
            SharedPreferencesUtils.BASEPATH = server;
        }
    }

    @Test
    public void leavingTheScreenEndsItsSampler() {
        ActivityController<Activity_Dingwei_Main> controller = openMeasure();
        // Sampler threads from screens of earlier tests may still be alive, so they form the
        // baseline; starting this walk must add exactly one more.
        Set<Thread> before = samplers();
        controller.get().findViewById(R.id.start_dingwei).performClick();
        Set<Thread> mine = samplers();
        mine.removeAll(before);
        assertEquals(1, mine.size());
        // Pausing, stopping and destroying the activity must end that one thread, which the poll
        // checks through isAlive.
        controller.pause().stop().destroy();
        waitUntil(() -> !mine.iterator().next().isAlive());
    }

    @Test
    public void walkPointsAreWrittenIntoTheJsonList() throws Exception {
        // Two points go in; the result is a JSON object whose list array holds one entry per
        // point, in order, with longitude as a string, e.g. "117.16" for the second.
        String json = MyDingwe_service.getJSONStringByList(Arrays.asList(new LatLng(36.65, 117.15), new LatLng(36.66, 117.16)));
        JSONArray list = new JSONObject(json).getJSONArray("list");
        assertEquals(2, list.length());
        assertEquals("117.16", list.getJSONObject(1).getString("longitude"));
    }
}
