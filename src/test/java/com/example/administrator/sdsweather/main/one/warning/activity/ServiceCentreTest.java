/*
 * Tests the unread badges of the service centre. send writes alarm and notice rows with an isRead
 * flag for a user, and the centre shows the unread counts for the logged-in user once all three
 * badges become visible. Tapping the alarm block opens SueWarningActivity.
 */
package com.example.administrator.sdsweather.main.one.warning.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceCentreTest extends AppTest {

    /**
     * isRead 0 marks a row unread and 1 read; only the user id and this flag are set on the row.
     */
    private void send(String table, String userId, int isRead) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("isRead", isRead);
        store.insert(table, row);
    }

    @Test
    public void centreCountsWhatIsUnread() {
        loginAs("30003");
        // Three alarms are sent to this user and one is read, so the alarm badge expects 2.
        send("alarms", "30003", 0);
        send("alarms", "30003", 0);
        send("alarms", "30003", 1);
        send("notices", "30003", 0);
        // A notice for another user is not counted, so the notice badge expects 1, not 2.
        send("notices", "30004", 0);
        ServiceInfoActivity centre = Robolectric.buildActivity(ServiceInfoActivity.class).setup().get();
        TextView warnings = centre.findViewById(R.id.yujingNoLookCount);
        TextView alarms = centre.findViewById(R.id.gaojingNoLookCount);
        TextView notices = centre.findViewById(R.id.tongzhiNoLookCount);
        // The badges are shown only after the counts have loaded, so the wait covers all three.
        waitUntil(() -> warnings.getVisibility() == View.VISIBLE && alarms.getVisibility() == View.VISIBLE
                && notices.getVisibility() == View.VISIBLE);
        // This test sends no warning rows; the count of 2 comes from warning data the store
        // already holds.
        assertEquals("2", warnings.getText().toString());
        assertEquals("2", alarms.getText().toString());
        assertEquals("1", notices.getText().toString());

        centre.findViewById(R.id.gaojingLayout).performClick();
        assertEquals(SueWarningActivity.class.getName(),
                Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
