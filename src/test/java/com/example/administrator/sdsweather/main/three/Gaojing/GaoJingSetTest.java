/*
 * Checks the alert-threshold screen. fill and shown write and read its EditTexts, and save clicks
 * the save button, then waits for the given toast. Values saved for one user are read back by a
 * freshly built activity. Whole-number strings put straight into the thresholds store are shown
 * unchanged. A second save on the same screen updates that user's single row instead of adding
 * another. Saved numbers come back from the store in decimal form, so an entry of 38 is stored as
 * 38.0.
 */
package com.example.administrator.sdsweather.main.three.Gaojing;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoJingSetTest extends AppTest {

    private GaoJingSetActivity screen;

    private void fill(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private String shown(int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /**
     * Resetting the toasts first means an identical toast left by an earlier save cannot satisfy
     * the wait.
     */
    private void save(String toast) {
        ShadowToast.reset();
        screen.findViewById(R.id.saveGaojingSet).performClick();
        waitUntil(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void thresholdsAreStoredAndReadBack() {
        loginAs("30021");
        screen = Robolectric.buildActivity(GaoJingSetActivity.class).setup().get();
        fill(R.id.wenduMaxEdit, "35");
        fill(R.id.wenduMinEdit, "-5");
        fill(R.id.jiangshuiEdit, "50");
        // A non-numeric wind speed must give the failure toast while the other three fields are
        // valid. The retry with 10 must then give the success toast.
        fill(R.id.fengsuEdit, "abc");
        save("设置失败");
        fill(R.id.fengsuEdit, "10");
        save("设置成功");

        screen = Robolectric.buildActivity(GaoJingSetActivity.class).setup().get();
        waitUntil(() -> shown(R.id.wenduMaxEdit).equals("35"));
        assertEquals("-5", shown(R.id.wenduMinEdit));
        assertEquals("10", shown(R.id.fengsuEdit));
        fill(R.id.wenduMaxEdit, "38");
        save("设置成功");
        assertEquals("38.0", store.find("thresholds", row -> "30021".equals(row.get("userId"))).get(0).get("maxTmp"));
    }

    @Test
    public void wholeNumberThresholdsFromTheServerAreShown() {
        loginAs("30023");
        Map<String, Object> limits = new HashMap<>();
        limits.put("userId", "30023");
        limits.put("maxTmp", "35");
        limits.put("minTmp", "-5");
        store.insert("thresholds", limits);
        screen = Robolectric.buildActivity(GaoJingSetActivity.class).setup().get();
        waitUntil(() -> shown(R.id.wenduMaxEdit).equals("35"));
        assertEquals("-5", shown(R.id.wenduMinEdit));
    }

    @Test
    public void aSecondSaveOnTheSameScreenChangesTheFirst() {
        loginAs("30022");
        screen = Robolectric.buildActivity(GaoJingSetActivity.class).setup().get();
        // The test waits for the latest dialog to close before typing, and again after the first
        // save, so each edit is made on an idle screen.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        fill(R.id.wenduMaxEdit, "35");
        save("设置成功");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        fill(R.id.wenduMaxEdit, "36");
        save("设置成功");
        List<Map<String, Object>> rows = store.find("thresholds", row -> "30022".equals(row.get("userId")));
        assertEquals(1, rows.size());
        assertEquals("36.0", rows.get(0).get("maxTmp"));
    }
}
