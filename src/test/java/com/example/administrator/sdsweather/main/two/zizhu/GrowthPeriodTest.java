/*
 * Checks the growth-period timetable screen for one farm product and region, with the period rows
 * served by the stub server. Editing a period's start goes through the dialog fragment tagged
 * addsyqDialog. The title tells the provincial timetable from the personal one: a saved shift
 * switches it to personal, and a reset switches it back. A guest, whose user id is empty, can view
 * the list but gets no edit dialog and stores nothing in ownBirth.
 */
package com.example.administrator.sdsweather.main.two.zizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthPeriodTest extends AppTest {

    /**
     * Sets the static login, farm id and region id before the activity is built, because the
     * screen reads them during set-up. "100000" matches the farmProductId of the birth row that
     * the first test inserts.
     */
    private activity_changeshengyu_new open(String userId) {
        loginAs(userId);
        MyApp.saveFarmId("100000");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        return Robolectric.buildActivity(activity_changeshengyu_new.class).setup().get();
    }

    /** The timetable's rows as "period 开始:..结束:..". */
    private List<String> rows(RecyclerView list) {
        // Exact 1080 by 1920 specs and a layout pass make the RecyclerView bind its rows as child
        // views. Without them, getChildCount would have nothing to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The time text spans two lines, so the newline is dropped to join start and end into
            // one comparable string.
            rows.add(((TextView) row.findViewById(R.id.tv_syqname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_xttime)).getText().toString().replace("\n", ""));
        }
        return rows;
    }

    @Test
    public void shiftingAStartMovesItAndThePreviousEndUntilReset() {
        // Only the third period is inserted here. The list is expected to hold three rows, so the
        // first two come from the stub server's own data.
        Map<String, Object> fruit = new HashMap<>();
        fruit.put("farmProductId", "100000");
        fruit.put("birthName", "坐果期");
        fruit.put("startTime", "05-01");
        fruit.put("endTime", "06-15");
        store.insert("birth", fruit);
        activity_changeshengyu_new screen = open("30021");
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        TextView title = screen.findViewById(R.id.timeTitleTv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("生育期时间(省)", title.getText().toString());
        String given = "[萌芽期 开始:03月10日结束:04月05日, 开花期 开始:04月06日结束:04月30日, 坐果期 开始:05月01日结束:06月15日]";
        assertEquals(given, rows(list).toString());

        // Clicking the second row's time opens the shift dialog for that period.
        list.getChildAt(1).findViewById(R.id.tv_xttime).performClick();
        waitUntil(() -> screen.getFragmentManager().findFragmentByTag("addsyqDialog") != null);
        View dialog = screen.getFragmentManager().findFragmentByTag("addsyqDialog").getView();
        assertEquals("苹果(开花期)", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etAmount)).setText("3");
        dialog.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> "生育期时间(个人)".equals(title.getText().toString()));
        assertTrue(ShadowToast.showedToast("修改生育期时间成功"));
        assertEquals("[萌芽期 开始:03月10日结束:04月08日, 开花期 开始:04月09日结束:04月30日, 坐果期 开始:05月01日结束:06月15日]",
                rows(list).toString());

        list.getChildAt(1).findViewById(R.id.tv_xttime).performClick();
        waitUntil(() -> screen.getFragmentManager().findFragmentByTag("addsyqDialog") != null);
        // Reset drops the personal timetable, so the title returns to the provincial one and the
        // rows match the given list again.
        screen.getFragmentManager().findFragmentByTag("addsyqDialog").getView().findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> "生育期时间(省)".equals(title.getText().toString()));
        assertEquals(given, rows(list).toString());
    }

    @Test
    public void aGuestIsAskedToRegisterInsteadOfEditing() {
        // An empty user id is a guest. No birth row is inserted here, so the list is expected to
        // show two rows.
        activity_changeshengyu_new screen = open("");
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Called only to lay out the list so the first row exists as a child to click.
        rows(list);
        list.getChildAt(0).findViewById(R.id.tv_xttime).performClick();
        // The guest gets no dialog, and no personal period row is written.
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("addsyqDialog"));
        assertTrue(store.table("ownBirth").isEmpty());
    }
}
