/*
 * Tests the crop-area manager, which lists the user's planting areas in one RecyclerView and
 * followed crops in another. manor seeds a manor-table row; rows lays a list out and renders it as
 * "[name area, ...]", so the whole list compares as one string. openArea clicks the area whose
 * name matches and returns the dialog that opens. The tests cover adding, renaming and deleting
 * areas through dialogs, deleting the last area, and filtering the areas by a followed crop.
 */
package com.example.administrator.sdsweather.main.one.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropManagerTest extends AppTest {

    /**
     * Seeded areas share the size "8" and one position; they differ only in user, product id and
     * name.
     */
    private void manor(String userId, String productId, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("userInfoId", userId);
        row.put("farmProductId", productId);
        row.put("manorName", name);
        row.put("mushu", "8");
        row.put("lat", "36.65");
        row.put("lng", "117.12");
        row.put("addr", "山东省济南市历下区");
        store.insert("manor", row);
    }

    private static void layout(View view) {
        // EXACTLY measure specs fix a 1080 by 1920 viewport, so the RecyclerView lays out its
        // visible rows as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The planting areas listed, as "name area". */
    private static String rows(RecyclerView list) {
        // Layout runs on every call, so the string reflects the adapter's latest data; an empty
        // list gives "[]".
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.cropNameTv)).getText() + " " + ((TextView) row.findViewById(R.id.cropMuShuTv)).getText());
        }
        return rows.toString();
    }

    private static AlertDialog openArea(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.cropNameTv);
            if (name.equals(title.getText().toString())) {
                // Clicking the name view opens the area's edit dialog, which is fetched as the
                // latest shown dialog.
                title.performClick();
                return (AlertDialog) ShadowAlertDialog.getLatestDialog();
            }
        }
        // If no row has the name, the test fails with the missing name as its message.
        throw new AssertionError(name);
    }

    @Test
    public void areasAreAddedRenamedAndDeleted() {
        loginAs("30041");
        manor("30041", "100000", "东岭果园");
        manor("30041", "100010", "北坡麦田");
        CropManagerActivity screen = Robolectric.buildActivity(CropManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.cropLocalhostRv);
        // Areas appear in seed order, and the stored size "8" is shown as "8.0亩".
        waitUntil(() -> rows(list).equals("[东岭果园 8.0亩, 北坡麦田 8.0亩]"));

        screen.findViewById(R.id.addLocahost).performClick();
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.tyname)).setText("南洼菜地");
        ((EditText) add.findViewById(R.id.tymushu)).setText("3");
        add.findViewById(R.id.updateTv).performClick();
        // Saving without a picked location is refused with a toast, so the address step below is
        // required.
        assertEquals("请选择种植区位置信息", ShadowToast.getTextOfLatestToast());
        // Tapping the address field starts the location picker through a headless fragment tagged
        // AvoidOnResult. The test delivers the picker's result straight into that fragment with
        // request code 2 and the picked extras.
        add.findViewById(R.id.tyaddress).performClick();
        Intent picked = new Intent().putExtra("state", "true").putExtra("lat", "36.70").putExtra("lon", "117.20")
                .putExtra("addr", "山东省济南市历城区").putExtra("province", "山东省").putExtra("city", "济南市").putExtra("country", "历城区");
        screen.getFragmentManager().findFragmentByTag("AvoidOnResult").onActivityResult(2, Activity.RESULT_OK, picked);
        assertEquals("山东省济南市历城区", ((TextView) add.findViewById(R.id.tyaddress)).getText().toString());
        add.findViewById(R.id.updateTv).performClick();
        // The new area is appended after the seeded ones, and its "3" is shown as "3.0亩".
        waitUntil(() -> rows(list).equals("[东岭果园 8.0亩, 北坡麦田 8.0亩, 南洼菜地 3.0亩]"));
        assertTrue(ShadowToast.showedToast("添加成功"));

        AlertDialog edit = openArea(list, "东岭果园");
        // The edit dialog shows the crop name that matches the area's product id 100000.
        assertEquals("苹果", ((TextView) edit.findViewById(R.id.tycrop)).getText().toString());
        ((EditText) edit.findViewById(R.id.tyname)).setText("东岭新园");
        edit.findViewById(R.id.updateTv).performClick();
        waitUntil(() -> rows(list).equals("[东岭新园 8.0亩, 北坡麦田 8.0亩, 南洼菜地 3.0亩]"));

        // Delete in the edit dialog opens a confirmation, and its positive button carries out the
        // deletion.
        openArea(list, "北坡麦田").findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(list).equals("[东岭新园 8.0亩, 南洼菜地 3.0亩]"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        // The store count also reflects the change: 2 seeded + 1 added − 1 deleted = 2 rows for
        // the user.
        assertEquals(2, store.find("manor", row -> "30041".equals(row.get("userInfoId"))).size());
    }

    @Test
    public void deletingTheLastAreaEmptiesTheListAndItsCrop() {
        loginAs("30044");
        manor("30044", "100000", "东岭果园");
        CropManagerActivity screen = Robolectric.buildActivity(CropManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.cropLocalhostRv);
        RecyclerView crops = screen.findViewById(R.id.myFollowCropRv);
        // Both lists load asynchronously, so the wait covers the area rows and the crop adapter
        // together.
        waitUntil(() -> rows(list).equals("[东岭果园 8.0亩]") && crops.getAdapter() != null);
        openArea(list, "东岭果园").findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(list).equals("[]"));
        layout(crops);
        // Crop row 0 belongs to the deleted area's product; with no areas left, tapping it shows
        // the no-area toast and the list stays empty.
        crops.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        assertEquals("苹果暂无种植区", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", rows(list));
    }

    @Test
    public void aCropPickedToFollowListsItsAreasOnly() {
        loginAs("30042");
        manor("30042", "100000", "东岭果园");
        manor("30042", "100010", "北坡麦田");
        CropManagerActivity screen = Robolectric.buildActivity(CropManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.cropLocalhostRv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.addFolloewTv).performClick();
        RecyclerView picker = ShadowAlertDialog.getLatestDialog().findViewById(R.id.followCropRv);
        layout(picker);
        // The picker's child 9 is tapped; the assertion below shows it stores a follow of product
        // 100010.
        picker.getChildAt(9).findViewById(R.id.cropDialogTv).performClick();
        waitUntil(() -> store.find("userFarm", row -> "30042".equals(row.get("userId"))).size() == 1);
        assertEquals("100010", store.find("userFarm", row -> "30042".equals(row.get("userId"))).get(0).get("farmProductId"));

        RecyclerView crops = screen.findViewById(R.id.myFollowCropRv);
        waitUntil(() -> crops.getAdapter() != null);
        layout(crops);
        // Crop row 0 narrows the areas to the one with product 100000.
        crops.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        waitUntil(() -> rows(list).equals("[东岭果园 8.0亩]"));
        // Crop row 2 has no matching area, so it shows its no-area toast and empties the list.
        crops.getChildAt(2).findViewById(R.id.cropDialogTv).performClick();
        assertEquals("樱桃暂无种植区", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", rows(list));
    }

    @Test
    public void theCropRowFiltersTheAreasWithoutANewCropFollowed() {
        loginAs("30043");
        manor("30043", "100000", "东岭果园");
        manor("30043", "100010", "北坡麦田");
        CropManagerActivity screen = Robolectric.buildActivity(CropManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.cropLocalhostRv);
        RecyclerView crops = screen.findViewById(R.id.myFollowCropRv);
        waitUntil(() -> list.getAdapter() != null && crops.getAdapter() != null);
        layout(crops);
        crops.getChildAt(0).findViewById(R.id.cropDialogTv).performClick();
        // The area list is checked right after the click, without waiting, and only the
        // product-100000 area remains.
        assertEquals("[东岭果园 8.0亩]", rows(list));
    }
}
