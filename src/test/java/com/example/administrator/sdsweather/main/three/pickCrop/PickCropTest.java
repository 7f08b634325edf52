/*
 * Covers sharing and viewing picking reports: a map marker opens its card and records a type "4"
 * view, and a report submitted from the form appears in the user's upload records. `formInSeason`
 * prepares a form that is ready to submit. It follows each product and stores a full-year growth
 * stage so the form has a current stage, then fills the text and a photo. Other tests use it to
 * check which crop gets saved and that nothing is sent without a location.
 */
package com.example.administrator.sdsweather.main.three.pickCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

public class PickCropTest extends AppTest {

    @Test
    public void pickingMarkerShowsItsCard() {
        loginAs("30501");
        DisasterTest.grantPermissions();
        // The saved position is committed before the map activity is built, so it is available
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Location_value", 0).edit()
                .putString("latitude", "36.65").putString("longitude", "117.15").commit();
        PickCropMapRecordActivity map = Robolectric.buildActivity(PickCropMapRecordActivity.class).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.recordMap)).getMap();
        waitUntil(() -> !baiduMap.getOverlays().isEmpty());
        for (Overlay overlay : baiduMap.getOverlays()) {
            // Only markers within 0.01 of longitude 117.2 are clicked, so the card shown belongs
            // to that one point.
            if (overlay instanceof Marker && Math.abs(((Marker) overlay).getPosition().longitude - 117.2) < 0.01) {
                baiduMap.performMarkerClick((Marker) overlay);
            }
        }
        waitUntil(() -> !store.find("seeRecords", row -> "30501".equals(row.get("recordUserId"))).isEmpty());
        assertEquals(View.VISIBLE, map.findViewById(R.id.card_info).getVisibility());
        assertEquals("樱桃", ((TextView) map.findViewById(R.id.cropNameTv)).getText().toString());
        assertEquals("樱桃已熟，欢迎采摘", ((TextView) map.findViewById(R.id.tv_con)).getText().toString());
        // Picking views are recorded with type "4", where flower views use "3".
        assertEquals("4", store.find("seeRecords", row -> "30501".equals(row.get("recordUserId"))).get(0).get("recordType"));
    }

    @Test
    public void uploadedPickingReportShowsInMyRecords() throws Exception {
        loginAs("30502");
        DisasterTest.grantPermissions();
        // The growth stage runs from "01-01" to "12-31", so today is always inside it whatever the
        // run date.
        AgricultureTest.follow(store, "30502", "100004");
        Map<String, Object> season = new LinkedHashMap<>();
        season.put("farmProductId", "100004");
        season.put("birthName", "成熟期");
        season.put("startTime", "01-01");
        season.put("endTime", "12-31");
        store.insert("birth", season);
        PickCropRecordActivity records = Robolectric.buildActivity(PickCropRecordActivity.class).setup().get();
        // `tapMenu` returns the Intent started by the named menu entry, and the form is built from
        // it.
        PickCropActivity form = Robolectric.buildActivity(PickCropActivity.class, AgricultureTest.tapMenu(records, "采摘信息分享")).setup().get();
        TextView birth = form.findViewById(R.id.birthNametV);
        // `getText()` returns a CharSequence, so `contentEquals` compares it with the String by
        // content.
        waitUntil(() -> "成熟期".contentEquals(birth.getText()));
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("巨峰葡萄可以采摘了");
        DisasterTest.pickPhoto(form, R.id.uploadImg, "grape.jpg");
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));

        // The same records screen's "上传记录" entry opens the user's own list, which is built as a
        // second `PickCropRecordActivity`.
        Intent myRecords = AgricultureTest.tapMenu(records, "上传记录");
        RecyclerView mine = Robolectric.buildActivity(PickCropRecordActivity.class, myRecords).setup().get().findViewById(R.id.warning_recyclerView);
        waitUntil(() -> mine.getAdapter() != null);
        DisasterTest.layout(mine);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("葡萄", ((TextView) mine.getChildAt(0).findViewById(R.id.tipTv)).getText().toString());
        // A new report is expected to show the under-review state, and its stored `imgs` holds
        // just the file name.
        assertEquals("审核中", ((TextView) mine.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
        assertEquals("grape.jpg", store.find("pickCrop", row -> "30502".equals(row.get("userId"))).get(0).get("imgs"));
    }

    /**
     * Works for any number of product IDs; each one gets its own follow and season row. The form
     * is returned before submit, once `getClickCrop()` is non-null. The location is not awaited,
     * so callers decide whether to wait for `getJingdu()`.
     */
    private PickCropActivity formInSeason(String userId, String... productIds) throws Exception {
        loginAs(userId);
        DisasterTest.grantPermissions();
        for (String productId : productIds) {
            AgricultureTest.follow(store, userId, productId);
            Map<String, Object> season = new LinkedHashMap<>();
            season.put("farmProductId", productId);
            season.put("birthName", "成熟期");
            season.put("startTime", "01-01");
            season.put("endTime", "12-31");
            store.insert("birth", season);
        }
        PickCropActivity form = Robolectric.buildActivity(PickCropActivity.class).setup().get();
        waitUntil(() -> form.getClickCrop() != null);
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("可以采摘了");
        DisasterTest.pickPhoto(form, R.id.uploadImg, "fruit.jpg");
        return form;
    }

    @Test
    public void theSavedCropIsTheOneReported() throws Exception {
        // The saved farm ID is set before the form is built, so of the two followed products the
        // report is expected to carry 100004, whose crop name is "葡萄".
        MyApp.saveFarmId("100004");
        PickCropActivity form = formInSeason("30503", "100003", "100004");
        waitUntil(() -> form.getJingdu() != null);
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertEquals("葡萄", store.find("pickCrop", row -> "30503".equals(row.get("userId"))).get(0).get("cropName"));
    }

    @Test
    public void aFailedLocationFixIsNotSent() throws Exception {
        // A JVM-wide property sets the location result type here, and `finally` clears it so it
        // doesn't leak into later tests even when an assertion fails.
        System.setProperty("baidu.location.type", "167");
        try {
            PickCropActivity form = formInSeason("30504", "100004");
            form.findViewById(R.id.submitTv).performClick();
            // Both checks run right after the click, with no wait, so the form must refuse
            // synchronously and store nothing.
            assertTrue(ShadowToast.showedToast("正在定位，请稍等"));
            assertTrue(store.find("pickCrop", row -> "30504".equals(row.get("userId"))).isEmpty());
        } finally {
            System.clearProperty("baidu.location.type");
        }
    }
}
