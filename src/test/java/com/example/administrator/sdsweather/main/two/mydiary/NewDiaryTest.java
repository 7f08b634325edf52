/*
 * Robolectric tests for newDiaryActivity's calendar, for the "cropDialog" used to file a day's
 * farm activities, and for last year's cherry dialog. open saves a location, a login and a farm
 * before building the activity. The helpers find calendar cells by the start of their text and
 * read the second line as the day's marker. Ticking an activity opens a TimePickerDialog among the
 * support fragments, while the entry dialog sits in the platform fragment manager, so the tests
 * look in both. Each test submits the dialog and then checks the toast, the rows in the store and
 * the day's marker.
 */
package com.example.administrator.sdsweather.main.two.mydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog;
import com.example.administrator.sdsweather.main.one.main.AddLastYearActivityDialog;
import com.example.administrator.sdsweather.main.three.main.ThreeFragment;
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The diary calendar: newDiaryActivity, its entry dialog and last year's cherry dialog. */
public class NewDiaryTest extends AppTest {

    /**
     * Today's day of the month, used to find today's calendar cell and marker.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * The saved longitude and latitude, login and farm must all exist before the activity is
     * built. The wait on the follow-crop adapter marks the end of the first load.
     */
    private newDiaryActivity open(String userId, String farmId) {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.15");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
        loginAs(userId);
        MyApp.saveFarmId(farmId);
        newDiaryActivity diary = Robolectric.buildActivity(newDiaryActivity.class).setup().get();
        waitUntil(() -> diary.getFollowCropAdapter() != null);
        return diary;
    }

    /** The calendar's cell of a day of the shown month ("day\nmarker or lunar day"). */
    private static TextView dayCell(View view, int day) {
        // The trailing newline keeps short days from matching longer ones: "1\n" does not match a
        // cell starting "12\n".
        return cell(view, day + "\n");
    }

