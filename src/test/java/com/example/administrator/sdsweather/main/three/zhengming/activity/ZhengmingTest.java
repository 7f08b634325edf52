/*
 * Walks the certificate screen through its add dialog. A submit with only the name filled must
 * show the incomplete-input toast and store nothing. A fully filled submit must add one list row,
 * marked unreviewed, whose tap opens a detail screen with the entered content and place. The
 * dialog is taken as the latest one shown, so pressing the add button again gives a fresh dialog
 * with empty fields.
 */
package com.example.administrator.sdsweather.main.three.zhengming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ZhengmingTest extends AppTest {

    /**
     * Casts the view with this id in the dialog to EditText. An id missing from the dialog layout
     * fails with a NullPointerException.
     */
    private static void fill(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void addedCertificateShowsInTheListAndItsDetails() {
        loginAs("30301");
        DisasterTest.grantPermissions();
        Zhengming_Activity list = Robolectric.buildActivity(Zhengming_Activity.class).setup().get();
        list.findViewById(R.id.addZMButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, R.id.dialog_name, "冰雹证明");
        dialog.findViewById(R.id.dialog_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入完整信息"));
        // The store is queried by the lower-case userid key; map keys are case sensitive, so this
        // must match the spelling the screen writes.
        assertTrue(store.find("pingzheng", row -> "30301".equals(row.get("userid"))).isEmpty());

        list.findViewById(R.id.addZMButton).performClick();
        dialog = ShadowDialog.getLatestDialog();
        fill(dialog, R.id.dialog_name, "冰雹证明");
        fill(dialog, R.id.dialog_neirong, "6月3日午后降冰雹");
        fill(dialog, R.id.dialog_time, "2026-06-03");
        fill(dialog, R.id.dialog_qianzi, "历城区仲宫镇");
        dialog.findViewById(R.id.dialog_submit).performClick();
        RecyclerView rows = list.findViewById(R.id.warning_recyclerView);
        // Waits until the adapter holds the one added row before checking the toast, so the save
        // and the list reload have both finished.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("添加成功"));
        // Lays the list out through the disaster test's helper so getChildAt(0) returns a bound
        // row.
        DisasterTest.layout(rows);
        assertEquals("未审核", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.new_title).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        ZhengmingInfo_Activity info = Robolectric.buildActivity(ZhengmingInfo_Activity.class, next).setup().get();
        assertEquals("6月3日午后降冰雹", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("历城区仲宫镇", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
    }
}
