/*
 * Checks the disaster-report flow: the upload form, the user's record list, the report detail
 * screen, a cluster screen and the record map. grantPermissions, layout and pickPhoto are static
 * so other tests can reuse them. pickPhoto writes a small PNG to the temp directory and names it
 * in the album.paths property. It then clicks the form's image, builds the started AlbumActivity
 * and passes its result back to the form. The form tests cover the order of validation, a failed
 * location fix and a full upload; the others cover card rebinding, view counting, recreation and
 * marker clicks.
 */
package com.example.administrator.sdsweather.main.three.disaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.model.DisasterMergeEnt;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.yanzhenjie.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DisasterTest extends AppTest {

    /** The upload screens close unless the user grants these. */
    public static void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A 1080 by 1920 layout makes the RecyclerView create and bind child rows. Until it runs,
     * getChildAt returns null.
     */
    public static void layout(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
    }

    /** Picks the file (a small picture) through the Album stand-in, as a tap on the image does. */
    public static File pickPhoto(Activity form, int imageId, String name) throws Exception {
        // The image is 3 by 2 pixels and is written as PNG whatever extension name carries. The
        // upload test later compares these exact bytes with the ones read back from
        // SharedPreferencesUtils.PATH.
        File photo = new File(System.getProperty("java.io.tmpdir"), name);
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", photo);
        System.setProperty("album.paths", photo.getPath());
        form.findViewById(imageId).performClick();
        // The click starts the album for a result. Building AlbumActivity from that intent and
        // passing its result intent to receiveResult delivers the picked path, as onActivityResult
        // would.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).create().get();
        Shadows.shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(album).getResultIntent());
        return photo;
    }

    @Test
    public void reportedDisasterShowsInMyRecords() throws Exception {
        loginAs("30001");
        grantPermissions();
        DisasterActivity form = Robolectric.buildActivity(DisasterActivity.class).setup().get();
        RecyclerView tags = form.findViewById(R.id.weatherTipRv);
        TextView address = form.findViewById(R.id.select_weather_address_text);
        // Both the tag adapter and a longitude from getJingdu are awaited, because a submit
        // without a location fix only shows a waiting toast.
        waitUntil(() -> tags.getAdapter() != null && form.getJingdu() != null);
        layout(tags);
        assertEquals(5, tags.getAdapter().getItemCount());
        // Tapping the first of the five tags makes it the single tip saved with the report.
        tags.getChildAt(0).findViewById(R.id.txt_title).performClick();
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("冰雹砸伤玉米叶片");
        File photo = pickPhoto(form, R.id.uploadImg, "hail1.jpg");
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));
        List<Map<String, Object>> saved = store.find("disaster", row -> "30001".equals(row.get("userId")));
        assertEquals("冰雹", saved.get(0).get("tip"));
        assertEquals("hail1.jpg", saved.get(0).get("imgs"));
        // The form's address must leave out the country. The record list later shows this same
        // text as the report's title.
        assertFalse(address.getText().toString().contains("中国"));

        // The user id is passed under the key from paramsObj.INSTANCE.getParams(). The list must
        // then hold exactly the one report just sent, still under review.
        Intent mine = new Intent().putExtra(DisasterRecordActivity.paramsObj.INSTANCE.getParams(), "30001");
        DisasterRecordActivity records = Robolectric.buildActivity(DisasterRecordActivity.class, mine).setup().get();
        RecyclerView rows = records.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(address.getText().toString(), ((TextView) rows.getChildAt(0).findViewById(R.id.new_title)).getText().toString());
        assertEquals("审核中", ((TextView) rows.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());

        // the photo is served back as it was sent and shows on the report's detail screen
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL(SharedPreferencesUtils.PATH + "disaster/hail1.jpg").openStream().readAllBytes());
        rows.getChildAt(0).findViewById(R.id.new_title).performClick();
        Intent detail = Shadows.shadowOf(records).getNextStartedActivity();
        ImageView image = Robolectric.buildActivity(VideoInfoActivity.class, detail).setup().get().findViewById(R.id.imag_tu);
        // The wait ends only once the detail image holds a GlideBitmapDrawable, that is, once
        // Glide has set a loaded bitmap on it.
        waitUntil(() -> image.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnStatus() {
        loginAs("30004");
        // Two reports with status 1 and 0 are inserted. The checks below go by adapter positions
        // 0, 1 and 2, not by the order of insertion.
        for (int status : new int[] {1, 0}) {
            Map<String, Object> report = new HashMap<>();
            report.put("addr", "山东省济南市章丘区");
            report.put("prefix", "disaster/");
            report.put("imgs", "hail.jpg");
            report.put("status", status);
            report.put("userInfo", Collections.singletonMap("userId", "30004"));
            store.insert("disaster", report);
        }
        DisasterRecordActivity records = Robolectric.buildActivity(DisasterRecordActivity.class).setup().get();
        waitUntil(() -> records.getFeeabackAdapter() != null);
        DisasterRecordActivity.KotlinRecAdapter adapter = records.getFeeabackAdapter();
        // One holder is bound to three positions in turn, as RecyclerView does when it recycles a
        // card. Each bind must set the status text, visibility and colour afresh.
        DisasterRecordActivity.KotlinRecAdapter.MHolder card = adapter.onCreateViewHolder(records.findViewById(R.id.warning_recyclerView), 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals("机审不通过", card.getStateTv().getText().toString());
        adapter.onBindViewHolder(card, 2);
        assertEquals(View.GONE, card.getStateTv().getVisibility());
        adapter.onBindViewHolder(card, 0);
        assertEquals("审核中", card.getStateTv().getText().toString());
        assertFalse(card.getStateTv().getCurrentTextColor() == Color.RED);
    }

    @Test
    public void reportNeedsTextAndAPhoto() throws Exception {
        loginAs("30002");
        grantPermissions();
        DisasterActivity form = Robolectric.buildActivity(DisasterActivity.class).setup().get();
        RecyclerView tags = form.findViewById(R.id.weatherTipRv);
        waitUntil(() -> tags.getAdapter() != null && form.getJingdu() != null);
        // The submits follow the form's checks in order: text first, then at least one tag, then a
        // photo.
        form.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("请输入农情信息"));
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("大风");
        form.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("请最少选择一个标签"));
        layout(tags);
        // Of four taps on tags 0-3, the first three are accepted and the fourth shows the limit
        // toast. That leaves three selected, so the next submit gets past the tag check.
        for (int i = 0; i < 4; i++) {
            tags.getChildAt(i).findViewById(R.id.txt_title).performClick();
        }
        assertTrue(ShadowToast.showedToast("最多选择三个标签"));
        form.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("请选择一张图片"));
        assertFalse(form.isFinishing());
        assertTrue(store.find("disaster", row -> "30002".equals(row.get("userId"))).isEmpty());
    }

    @Test
    public void aFailedLocationFixIsNotSent() throws Exception {
        loginAs("30003");
        grantPermissions();
        // The property is set before the form is built and cleared in finally, so only this test
        // runs with that location type. Here the submit must wait for a fix and store nothing.
        System.setProperty("baidu.location.type", "167");
        try {
            DisasterActivity form = Robolectric.buildActivity(DisasterActivity.class).setup().get();
            RecyclerView tags = form.findViewById(R.id.weatherTipRv);
            waitUntil(() -> tags.getAdapter() != null);
            layout(tags);
            tags.getChildAt(0).findViewById(R.id.txt_title).performClick();
            ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("暴雨淹了麦田");
            pickPhoto(form, R.id.uploadImg, "rain1.jpg");
            form.findViewById(R.id.submitTv).performClick();
            assertTrue(ShadowToast.showedToast("正在定位，请稍等"));
            assertTrue(store.find("disaster", row -> "30003".equals(row.get("userId"))).isEmpty());
        } finally {
            System.clearProperty("baidu.location.type");
        }
    }

    /**
     * This sets MyApp.Userid directly instead of calling loginAs. It opens the detail of report 2,
     * saved by user 10001, and returns its view-count text.
     */
    private TextView openSeedReportAs(String userId) {
        MyApp.Userid = userId;
        Intent seed = new Intent().putExtra("id", "2").putExtra("saveUserId", "10001").putExtra("imgs", "hail.jpg");
        return Robolectric.buildActivity(VideoInfoActivity.class, seed).setup().get().findViewById(R.id.recordCountTv);
    }

    @Test
    public void onlyOtherUsersAddAView() {
        grantPermissions();
        openSeedReportAs("30401");
        // Another user's visit adds one seeRecords row for report 2. The owner's visit, once its
        // count text has loaded, must leave the row count at 1.
        waitUntil(() -> store.find("seeRecords", row -> "2".equals(row.get("recordId"))).size() == 1);
        TextView count = openSeedReportAs("10001");
        waitUntil(() -> count.getText().length() > 0);
        assertEquals(1, store.find("seeRecords", row -> "2".equals(row.get("recordId"))).size());
    }

    @Test
    public void reportsOfAClusterStayOpenWhenThePhoneTurns() {
        grantPermissions();
        ArrayList<DisasterMergeEnt.OBean> reports = new ArrayList<>();
        // The JSON describes one report with id 2, its content, prefix, image and owner. The
        // ArrayList is passed whole as the data extra.
        reports.add(new Gson().fromJson("{\"id\":2,\"content\":\"冰雹打落部分苹果\",\"prefix\":\"disaster/\",\"imgs\":\"hail.jpg\","
                + "\"userInfo\":{\"userId\":\"10001\"}}", DisasterMergeEnt.OBean.class));
        ActivityController<DisasterAllInfoActivity> screen = Robolectric.buildActivity(DisasterAllInfoActivity.class,
                new Intent().putExtra("data", reports)).setup();
        // recreate() destroys the activity and rebuilds it from its saved state. The position
        // label must still read 1/1 afterwards.
        screen.recreate();
        assertEquals("1/1", ((TextView) screen.get().findViewById(R.id.currentNumberTv)).getText().toString());
    }

    @Test
    public void mapMarkerOpensItsReport() {
        grantPermissions();
        // The location is stored as strings and committed synchronously before the map screen is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Location_value", 0).edit()
                .putString("latitude", "36.65").putString("longitude", "117.15").commit();
        DisasterMapRecordActivity map = Robolectric.buildActivity(DisasterMapRecordActivity.class).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.recordMap)).getMap();
        waitUntil(() -> !baiduMap.getOverlays().isEmpty());
        Marker seed = null;
        for (Overlay overlay : baiduMap.getOverlays()) {
            // The marker is picked by a longitude within 0.01 of 117.0. If several match, the last
            // one wins; if none matches, seed stays null.
            if (overlay instanceof Marker && Math.abs(((Marker) overlay).getPosition().longitude - 117.0) < 0.01) {
                seed = (Marker) overlay;
            }
        }
        baiduMap.performMarkerClick(seed);
        Intent detail = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("冰雹打落部分苹果", detail.getStringExtra("content"));
    }
}
