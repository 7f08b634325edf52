/*
 * Tests SelectCropActivity as reached from the home tab. openFromHome logs in a user, records crop
 * 100000 as their farm crop with a planting area, and saves it as the current farm id with region
 * 370102. It then waits for the home to show 苹果, taps cropSpinnerImg and builds SelectCropActivity
 * from the Intent that tap started. rows() lays out the timetable and flattens each row to its
 * period name and time text, so a whole table compares as one string. One test covers a user's own
 * dates, the editor a period opens and the reset. The other covers switching to 梨, crop 100002.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A crop's growth-period timetable, opened from the crop picture on the home tab. */
public class SelectCropTest extends AppTest {

    /**
     * Arguments alternate column name and value, so an odd count runs past the end at pairs[i +
     * 1].
     */
    private void row(String table, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        store.insert(table, row);
    }

    private static void layout(View view) {
        // EXACTLY specs force a full 1080x1920 size so the RecyclerView creates views for its
        // visible rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The timetable's rows as "period 开始:..结束:..". */
    private static String rows(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The time text holds start and end on two lines; removing the newline gives, for
            // example, "萌芽期 开始:03月15日结束:04月05日".
            rows.add(((TextView) row.findViewById(R.id.tv_syqname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_xttime)).getText().toString().replace("\n", ""));
        }
        return rows.toString();
    }

    private SelectCropActivity openFromHome(String userId) {
        loginAs(userId);
        row("userFarm", "userId", userId, "farmProductId", "100000");
        row("manor", "userInfoId", userId, "farmProductId", "100000", "manorName", "东岭果园", "lat", "36.65", "lng", "117.12");
        MyApp.saveFarmId("100000");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "select_city", "YINSI", "1");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.swipeRefreshLayout_main);
        waitUntil(() -> "苹果".equals(((TextView) home.findViewById(R.id.cropNameTv)).getText().toString()));
        home.findViewById(R.id.cropSpinnerImg).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCropActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started Intent passes on whatever extras the home put into it.
        return Robolectric.buildActivity(SelectCropActivity.class, next).setup().get();
    }

    @Test
    public void myOwnDatesShowUntilResetAndAPeriodOpensItsEditor() {
        // An own start and end for 萌芽期, stored as MMdd ("0315" shows as 03月15日); the title then
        // reads 个人 (personal).
        row("ownBirth", "userId", "30061", "farmProductId", "100000", "birthName", "萌芽期", "startDate", "0315", "endDate", "0405");
        SelectCropActivity screen = openFromHome("30061");
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        TextView title = screen.findViewById(R.id.timeTitle);
        waitUntil(() -> "生育期时间(个人)".equals(title.getText().toString()));
        assertEquals("苹果", ((TextView) screen.findViewById(R.id.cropSpinner)).getText().toString());
        assertEquals("[萌芽期 开始:03月15日结束:04月05日, 开花期 开始:04月06日结束:04月30日]", rows(list));

        // Tapping the second row's time opens activity_changeshengyu_new for that period.
        list.getChildAt(1).findViewById(R.id.tv_xttime).performClick();
        assertEquals(activity_changeshengyu_new.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Reset deletes the user's ownBirth rows, and the table falls back to the 省 (province)
        // dates, where 萌芽期 starts 03月10日.
        screen.findViewById(R.id.resetImg).performClick();
        waitUntil(() -> "生育期时间(省)".equals(title.getText().toString()));
        assertEquals("[萌芽期 开始:03月10日结束:04月05日, 开花期 开始:04月06日结束:04月30日]", rows(list));
        assertTrue(store.find("ownBirth", row -> "30061".equals(row.get("userId"))).isEmpty());
    }

    @Test
    public void tappingAnotherCropShowsItsTimetableAndMakesItCurrent() {
        // Province periods for crop 100002 use "MM-dd" and show as, for example, 02月01日.
        row("birth", "farmProductId", "100002", "birthName", "花芽期", "startTime", "02-01", "endTime", "03-01");
        row("birth", "farmProductId", "100002", "birthName", "坐果期", "startTime", "03-02", "endTime", "05-20");
        SelectCropActivity screen = openFromHome("30062");
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView crops = screen.findViewById(R.id.cropGuolinRecycler);
        layout(crops);
        // Position 1 of the crop list is expected to be 梨.
        TextView pear = crops.getChildAt(1).findViewById(R.id.cropDialogTv);
        assertEquals("梨", pear.getText().toString());
        pear.performClick();
        waitUntil(() -> rows(list).equals("[花芽期 开始:02月01日结束:03月01日, 坐果期 开始:03月02日结束:05月20日]"));
        assertEquals("梨", ((TextView) screen.findViewById(R.id.cropSpinner)).getText().toString());
        // Tapping 梨 also saves 100002 as the current farm id.
        assertEquals(100002, MyApp.getSaveFarmId());
    }
}
