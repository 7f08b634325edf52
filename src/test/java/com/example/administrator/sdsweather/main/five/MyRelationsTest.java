/*
 * For user 10001, checks the list of users they referred and the list of users who contacted them,
 * reading the first row once each RecyclerView has an adapter. text lays the list out before
 * reading, because a RecyclerView has no children until it is measured and laid out.
 */
package com.example.administrator.sdsweather.main.five;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.relation.RelationActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyRelationsTest extends AppTest {

    private String text(RecyclerView rows, int id) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0; the layout call after it sets the real
        // bounds.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersIBroughtIn() {
        loginAs("10001");
        ExtensionListActivity screen = Robolectric.buildActivity(ExtensionListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.extensionRv);
        waitUntil(() -> rows.getAdapter() != null);
        // Exactly one referred user is expected, so an extra row fails the test.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("李秀英", text(rows, R.id.new_title));
        assertEquals("2026-11-20", text(rows, R.id.new_time));
    }

    @Test
    public void theUsersWhoContactedMe() {
        loginAs("10001");
        RelationActivity screen = Robolectric.buildActivity(RelationActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        // The field labels are part of the shown text, ahead of the values.
        assertEquals("姓名：李秀英", text(rows, R.id.tv_name));
        assertEquals("电话：13805310002", text(rows, R.id.tv_phone));
    }
}
