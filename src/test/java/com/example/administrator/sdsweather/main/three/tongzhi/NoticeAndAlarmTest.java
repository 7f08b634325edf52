/*
 * Drives the notice list and alarm list screens against rows seeded into the shared store for a
 * logged-in user. It checks which row comes first, that tapping it starts a detail screen showing
 * that row's text, and that the all-read button leaves no unread row for the user. Each test logs
 * in, inserts its rows, builds the list activity and lays out the recycler so its first child
 * exists. The started Intent is then fed into a freshly built detail activity, so the list and
 * detail screens share only that Intent and the store.
 */
package com.example.administrator.sdsweather.main.three.tongzhi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningActivity;
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningInfoActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

public class NoticeAndAlarmTest extends AppTest {

    /**
     * Builds an insertion-ordered map from alternating key, value arguments. An odd count ends in
     * an ArrayIndexOutOfBoundsException, a non-String key in a ClassCastException, and a repeated
     * key keeps its later value.
     */
    private static Map<String, Object> of(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Waits for the adapter to hold both seeded rows, then measures and lays the recycler out at
     * 1080x1920 so getChildAt(0) returns a bound row. A RecyclerView that has not been laid out
     * has no children.
     */
    private TextView firstTitle(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(0).findViewById(R.id.new_title);
    }

    /**
     * True when no row of the table for this user has isRead equal to Integer 1. A row whose
     * isRead is missing, null or 0 counts as unread, since Integer.valueOf(1).equals is false for
     * all of them.
     */
    private boolean allRead(String table, String userId) {
        return store.find(table, row -> userId.equals(row.get("userId")) && !Integer.valueOf(1).equals(row.get("isRead"))).isEmpty();
    }

    @Test
    public void noticesOpenAndAllTurnRead() {
        loginAs("30011");
        store.insert("notices", of("userId", "30011", "isRead", 0, "sendTime", "2026-12-10 08:00:00",
                "noticeInfo", of("title", "秋播通知", "content", "适时播种")));
        // The later-sent row is kept so the test can watch its own isRead change after the tap.
        Map<String, Object> latest = store.insert("notices", of("userId", "30011", "isRead", 0,
                "sendTime", "2026-12-16 08:00:00", "noticeInfo", of("title", "越冬水通知", "content", "请及时浇越冬水")));
        TongzhiActivity list = Robolectric.buildActivity(TongzhiActivity.class).setup().get();
        TextView title = firstTitle(list);
        // The later-sent notice is expected at row 0, drawn in red while it is unread.
        assertEquals("越冬水通知", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());

        title.performClick();
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        // Waits for the opened notice's row in the store to be marked read before the detail
        // screen is built from the started Intent.
        waitUntil(() -> Integer.valueOf(1).equals(latest.get("isRead")));
        TongzhiInfoAcitivy info = Robolectric.buildActivity(TongzhiInfoAcitivy.class, detail).setup().get();
        assertEquals("请及时浇越冬水", ((TextView) info.findViewById(R.id.content_tech_xxx)).getText().toString());

        list.findViewById(R.id.allRead).performClick();
        waitUntil(() -> allRead("notices", "30011"));
    }

    @Test
    public void alarmOpensWithItsAdviceAndAllTurnRead() {
        loginAs("30012");
        store.insert("alarms", of("userId", "30012", "isRead", 0, "alarmInfo", of("title", "大风预警",
                "dataTime", "2026121508", "smallType", "格点预报", "sendTime", "2026-12-15 08:10:00")));
        // Only this alarm carries userInfo and farmProduct. The expected detail text is built from
        // its dataTime, part of its address, its crop name and part of its title.
        store.insert("alarms", of("userId", "30012", "isRead", 0, "alarmInfo", of("title", "低温告警",
                "dataTime", "2026121608", "smallType", "格点实况农业气象灾害指标", "sendTime", "2026-12-16 08:10:00"),
                "userInfo", of("addr", "中国山东省济南市章丘区"), "farmProduct", of("farmName", "小麦")));
        SueWarningActivity list = Robolectric.buildActivity(SueWarningActivity.class).setup().get();
        // The first row is tapped without checking its title, so the expected detail text also
        // asserts that the later alarm is listed first.
        firstTitle(list).performClick();
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        SueWarningInfoActivity info = Robolectric.buildActivity(SueWarningInfoActivity.class, detail).setup().get();
        assertEquals("根据2026年12月16日08时气象数据分析,您位于山东省济南市章丘区种植的小麦受到低温的可能性较大,请注意防范。",
                ((TextView) info.findViewById(R.id.content_tech_xxx)).getText().toString());

        list.findViewById(R.id.allRead).performClick();
        waitUntil(() -> allRead("alarms", "30012"));
    }
}