    /**
     * Searches depth-first, trying the view itself before its children in order. It returns the
     * first TextView whose text starts with the prefix, or null when none does.
     */
    private static TextView cell(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView cell = cell(((ViewGroup) view).getChildAt(i), start);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    private static String marker(newDiaryActivity diary, int day) {
        // Takes the text after the first newline. For example, "1\n灌" gives "灌". It throws if the
        // cell has no second line.
        return dayCell(diary.findViewById(R.id.calendarView), day).getText().toString().split("\n")[1];
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Presses "确定" on the time picker that is open on the screen's support fragments. */
    private void pickTime(newDiaryActivity diary) {
        waitUntil(() -> picker(diary) != null && picker(diary).getView() != null);
        View sure = picker(diary).getView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains "确定", and the first one
        // found is pressed.
        sure.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Waiting for the picker to leave the support fragments makes sure its result has been
        // delivered before the test goes on.
        waitUntil(() -> picker(diary) == null);
    }

    /**
     * Returns the first TimePickerDialog among the support fragments, or null once it has been
     * dismissed.
     */
    private static Fragment picker(newDiaryActivity diary) {
        for (Fragment fragment : diary.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TimePickerDialog) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps today on the calendar and waits for the entry dialog's activities (count of them). */
    private RecyclerView entryDialogOfToday(newDiaryActivity diary, int activities) {
        // Tapping a day that is not in the future opens the entry dialog for that day.
        dayCell(diary.findViewById(R.id.calendarView), TODAY).performClick();
        waitUntil(() -> dialog(diary) != null && dialog(diary).getView() != null);
        RecyclerView list = dialog(diary).getView().findViewById(R.id.VerifierRv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == activities);
        return list;
    }

    /**
     * Returns null when no entry dialog is shown, which the tests use to see that it closed after
     * a submit.
     */
    private static DialogFragment dialog(android.app.Activity screen) {
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag("cropDialog");
    }

    private static CheckBox box(RecyclerView list, int position) {
        return (CheckBox) row(list, position).findViewById(R.id.checkVerifier);
    }

    @Test
    public void diaryOpensFromMyFarmTabWithTheMonthsEntriesMarked() {
        loginAs("30021");
        MyApp.saveFarmId("100010");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", "30021");
        row.put("cropId", "100010");
        // An irrigation entry on the first day of the current month, for the logged-in user and
        // farm.
        row.put("saveTime", new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01");
        row.put("farmActivitiesId", "2");
        row.put("name", "灌溉");
        store.insert("diary", row);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabThree).performClick();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ThreeFragment) {
                // The diary is opened through zzrzLayout on the third tab's ThreeFragment, and the
                // test then takes the intent that started.
                page.getView().findViewById(R.id.zzrzLayout).performClick();
            }
        }
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(newDiaryActivity.class.getName(), next.getComponent().getClassName());
        newDiaryActivity diary = Robolectric.buildActivity(newDiaryActivity.class, next).setup().get();
        // A day's marker is the first character of the activity name, here 灌 from 灌溉.
        waitUntil(() -> "灌".equals(marker(diary, 1)));
        RecyclerView month = diary.findViewById(R.id.diaryRecyclerView);
        // The month list below the calendar holds the one entry.
        waitUntil(() -> month.getAdapter() != null && month.getAdapter().getItemCount() == 1);
        assertEquals("灌溉", ((TextView) row(month, 0).findViewById(R.id.typeTv)).getText().toString());
    }

    @Test
    public void entryAddedForADayShowsOnThatDay() {
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("userId", "30029");
        other.put("cropId", "100010");
        other.put("saveTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        other.put("farmActivitiesId", "3");
        // Another user's 施肥 entry for today supplies the province-wide count checked later.
        store.insert("diary", other);
        newDiaryActivity diary = open("30022", "100010");
        View calendar = diary.findViewById(R.id.calendarView);
        // "›" moves to the next month, where day 1 is in the future.
        cell(calendar, "›").performClick();
        dayCell(calendar, 1).performClick();
        assertTrue(ShadowToast.showedToast("无法为未来时间添加日记"));
        // Running pending transactions makes sure that any dialog show would have been committed
        // before the check for null.
        diary.getFragmentManager().executePendingTransactions();
        assertEquals(null, diary.getFragmentManager().findFragmentByTag("cropDialog"));
        cell(calendar, "‹").performClick();
        RecyclerView activities = entryDialogOfToday(diary, 6);
        DialogFragment dialog = dialog(diary);
        // Submitting with nothing ticked is refused by a toast.
        dialog.getView().findViewById(R.id.tijiao).performClick();
        assertTrue(ShadowToast.showedToast("尚未选择农事活动"));

        assertEquals("施肥", ((TextView) row(activities, 2).findViewById(R.id.ver_title)).getText().toString());
        // Ticking an activity opens the time picker. After "确定" the row's time text is five
        // characters long.
        box(activities, 2).setChecked(true);
        pickTime(diary);
        waitUntil(() -> ((TextView) row(activities, 2).findViewById(R.id.timeTv)).getText().length() == 5);
        // The count covers the other user's 施肥 entry only.
        waitUntil(() -> "全省共进行1次".equals(((TextView) row(activities, 2).findViewById(R.id.ver_explain)).getText().toString()));
        // Position 5 is the free-text activity, named by the text in et_explain.
        box(activities, 5).setChecked(true);
        pickTime(diary);
        ((EditText) row(activities, 5).findViewById(R.id.et_explain)).setText("镇压");
        dialog.getView().findViewById(R.id.tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("记录成功"));
        // The marker now contains 镇, the first character of the custom activity, and the dialog
        // has closed.
        waitUntil(() -> marker(diary, TODAY).contains("镇") && dialog(diary) == null);
        assertEquals(2, store.find("diary", r -> "30022".equals(r.get("userId"))).size());
        // The custom activity comes back as a seventh row, still ticked and keeping its
        // five-character time.
        RecyclerView again = entryDialogOfToday(diary, 7);
        assertEquals("镇压", ((TextView) row(again, 6).findViewById(R.id.ver_title)).getText().toString());
        assertTrue(box(again, 6).isChecked());
        assertEquals(5, ((TextView) row(again, 6).findViewById(R.id.timeTv)).getText().length());
    }

    @Test
    public void anActivityWhoseTimeWasNotPickedIsNotFiled() {
        newDiaryActivity diary = open("30026", "100010");
        RecyclerView activities = entryDialogOfToday(diary, 6);
        box(activities, 2).setChecked(true);
        waitUntil(() -> picker(diary) != null && picker(diary).getView() != null);
        ((TimePickerDialog) picker(diary)).getDialog().cancel();
        dialog(diary).getView().findViewById(R.id.tijiao).performClick();
        assertTrue(ShadowToast.showedToast("请选择活动时间"));
        assertTrue(store.find("diary", r -> "30026".equals(r.get("userId"))).isEmpty());
    }

    @Test
    public void notepadOfTheHomeFilesTheTickedActivityForTodayInTheDiary() {
        // The "YINSI" preference is saved before MainActivity is built, and the notepad button is
        // then used to open the entry dialog.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "select_city", "YINSI", "1");
        loginAs("30025");
        MyApp.saveFarmId("100010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.notepad).performClick();
        waitUntil(() -> dialog(main) != null && dialog(main).getView() != null);
        RecyclerView activities = dialog(main).getView().findViewById(R.id.VerifierRv);
        waitUntil(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() == 6);
        ((RadioButton) row(activities, 2).findViewById(R.id.checkVerifier)).setChecked(true);
        ((RadioButton) row(activities, 5).findViewById(R.id.checkVerifier)).setChecked(true);
        dialog(main).getView().findViewById(R.id.tijiao).performClick();
        // The free-text activity is ticked with no text, so the submit is refused.
        assertTrue(ShadowToast.showedToast("请填写农事活动"));
        ((EditText) row(activities, 5).findViewById(R.id.et_explain)).setText("镇压");
        dialog(main).getView().findViewById(R.id.tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("记录成功") && dialog(main) == null);
        List<Map<String, Object>> rows = store.find("diary", r -> "30025".equals(r.get("userId")));
        // Both ticks end up as one row for today, named after the custom text.
        assertEquals(1, rows.size());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rows.get(0).get("saveTime"));
        assertEquals("镇压", rows.get(0).get("name"));
        // a second entry of the day is added to the first
        main.findViewById(R.id.notepad).performClick();
        waitUntil(() -> dialog(main) != null && dialog(main).getView() != null);
        RecyclerView again = dialog(main).getView().findViewById(R.id.VerifierRv);
        // The custom activity now appears as a seventh option.
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 7);
        ((RadioButton) row(again, 0).findViewById(R.id.checkVerifier)).setChecked(true);
        dialog(main).getView().findViewById(R.id.tijiao).performClick();
        waitUntil(() -> dialog(main) == null);
        assertEquals(2, store.find("diary", r -> "30025".equals(r.get("userId"))).size());
        newDiaryActivity diary = open("30025", "100010");
        // Today's two markers are joined by a comma in either order, so either order is accepted.
        waitUntil(() -> marker(diary, TODAY).matches("镇,.|.,镇"));
    }

    @Test
    public void cherryGoesOnSaleOnlyAfterTheShedIsCoveredAndIsCoveredOnceAYear() {
        // Farm 100003 offers three activities. Position 0 is covering the shed, and position 1 is
        // the sale, which requires the shed to be covered first.
        newDiaryActivity diary = open("30024", "100003");
        RecyclerView activities = entryDialogOfToday(diary, 3);
        box(activities, 1).setChecked(true);
        assertTrue(ShadowToast.showedToast("扣棚后才可上市!"));
        // The refused sale tick is taken back by the screen itself.
        waitUntil(() -> !box(activities, 1).isChecked());
        box(activities, 0).setChecked(true);
        pickTime(diary);
        dialog(diary).getView().findViewById(R.id.tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("记录成功"));
        waitUntil(() -> "扣".equals(marker(diary, TODAY)) && dialog(diary) == null);

        RecyclerView again = entryDialogOfToday(diary, 3);
        box(again, 0).setChecked(false);
        // Once the shed is covered, unticking it is refused with a toast. The sale can then be
        // ticked and keeps its tick after a time is picked.
        assertTrue(ShadowToast.showedToast("种植区已扣棚,无法操作!"));
        box(again, 1).setChecked(true);
        pickTime(diary);
        assertTrue(box(again, 1).isChecked());
    }

    @Test
    public void lastYearsCherryDatesAreFiledOnceBothDatesAndTheYieldAreGiven() {
        newDiaryActivity diary = open("30023", "100010");
        AddLastYearActivityDialog dialog = new AddLastYearActivityDialog();
        // The dialog is shown in the platform fragment manager but is given the support manager,
        // and that is where pickTime finds the time pickers it opens.
        dialog.setFragment(diary.getSupportFragmentManager());
        dialog.show(diary.getFragmentManager(), "addLstDialog");
        waitUntil(() -> dialog.getView() != null);
        View view = dialog.getView();
        view.findViewById(R.id.tijiao).performClick();
        // The checks come in order: both dates first, then the yield.
        assertTrue(ShadowToast.showedToast("请选择活动时间"));
        view.findViewById(R.id.buckleShedTimeTv).performClick();
        pickTime(diary);
        view.findViewById(R.id.beListTimeTv).performClick();
        pickTime(diary);
        view.findViewById(R.id.tijiao).performClick();
        assertTrue(ShadowToast.showedToast("请填写产量信息"));

        ((EditText) view.findViewById(R.id.yieldTv)).setText("300");
        view.findViewById(R.id.tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("补录成功,感谢您的支持!"));
        // Last year's entries are filed under 2019 with today's month and day.
        String day = "2019-" + new SimpleDateFormat("MM-dd").format(new Date());
        List<Map<String, Object>> rows = store.find("diary", r -> "30023".equals(r.get("userId")));
        assertEquals(2, rows.size());
        assertEquals(day, rows.get(0).get("saveTime"));
        assertEquals("扣棚", rows.get(0).get("name"));
        // The second row keeps its time as a workTime at midnight on the same day.
        assertEquals(day + " 00:00", rows.get(1).get("workTime"));
    }
}
