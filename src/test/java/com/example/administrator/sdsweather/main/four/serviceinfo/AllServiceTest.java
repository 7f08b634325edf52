/*
 * Tests the service-message list for a signed-in user. An unread message's title is red and a read
 * one is black. Tapping the unread title starts the message screen and sets that link row's isRead
 * to 1 in the store's serviceInfoUser table. The message screen, built from the recorded intent,
 * then shows the message's title and content.
 */
package com.example.administrator.sdsweather.main.four.serviceinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.serviceinfo.activity.AllService;
import com.example.administrator.sdsweather.main.four.serviceinfo.activity.ServiceInfoActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class AllServiceTest extends AppTest {

    @Test
    public void readingAServiceMessageShowsItAndMarksItRead() {
        loginAs("40001");
        AllService list = Robolectric.buildActivity(AllService.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.warning_recyclerView);
        // The user has two messages, so the wait holds until both have loaded.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Measure and layout make the RecyclerView create its row views, so getChildAt(0) and
        // getChildAt(1) are not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView unread = rows.getChildAt(0).findViewById(R.id.textView1_ming);
        // Row 0 is the unread message (red) and row 1 the read one (black), so the click below
        // targets the unread one.
        assertEquals(Color.RED, unread.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rows.getChildAt(1).findViewById(R.id.textView1_ming)).getCurrentTextColor());

        unread.performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), next.getComponent().getClassName());
        // The read flag is written asynchronously, so the test polls the serviceInfoUser row with
        // id 31. It compares boxed Integers because the store returns plain Objects.
        waitUntil(() -> Integer.valueOf(1).equals(store.find("serviceInfoUser",
                row -> Integer.valueOf(31).equals(row.get("id"))).get(0).get("isRead")));

        // The message screen is built only after the flag is set, so the check of its title and
        // content is independent of the update.
        ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class, next).setup().get();
        assertEquals("本周墒情与灌溉建议", ((TextView) info.findViewById(R.id.title_tech_xxx)).getText().toString());
        assertEquals("近期无有效降水，麦田墒情偏差，建议适时冬灌。", ((TextView) info.findViewById(R.id.content_tech_xxx)).getText().toString());
    }
}
