/*
 * Tests the screen that shows a user's crops in a list and their planting areas on a map. Rows are
 * put into the test store before login, userFarm for crops and manor for areas, so the screen
 * finds them when it is set up. One test checks the crop count and the toast for a crop with no
 * area. Another checks that pressing relocate on one area and closing its dialog leaves a
 * different area in place when that area is saved. A third checks that sharing swaps the map for a
 * snapshot image and then restores the map.
 */
package com.example.administrator.sdsweather.main.two.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.dingwei.activity.SelectRuralActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SelectRuralTest extends AppTest {

    /**
     * Reads pairs as key then value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. Every value is stored as a String, e.g. insert("userFarm", "userId", "10024",
     * "farmProductId", "100000") gives a row with userId 10024 and farmProductId 100000, both as
     * text.
     */
    private void insert(String table, String... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        store.insert(table, row);
    }

    @Test
    public void areasAreShownPerCrop() {
        insert("userFarm", "userId", "10024", "farmProductId", "100000");
        insert("userFarm", "userId", "10024", "farmProductId", "100002");
        insert("manor", "userInfoId", "10024", "farmProductId", "100000", "manorName", "中园", "mushu", "3",
                "lat", "36.4", "lng", "117.3", "addr", "济南市");
        loginAs("10024");
        SelectRuralActivity screen = Robolectric.buildActivity(SelectRuralActivity.class).setup().get();
        ListView crops = screen.findViewById(R.id.crop_list);
        MapView map = screen.findViewById(R.id.bmapView);
        // The crop list and the map are filled separately, so the wait needs both an adapter and
        // at least one overlay.
        waitUntil(() -> crops.getAdapter() != null && !map.getMap().getOverlays().isEmpty());
        // Two userFarm rows must give two crops.
        assertEquals(2, crops.getAdapter().getCount());

        // the second crop has no planting area
        crops.performItemClick(null, 1, 1);
        waitUntil(() -> ShadowToast.showedToast("暂无种植该农作物的种植区"));
        // The map must be left with no overlays for a crop that has no areas.
        assertTrue(map.getMap().getOverlays().isEmpty());
    }

    private static void clickArea(BaiduMap map, String name) {
        // Clicks every marker whose title equals the name; if none matches, nothing is clicked and
        // the next getLatestDialog returns an older dialog or null.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker && name.equals(((Marker) overlay).getTitle())) {
                map.performMarkerClick((Marker) overlay);
            }
        }
    }

    @Test
    public void relocatingOneAreaLeavesTheNextEditedAreaInPlace() {
        insert("userFarm", "userId", "10024", "farmProductId", "100000");
        insert("manor", "userInfoId", "10024", "farmProductId", "100000", "manorName", "东园", "mushu", "3",
                "lat", "36.4", "lng", "117.3", "addr", "山东省济南市历城区");
        insert("manor", "userInfoId", "10024", "farmProductId", "100000", "manorName", "西园", "mushu", "5",
                "lat", "36.5", "lng", "117.0", "addr", "山东省济南市长清区");
        loginAs("10024");
        SelectRuralActivity screen = Robolectric.buildActivity(SelectRuralActivity.class).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        waitUntil(() -> !map.getOverlays().isEmpty());

        // relocate pressed in one area's details, closed without saving
        clickArea(map, "东园");
        // Relocate is pressed in the first area's detail dialog, which is then dismissed without
        // saving.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.anewLocation).performClick();
        ShadowAlertDialog.getLatestDialog().dismiss();
        // the other area is saved as it is
        clickArea(map, "西园");
        // alterInfo saves the second area from its own detail dialog.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.alterInfo).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        Map<String, Object> west = store.find("manor", row -> "西园".equals(row.get("manorName"))).get(0);
        // lat must still be the inserted 36.5, and county must be 长清区, the last part of that row's
        // addr.
        assertEquals("36.5", west.get("lat"));
        assertEquals("长清区", west.get("county"));
    }

    @Test
    public void theMapComesBackOnceTheShareIsCaptured() {
        // No login happens here; sharing is tried from a freshly set-up screen.
        SelectRuralActivity screen = Robolectric.buildActivity(SelectRuralActivity.class).setup().get();
        screen.findViewById(R.id.title_other_img).performClick();
        // clickOnItem(0) picks the first entry of the share dialog.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ImageView snapshot = screen.findViewById(R.id.img_tihuanMap);
        // The snapshot image is shown in place of the map while the share is captured.
        waitUntil(() -> snapshot.getVisibility() == View.VISIBLE);
        // Advancing the main looper 2.5 seconds of Robolectric time runs tasks posted for that
        // span; afterwards the chooser must have started, the map must be visible, and the
        // snapshot gone.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // The chooser is read from the application's shadow, so it is started through the
        // application context rather than the activity.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bmapView).getVisibility());
        assertEquals(View.GONE, snapshot.getVisibility());
    }
}
