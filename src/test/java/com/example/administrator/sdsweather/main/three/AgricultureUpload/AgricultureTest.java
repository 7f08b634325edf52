/*
 * Tests the farm report features: uploading a report from the record screen's boom menu, opening a
 * report's detail, which logs a view, rebinding a recycled card's status, validation on the upload
 * form, and the report map. tapMenu opens the boom menu and returns the activity a labelled button
 * started, follow seeds a followed crop, and rowsOf waits for and lays out a record list. Layout,
 * permissions and photo picking are shared with DisasterTest. Each test logs in as its own user
 * and checks the store rows or screens that result.
 */
package com.example.administrator.sdsweather.main.three.AgricultureUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.stubserver.Store;
import com.nightonke.boommenu.BoomButtons.BoomButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AgricultureTest extends AppTest {

    /** Opens a record screen's boom menu and taps the item with this label; returns what it started. */
    public static Intent tapMenu(Activity screen, String label) {
        // Opening the menu first is needed so its buttons exist to be found.
        screen.findViewById(R.id.boomMenuFloat).performClick();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view in the window whose text contains the label,
        // ignoring case.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only matches inside a BoomButton are clicked, so the same text elsewhere on screen
            // is ignored; several matching buttons would each be clicked.
            if (view.getParent() instanceof BoomButton) {
                ((View) view.getParent()).performClick();
            }
        }
        // Robolectric returns null here when the tap started nothing.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** The user follows this crop, as the crop choice screen leaves it. */
    public static void follow(Store store, String userId, String productId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("farmProductId", productId);
        store.insert("userFarm", row);
    }

    /**
     * Waits until the list has an adapter, then lays the rows out so children can be read by
     * position.
     */
    private RecyclerView rowsOf(AgricultureRecordActivity records) {
        RecyclerView rows = records.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        DisasterTest.layout(rows);
        return rows;
    }

    @Test
    public void uploadedFarmReportShowsInMyRecords() throws Exception {
        loginAs("30701");
        follow(store, "30701", "100010");
        Map<String, Object> season = new LinkedHashMap<>();
        season.put("farmProductId", "100010");
        season.put("birthName", "拔节期");
        season.put("startTime", "01-01");
        season.put("endTime", "12-31");
        // A growth stage from 01-01 to 12-31 covers any run date, so the saved report always
        // carries 拔节期.
        store.insert("birth", season);
        // Permissions are granted before the activities are built, because setup runs their
        // start-up code at once.
        DisasterTest.grantPermissions();
        AgricultureRecordActivity records = Robolectric.buildActivity(AgricultureRecordActivity.class).setup().get();
        Intent upload = tapMenu(records, "农情信息分享");
        AgricultureActivity form = Robolectric.buildActivity(AgricultureActivity.class, upload).setup().get();
        RecyclerView crops = form.findViewById(R.id.myFollowCropRv);
        // The form is ready only when its followed crops are listed and a longitude is known.
        waitUntil(() -> crops.getAdapter() != null && form.getJingdu() != null);
        DisasterTest.layout(crops);
        // The user follows only product 100010, so the first crop row is the one checked below as
        // 小麦.
        crops.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("小麦拔节，田间湿度适宜");
        DisasterTest.pickPhoto(form, R.id.uploadImg, "wheat2.jpg");
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));
        List<Map<String, Object>> saved = store.find("agriculture", row -> "30701".equals(row.get("userId")));
        assertEquals("小麦", saved.get(0).get("cropName"));
        assertEquals("拔节期", saved.get(0).get("birthName"));
        // imgs holds the file name of the picked photo.
        assertEquals("wheat2.jpg", saved.get(0).get("imgs"));

        // The menu is tapped on the original record screen; the uploader's own list is a new
        // screen built from the intent it returns.
        Intent myRecords = tapMenu(records, "上传记录");
        RecyclerView mine = rowsOf(Robolectric.buildActivity(AgricultureRecordActivity.class, myRecords).setup().get());
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("小麦", ((TextView) mine.getChildAt(0).findViewById(R.id.tipTv)).getText().toString());
        // A freshly uploaded report is shown as under review.
        assertEquals("审核中", ((TextView) mine.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
    }

    @Test
    public void farmReportOpensWithItsTextAndCountsTheView() {
        loginAs("30702");
        AgricultureRecordActivity records = Robolectric.buildActivity(AgricultureRecordActivity.class).setup().get();
        RecyclerView rows = rowsOf(records);
        // The card title shows the report's address.
        assertEquals("山东省济南市历下区", ((TextView) rows.getChildAt(0).findViewById(R.id.new_title)).getText().toString());
        // The status line is hidden in this list, which is opened without the user extra.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.stateTv).getVisibility());
        rows.getChildAt(0).findViewById(R.id.imageImage).performClick();
        Intent detail = Shadows.shadowOf(records).getNextStartedActivity();
        AgricultureInfoActivity info = Robolectric.buildActivity(AgricultureInfoActivity.class, detail).setup().get();
        assertEquals("小麦返青，长势良好", ((TextView) info.findViewById(R.id.tv_con)).getText().toString());
        assertEquals("返青期", ((TextView) info.findViewById(R.id.birthNameTv)).getText().toString());
        // The view is logged asynchronously, so the test waits for the seeRecords row before
        // reading its recordType.
        waitUntil(() -> !store.find("seeRecords", row -> "30702".equals(row.get("recordUserId"))).isEmpty());
        assertEquals("2", store.find("seeRecords", row -> "30702".equals(row.get("recordUserId"))).get(0).get("recordType"));
    }

    @Test
    public void aRecycledCardShowsPendingInItsOwnColour() {
        loginAs("30705");
        // Two reports for this user are inserted with status 1 and then 0.
        for (int status : new int[] {1, 0}) {
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("addr", "山东省济南市章丘区");
            report.put("prefix", "agriculture/");
            report.put("imgs", "wheat.jpg");
            report.put("status", status);
            report.put("userInfo", Collections.singletonMap("userId", "30705"));
            store.insert("agriculture", report);
        }
        // Putting the user id under the screen's params key opens that user's own records.
        Intent mine = new Intent().putExtra(AgricultureRecordActivity.paramsObj.INSTANCE.getParams(), "30705");
        AgricultureRecordActivity records = Robolectric.buildActivity(AgricultureRecordActivity.class, mine).setup().get();
        waitUntil(() -> records.getFeeabackAdapter() != null);
        AgricultureRecordActivity.KotlinRecAdapter adapter = records.getFeeabackAdapter();
        // The holder is created directly instead of through layout, so one holder can be bound
        // twice the way a recycled view is reused.
        AgricultureRecordActivity.KotlinRecAdapter.MHolder card = adapter.onCreateViewHolder(records.findViewById(R.id.warning_recyclerView), 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals("机审不通过", card.getStateTv().getText().toString());
        adapter.onBindViewHolder(card, 0);
        assertEquals("审核中", card.getStateTv().getText().toString());
        // The second binding must replace both the text and the colour left from the first, so the
        // red of the rejected card does not carry over.
        assertFalse(card.getStateTv().getCurrentTextColor() == Color.RED);
    }

    @Test
    public void cropOutOfSeasonMustBeTappedAndAPhotoPicked() {
        loginAs("30703");
        follow(store, "30703", "100007");
        DisasterTest.grantPermissions();
        AgricultureActivity form = Robolectric.buildActivity(AgricultureActivity.class).setup().get();
        RecyclerView crops = form.findViewById(R.id.myFollowCropRv);
        waitUntil(() -> crops.getAdapter() != null && form.getJingdu() != null);
        // The followed crop has no current growth stage, shown as 不在生育期.
        assertEquals("不在生育期", ((TextView) form.findViewById(R.id.birthNametV)).getText().toString());
        form.findViewById(R.id.submitTv).performClick();
        // The checks run in order: report text first, then the crop, then the image.
        assertTrue(ShadowToast.showedToast("请输入农情信息"));
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("大豆结荚");
        form.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("未选择作物"));
        DisasterTest.layout(crops);
        crops.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        form.findViewById(R.id.submitTv).performClick();
        assertTrue(ShadowToast.showedToast("请选择一张图片"));
        // A refused submit saves nothing for this user and keeps the form open.
        assertTrue(!form.isFinishing() && store.find("agriculture", row -> "30703".equals(row.get("userId"))).isEmpty());
    }

    @Test
    public void mapMenuShowsReportsAndOpensOne() {
        loginAs("30704");
        DisasterTest.grantPermissions();
        // The position is written synchronously with commit so the map screen finds it as soon as
        // it is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Location_value", 0).edit()
                .putString("latitude", "36.65").putString("longitude", "117.15").commit();
        AgricultureRecordActivity records = Robolectric.buildActivity(AgricultureRecordActivity.class).setup().get();
        Intent mapIntent = tapMenu(records, "农情地图");
        AgricultureMapRecordActivity map = Robolectric.buildActivity(AgricultureMapRecordActivity.class, mapIntent).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.recordMap)).getMap();
        // Report markers are added after loading, so the wait ends once any overlay exists.
        waitUntil(() -> !baiduMap.getOverlays().isEmpty());
        // The first overlay is cast to Marker and clicked as the user would tap it.
        baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(0));
        Intent detail = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(AgricultureInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the report text as the content extra.
        assertEquals("小麦返青，长势良好", detail.getStringExtra("content"));
    }
}
