/*
 * Tests the menu setting list. It starts with 52 entries, and following the entry at position 1
 * stores its menu key in MyApp and moves it to the top marked as followed. Typing a keyword in the
 * search box narrows the list to matching titles, and clearing the box restores all 52.
 */
package com.example.administrator.sdsweather.main.one.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuSettingTest extends AppTest {

    /**
     * Lays the list out again on every call, because a click or a text change rebinds rows, and
     * only then reads the view with this id from the child at that position. The child index
     * matches the adapter position only while the list is unscrolled, which the fixed 10000 px
     * frame keeps true here.
     */
    private static TextView cell(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        return rows.getChildAt(position).findViewById(id);
    }

    @Test
    public void followingAMenuSavesItAndMovesItToTheTop() {
        MenuSettingActivity screen = Robolectric.buildActivity(MenuSettingActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.swipeManagerRecycler);
        assertEquals(52, rows.getAdapter().getItemCount());
        assertEquals("通知信息", cell(rows, 1, R.id.tv_title).getText().toString());
        assertEquals("未关注", cell(rows, 1, R.id.tv_content).getText().toString());

        cell(rows, 1, R.id.img_eyes).performClick();
        // After following, MyApp's menu string holds the key of that entry, "36" here, as the list
        // supplies it.
        assertEquals("36", MyApp.getMenuStr());
        // The followed entry now sits at position 0, so the former row 1 moved to the top.
        assertEquals("通知信息", cell(rows, 0, R.id.tv_title).getText().toString());
        assertEquals("已关注", cell(rows, 0, R.id.tv_content).getText().toString());

        // the search box keeps the titles that hold the typed words
        ((EditText) screen.findViewById(R.id.edit_keywork)).setText("预报");
        assertEquals(4, rows.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.edit_keywork)).setText("");
        // An empty keyword brings back the whole list, the same 52 entries as at start.
        assertEquals(52, rows.getAdapter().getItemCount());
    }
}
