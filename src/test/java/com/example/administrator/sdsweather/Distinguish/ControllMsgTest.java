/*
 * Checks that a speech record flagged as kept shows in ControllMsgActivity's list with its time.
 * It also checks that dropping the record through the row's bubble removes it from the list, while
 * the stored row stays with its flag set to "0". The test finds the row by its content text and
 * takes the bubble as the latest popup window. It detects that the drop has finished through the
 * success toast.
 */
package com.example.administrator.sdsweather.Distinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ControllMsgTest extends AppTest {

    @Test
    public void keptCommandIsListedAndCanBeDropped() {
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("userId", "20201");
        kept.put("content", "明天会下雨吗");
        kept.put("saveTime", "2026-12-10 07:00:00");
        kept.put("controll", "1");
        // The id assigned on insert is read back so the same row can be found after the drop.
        int id = ((Number) store.insert("speechRecord", kept).get("id")).intValue();

        ControllMsgActivity screen = Robolectric.buildActivity(ControllMsgActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.controllRv);
        waitUntil(() -> rows.getAdapter() != null);
        // Measured unspecified and laid out 4000 pixels tall so enough rows get views for the
        // inserted one to be found. If it is not found, row stays null and the next assertion
        // throws NullPointerException.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.contentTv);
            if ("明天会下雨吗".equals(content.getText().toString())) row = rows.getChildAt(i);
        }
        assertEquals("2026-12-10 07:00:00", ((TextView) row.findViewById(R.id.timeTv)).getText().toString());
        // The count before the drop, used to check that it falls by exactly one.
        int shown = rows.getAdapter().getItemCount();

        row.findViewById(R.id.contentTv).performClick();
        PopupWindow bubble = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView drop = bubble.getContentView().findViewById(R.id.tvContent);
        assertEquals("取 消 收 藏", drop.getText().toString());
        drop.performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        assertEquals(shown - 1, rows.getAdapter().getItemCount());
        List<Map<String, Object>> stored = store.find("speechRecord", r -> ((Number) r.get("id")).intValue() == id);
        // The record stays in the store with its flag cleared instead of being deleted.
        assertEquals("0", stored.get(0).get("controll"));
    }
}
