/*
 * Drives the crop choice screen as a logged-in user by tapping crops in its grid and pressing the
 * follow button. It then checks the toast, the screen started next and the userFarm rows the store
 * holds for that user. openGrid waits until the grid's adapter holds 16 crops and lays the grid
 * out so its rows exist as children, and tap finds a row by its label text. The first test taps
 * one crop twice and expects only two saved rows. The second shows that an empty choice is refused
 * and that back press leaves the screen open.
 */
package com.example.administrator.sdsweather.main.one.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class CropTypeTest extends AppTest {

    private RecyclerView openGrid(CropTypeActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.cropGuolinRecycler);
        // The grid is only searched once its adapter holds all 16 crops; waiting for a non-null
        // adapter alone could let tap look through an empty or partial grid.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 16);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount in tap would be zero.
        grid.measure(0, 0);
        // The tall 4000 px frame lets more rows become children that tap can search by label.
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private void tap(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.cropDialogTv)).getText().toString())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no laid-out child shows the label, for example a crop outside the
        // laid-out frame; the label becomes the failure message.
        throw new AssertionError(name);
    }

    @Test
    public void chosenCropsAreFollowedAndTheHomeOpens() {
        loginAs("30001");
        CropTypeActivity screen = Robolectric.buildActivity(CropTypeActivity.class).setup().get();
        RecyclerView grid = openGrid(screen);
        tap(grid, "小麦");
        tap(grid, "樱桃");
        tap(grid, "玉米");
        // The second tap on 樱桃 removes it again, so 小麦 and 玉米 remain, which is why two userFarm
        // rows are expected below.
        tap(grid, "樱桃");
        screen.findViewById(R.id.attention).performClick();
        // Submitting finishes the screen asynchronously, so the toast and the started activity are
        // only checked once it is finishing.
        waitUntil(screen::isFinishing);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only rows whose userId is this user's are counted, so rows of other users in the shared
        // store do not change the number.
        assertEquals(2, store.find("userFarm", row -> "30001".equals(row.get("userId"))).size());
    }

    @Test
    public void nothingChosenIsNotSentAndBackStays() {
        loginAs("30002");
        CropTypeActivity screen = Robolectric.buildActivity(CropTypeActivity.class).setup().get();
        openGrid(screen);
        screen.findViewById(R.id.attention).performClick();
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        // With nothing chosen, back press does not close the screen, so a user cannot leave
        // without following a crop.
        assertFalse(screen.isFinishing());
        assertTrue(store.find("userFarm", row -> "30002".equals(row.get("userId"))).isEmpty());
    }
}
