/*
 * Covers the flower-report flow: submitting a report with a chosen tag and a photo, opening one of
 * a user's reports, and tapping a map marker. The last two check that a view record is written to
 * `seeRecords` for the viewing user with type "3". Each test logs in its own user ID, so the
 * queries on `store` filter only that test's rows.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MarvelFlowersTest extends AppTest {

    @Test
    public void flowerReportIsStoredWithItsTagAndPhoto() throws Exception {
        loginAs("30101");
        DisasterTest.grantPermissions();
        marvelFlowersActivity form = Robolectric.buildActivity(marvelFlowersActivity.class).setup().get();
        RecyclerView tags = form.findViewById(R.id.weatherTipRv);
        // The form is used only once the tag adapter is set and `getJingdu()` is non-null, so the
        // location value is in place before submitting.
        waitUntil(() -> tags.getAdapter() != null && form.getJingdu() != null);
        // Without a measure and layout pass the RecyclerView has no child views and `getChildAt`
        // would return null.
        DisasterTest.layout(tags);
        assertEquals(3, tags.getAdapter().getItemCount());
        // Of the three tags, the one at index 1 is clicked; the saved `tip` is expected to be
        // "梨花".
        tags.getChildAt(1).findViewById(R.id.txt_title).performClick();
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("梨花盛开，适合观赏");
        DisasterTest.pickPhoto(form, R.id.uploadImg, "pear.jpg");
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));
        List<Map<String, Object>> saved = store.find("marvelFlower", row -> "30101".equals(row.get("userId")));
        assertEquals("梨花", saved.get(0).get("tip"));
        // `imgs` is expected to hold only the picked file name.
        assertEquals("pear.jpg", saved.get(0).get("imgs"));
    }

    @Test
    public void myFlowerReportOpensAndCountsTheView() {
        loginAs("30102");
        // The extra's key comes from `paramsObj.INSTANCE.getParams()`, and its value "10001" is
        // the user whose reports are listed, not the logged-in user 30102.
        Intent mine = new Intent().putExtra(marvelFlowersRecordActivity.paramsObj.INSTANCE.getParams(), "10001");
        marvelFlowersRecordActivity records = Robolectric.buildActivity(marvelFlowersRecordActivity.class, mine).setup().get();
        RecyclerView rows = records.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        DisasterTest.layout(rows);
        assertEquals("山东省济南市长清区", ((TextView) rows.getChildAt(0).findViewById(R.id.new_title)).getText().toString());
        assertEquals("桃花", ((TextView) rows.getChildAt(0).findViewById(R.id.tipTv)).getText().toString());
        assertEquals("人工审核通过", ((TextView) rows.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.imageImage).performClick();
        // Clicking the image starts the detail screen, which is then built from that same Intent
        // so it gets the report's extras.
        Intent detail = Shadows.shadowOf(records).getNextStartedActivity();
        marvelFlowersInfoActivity info = Robolectric.buildActivity(marvelFlowersInfoActivity.class, detail).setup().get();
        assertEquals("桃花开了七成", ((TextView) info.findViewById(R.id.tv_con)).getText().toString());
        // The view record is written asynchronously, so the test waits for a row keyed by the
        // viewer's ID before reading its type.
        waitUntil(() -> !store.find("seeRecords", row -> "30102".equals(row.get("recordUserId"))).isEmpty());
        assertEquals("3", store.find("seeRecords", row -> "30102".equals(row.get("recordUserId"))).get(0).get("recordType"));
    }

    @Test
    public void flowerMarkerCountsTheView() {
        loginAs("30103");
        DisasterTest.grantPermissions();
        // The stored latitude and longitude are written with `commit()` before the activity is
        // built, so they are on disk during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Location_value", 0).edit()
                .putString("latitude", "36.65").putString("longitude", "117.15").commit();
        marvelFlowersMapRecordActivity map = Robolectric.buildActivity(marvelFlowersMapRecordActivity.class).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.recordMap)).getMap();
        waitUntil(() -> !baiduMap.getOverlays().isEmpty());
        // Every Marker overlay is clicked; the test only needs a view record from the logged-in
        // user, whichever marker wrote it.
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (overlay instanceof Marker) {
                baiduMap.performMarkerClick((Marker) overlay);
            }
        }
        waitUntil(() -> !store.find("seeRecords", row -> "30103".equals(row.get("recordUserId"))).isEmpty());
        assertEquals("3", store.find("seeRecords", row -> "30103".equals(row.get("recordUserId"))).get(0).get("recordType"));
    }
}
