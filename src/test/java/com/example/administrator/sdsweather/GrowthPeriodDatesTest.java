/*
 * Tests the start-date picker that the home shows when a crop's growth periods have no dates.
 * openHome adds 抽穗期 to crop 100010, strips startTime and endTime from all that crop's periods, and
 * gives each a three-day count. It then logs in user 10001 with a planting area, launches
 * MainActivity and polls picker() until a TimePickerDialog with a view is found. Each poll of
 * picker() also taps the first row of the crop dialog tagged "xxxx" while that dialog shows. The
 * tests cover accepting the default date, the day wheel clamping when the month changes, and
 * recreating the activity while the picker is up.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** On the home tab: a crop whose growth periods have no dates asks for a start date and saves the chain. */
public class GrowthPeriodDatesTest extends AppTest {

    /**
     * Set by openHome and read by picker(), which searches this activity's fragment managers; the
     * recreate test points it at the new instance.
     */
    private MainActivity main;

    @Test
    public void aStartDatePickedOnHomeDatesEveryPeriodOfTheCrop() {
        openHome();
        // Confirming without turning a wheel saves the chain from the picker's starting date.
        withText(picker().getView(), "确定").performClick();
        waitUntil(() -> ShadowToast.showedToast("修改生育期时间成功"));
        List<Map<String, Object>> own = store.find("ownBirth", row -> "10001".equals(row.get("userId")));
        // Exactly two ownBirth rows are expected for user 10001 after the save.
        assertEquals(2, own.size());
        String start = (String) store.find("ownBirth", row -> "拔节期".equals(row.get("birthName"))).get(0).get("startDate");
        // the picker starts at today; the home's day scale ends at 360, past which the date is its own
        if (Utils.getDayed(new Date()) <= 360) {
            assertEquals(Utils.getMonthByDaysNoStr(Utils.getDayed(new Date())), start);
        } else {
            // Beyond day 360 only the four-character MMdd form of the stored date is checked.
            assertEquals(4, start.length());
        }
    }

    @Test
    public void the31stThenAprilOnThePickerDatesThePeriodsFromApril30() {
        openHome();
        List<NumberPicker> wheels = wheels(picker().getView(), new ArrayList<>());
        // wheels() collects depth-first, so wheel 0 is the month and wheel 1 the day. Picking
        // March 31 and then April makes the day wheel clamp to 30, and the saved start becomes
        // "0430".
        turn(wheels.get(0), 3);
        turn(wheels.get(1), 31);
        turn(wheels.get(0), 4);
        assertEquals(30, wheels.get(1).getValue());
        withText(picker().getView(), "确定").performClick();
        waitUntil(() -> ShadowToast.showedToast("修改生育期时间成功"));
        assertEquals("0430", store.find("ownBirth", row -> "拔节期".equals(row.get("birthName"))).get(0).get("startDate"));
    }

    @Test
    public void turningTheScreenWhileThePickerShowsLeavesNoEmptyPicker() {
        // recreate() destroys and rebuilds the activity as a rotation does; main must point at the
        // new instance, and idling the main looper runs the pending restore work before fragments
        // are inspected.
        main = openHome().recreate().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A restored TimePickerDialog whose view was never created would be an empty picker on
            // screen.
            assertFalse(fragment instanceof TimePickerDialog && fragment.getView() == null);
        }
    }

    /** Opens the home of a user whose crop has periods without dates, until its start-date picker shows. */
    private ActivityController<MainActivity> openHome() {
        Map<String, Object> heading = new HashMap<>();
        heading.put("farmProductId", "100010");
        heading.put("birthName", "抽穗期");
        // Inserted before the loop below so the new period loses its dates along with the others.
        store.insert("birth", heading);
        // String.valueOf matches farmProductId whether it is stored as a number or a string.
        for (Map<String, Object> birth : store.find("birth", row -> "100010".equals(String.valueOf(row.get("farmProductId"))))) {
            birth.remove("startTime");
            birth.remove("endTime");
            birth.put("birthDayCount", "3");
        }
        loginAs("10001");
        Map<String, Object> manor = new HashMap<>();
        manor.put("userInfoId", "10001");
        manor.put("farmProductId", "100000");
        manor.put("manorName", "张家麦田");
        manor.put("lat", "36.6405");
        manor.put("lng", "117.1811");
        store.insert("manor", manor);
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "select_city", "YINSI", "1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // Each poll of picker() may also tap the crop dialog's first row; the wait ends once a
        // picker with a view exists.
        waitUntil(() -> picker() != null);
        return home;
    }

    /** Turns a wheel to a value as a fling does: the wheel keeps it within its range and tells its listener. */
    private static void turn(NumberPicker wheel, int value) {
        // setValueInternal(value, true) is the NumberPicker path a fling takes: the value is kept
        // within the wheel's range and the OnValueChangedListener is called, which the public
        // setValue does not do.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Walks the tree depth-first and appends every NumberPicker in layout order; found is both the
     * accumulator and the result.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The start-date picker the home opens for periods without dates (the crop dialog's first row is picked on the way). */
    private TimePickerDialog picker() {
        // While the crop dialog tagged "xxxx" still shows rows, its first row's title is tapped to
        // pick a crop.
        android.app.Fragment crops = main.getFragmentManager().findFragmentByTag("xxxx");
        if (crops != null && crops.getView() != null) {
            View rows = crops.getView().findViewById(R.id.VerifierRv);
            if (rows != null && ((ViewGroup) rows).getChildCount() > 0) {
                ((ViewGroup) rows).getChildAt(0).findViewById(R.id.ver_title).performClick();
            }
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a picker whose view has been created counts, so a fragment still being added
            // yields null.
            if (fragment instanceof TimePickerDialog && fragment.getView() != null) {
                return (TimePickerDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals text; contentEquals compares any
     * CharSequence, so styled text also matches. The result is null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
