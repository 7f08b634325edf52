/*
 * Robolectric tests for the monthly farm diary and its fertilising editor. The entry helper
 * inserts diary rows into the shared store before a screen opens. diaryActivity then builds a
 * month grid that starts with blank cells, and tapping a day opens the "cropDialog" that lists the
 * activities. SprayActivity receives a stored row's id and content as intent extras. The tests
 * check that amending changes the row's "cont" and that deleting removes the row.
 */
package com.example.administrator.sdsweather.main.two.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.mydiary.activity.SprayActivity;
import com.example.administrator.sdsweather.main.two.mydiary.activity.diaryActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiaryTest extends AppTest {

    /**
     * Every entry is for crop 100010 with content "尿素,20", that is kind then amount. The map
     * store.insert returns is kept, and later tests read its "id" and its changed "cont", so it
     * stands for the stored row.
     */
    private Map<String, Object> entry(String userId, String day, String activityId, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("cropId", "100010");
        row.put("saveTime", day);
        row.put("farmActivitiesId", activityId);
        row.put("name", name);
        row.put("cont", "尿素,20");
        return store.insert("diary", row);
    }

    /**
     * Lays the list out so the view at the adapter position is attached. Without this,
     * findViewByPosition returns null.
     */
    private View layout(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void monthShowsEachDaysActivitiesAndADayListsWhatOthersDid() {
        loginAs("30001");
        MyApp.saveFarmId("100010");
        MyApp.saveCropType("小麦");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Two users log 施肥 on day 2. The logged-in user's entry marks the calendar, and the other
        // user's entry feeds the count in the dialog.
        entry("30001", month + "-02", "3", "施肥");
        entry("30009", month + "-02", "3", "施肥");
        diaryActivity activity = Robolectric.buildActivity(diaryActivity.class).setup().get();
        RecyclerView days = activity.findViewById(R.id.diaryRecyclerView);
        // At least 28 items means the month's cells, plus any leading blanks, have been bound.
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getItemCount() >= 28);
        // Leading blanks are the item count minus the number of days in the month. For example, 33
        // items in a 31-day month gives 2.
        int lead = days.getAdapter().getItemCount() - java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DATE);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // the blanks put day 1 under its weekday in rows that run Monday to Sunday
        assertEquals((first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7, lead);
        // Position lead is day 1, so lead+1 is day 2, the day with the entries.
        waitUntil(() -> "施肥".equals(((TextView) layout(days, lead + 1).findViewById(R.id.activityNmae)).getText().toString()));
        assertEquals("2", ((TextView) layout(days, lead + 1).findViewById(R.id.SiteName)).getText().toString());
        // Day 3 has no entry and shows an empty activity name.
        assertEquals("", ((TextView) layout(days, lead + 2).findViewById(R.id.activityNmae)).getText().toString());

        layout(days, lead + 1).findViewById(R.id.cardView).performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("cropDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("cropDialog");
        RecyclerView activities = dialog.getView().findViewById(R.id.VerifierRv);
        // The dialog lists six activities for this crop, and 施肥 is at position 2.
        waitUntil(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() == 6);
        View fertilise = layout(activities, 2);
        assertEquals("施肥", ((TextView) fertilise.findViewById(R.id.ver_title)).getText().toString());
        ((RadioButton) fertilise.findViewById(R.id.checkVerifier)).setChecked(true);
        // Ticking 施肥 shows how many other 小麦 growers logged it. Only user 30009's entry is
        // counted, giving 1.
        waitUntil(() -> "全省有1个小麦种植户进行了相同的农事活动".equals(
                ((TextView) layout(activities, 2).findViewById(R.id.ver_explain)).getText().toString()));
    }

    private SprayActivity openSpray(Map<String, Object> row) {
        // The intent gives SprayActivity the stored row's id and its content, which fills the kind
        // field with "尿素".
        Intent intent = new Intent().putExtra("type", "shifei").putExtra("id", row.get("id").toString())
                .putExtra("cont", "尿素,20").putExtra("time", "2026年12月02日");
        return Robolectric.buildActivity(SprayActivity.class, intent).setup().get();
    }

    @Test
    public void fertilisingEntryIsAmendedAndDeleted() {
        loginAs("30002");
        Map<String, Object> row = entry("30002", "2026-12-02", "3", "施肥");
        SprayActivity spray = openSpray(row);
        assertEquals("尿素", ((EditText) spray.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) spray.findViewById(R.id.tv_num)).setText("25");
        spray.findViewById(R.id.bt_amend).performClick();
        waitUntil(spray::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // Amending keeps the kind and replaces the amount, and the test sees this in the row it
        // holds.
        assertEquals("尿素,25", row.get("cont"));

        SprayActivity again = openSpray(row);
        again.findViewById(R.id.bt_delect).performClick();
        waitUntil(again::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // After the delete, no diary row is left for user 30002.
        assertTrue(store.find("diary", r -> "30002".equals(r.get("userId"))).isEmpty());
    }

    @Test
    public void emptyKindIsNotSent() {
        Map<String, Object> row = entry("30003", "2026-12-02", "3", "施肥");
        SprayActivity spray = openSpray(row);
        ((EditText) spray.findViewById(R.id.tv_type)).setText("");
        spray.findViewById(R.id.bt_amend).performClick();
        // Nothing is waited for, because the empty kind is rejected on the click itself and the
        // row's content stays "尿素,20".
        assertTrue(ShadowToast.showedToast("请输入种类"));
        assertEquals("尿素,20", row.get("cont"));
    }
}
