/*
 * Builds one row of the farm-activity grid inside a bare host activity and checks the icon each
 * level gets and what tapping an icon speaks. row creates the host, passes levels and title to
 * ActivityFragment.init, adds the fragment with commitNow so its view exists at once, then
 * measures and lays out the grid at 1080×1920 so its children can be read. Child 0 is the title
 * cell, so level i is child i+1. said looks the voice dialog up by tag in that same host, which
 * ties it to the latest row() call.
 */
package com.example.administrator.sdsweather.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.dialog.Dialog_PlayVoice;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Arrays;

public class ActivitySuitabilityTest extends AppTest {

    /**
     * Set by each row() call and read by said(), so row() has to come first in a test.
     */
    private FragmentActivity host;

    /** One row of the home page's farm-activity grid: the title cell, then a level a day. */
    private RecyclerView row(String title, String... levels) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityFragment fragment = new ActivityFragment();
        fragment.init(host, Arrays.asList(levels), title);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.cityTypeRecy);
        // Without this measure and layout pass the grid has no children and getChildAt returns
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static ImageView icon(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.activityLevelImg);
    }

    private String said(String tag) {
        Dialog_PlayVoice dialog = (Dialog_PlayVoice) host.getSupportFragmentManager().findFragmentByTag(tag);
        // Null means no dialog with this tag has been shown in the host.
        return dialog == null ? null : dialog.getPlayContent();
    }

    @Test
    public void levelsShowTheirIconAndTappingOneSaysWhatItMeans() {
        RecyclerView grid = row("喷药", "1.5", "2", "3", "0.5", "", "950");
        assertEquals("喷药", ((TextView) grid.getChildAt(0).findViewById(R.id.fuwu_ming)).getText().toString());
        // Worked mapping: 1.5 gives good, 2 bitgood and 3 nogood, while 0.5, the empty string and
        // 950 all give nullgood.
        int[] expected = {R.drawable.good, R.drawable.bitgood, R.drawable.nogood, R.drawable.nullgood,
                R.drawable.nullgood, R.drawable.nullgood};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], Shadows.shadowOf(icon(grid, i + 1).getDrawable()).getCreatedFromResId());
        }
        // Child 6 is the 950 cell; its tap should open no dialog, so the looper is idled and the
        // tag is looked up straight away.
        icon(grid, 6).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(said("Dialog_PlayVoice"));
        // Child 3 holds level 3; its spoken text is the level's phrase followed by the row title.
        icon(grid, 3).performClick();
        waitUntil(() -> said("Dialog_PlayVoice") != null);
        assertEquals("不适宜喷药", said("Dialog_PlayVoice"));
        // The last cell of the row hides its right divider.
        assertEquals(View.GONE, grid.getChildAt(6).findViewById(R.id.rightLine).getVisibility());
    }

    @Test
    public void theOverallLevelBringsTheGrowthPeriodsAdvice() {
        // The growth-period id stored under SYQID selects the advice that follows the overall
        // level's line.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "SYQID", "SYQID", "11");
        RecyclerView grid = row("总适宜度", "1.2");
        icon(grid, 1).performClick();
        waitUntil(() -> said("Dialog_PlayVoice") != null);
        assertEquals("生育期适宜度:适宜作物生长\n建议:萌芽前喷石硫合剂，注意防晚霜", said("Dialog_PlayVoice"));
    }

    @Test
    public void theOverallLevelStillShowsWhenItsAdviceCannotBeHad() {
        // With this id no advice line is added, yet the level's own line is still spoken, with no
        // trailing newline.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "SYQID", "SYQID", "404");
        RecyclerView grid = row("总适宜度", "1.2");
        icon(grid, 1).performClick();
        waitUntil(() -> said("Dialog_PlayVoice") != null);
        assertEquals("生育期适宜度:适宜作物生长", said("Dialog_PlayVoice"));
    }
}
