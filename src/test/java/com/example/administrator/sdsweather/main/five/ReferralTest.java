/*
 * Checks that the help screen lists two videos and that tapping a title starts the player screen
 * with that video's file name as an extra.
 */
package com.example.administrator.sdsweather.main.five;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class ReferralTest extends AppTest {

    @Test
    public void helpVideosListAndOpen() {
        ReferralActivity help = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        RecyclerView rows = help.findViewById(R.id.gnjs_recyclerView);
        // Waiting for two items, not just for an adapter, ensures getChildAt(1) exists once the
        // list is laid out.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView second = rows.getChildAt(1).findViewById(R.id.new_title);
        assertEquals("如何上传农情", second.getText().toString());
        second.performClick();
        // Robolectric records started intents instead of launching them, so the next one is read
        // from the shadow.
        Intent next = Shadows.shadowOf(help).getNextStartedActivity();
        assertEquals(ReferralInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("upload_report.mp4", next.getStringExtra("fileName"));
    }
}
