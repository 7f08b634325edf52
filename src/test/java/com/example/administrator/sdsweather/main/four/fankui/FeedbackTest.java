/*
 * Drives the feedback list and its submit form under Robolectric. openForm clicks the list's
 * submit button, checks that the recorded intent targets the form, and builds the form from that
 * same intent. The first test waits for the list's first empty load, submits text, and waits for
 * the form to finish. It then walks the list through a restart and expects the new entry as its
 * only row. The second test taps submit with no text and checks three things: the prompt toast,
 * that the form stays open, and that the store holds no feedback row for that user.
 */
package com.example.administrator.sdsweather.main.four.fankui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

    private FeedbackPutintActivity openForm(FeedbackActivity list) {
        list.findViewById(R.id.btn_putin).performClick();
        // Robolectric only records started activities instead of launching them, so the form must
        // be built here from the recorded intent.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackPutintActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackPutintActivity.class, next).setup().get();
    }

    @Test
    public void sentFeedbackShowsInTheList() {
        loginAs("20001");
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity list = controller.get();
        // Waiting for the no-data toast makes sure the list's first load has finished empty before
        // anything is submitted.
        waitUntil(() -> ShadowToast.showedToast("暂无数据"));

        FeedbackPutintActivity form = openForm(list);
        ((EditText) form.findViewById(R.id.et_feedback)).setText("雨后小麦倒伏，希望推送排水提醒");
        form.findViewById(R.id.btn_submit).performClick();
        // The submit completes asynchronously, so the success toast is checked only after the form
        // has finished itself.
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));

        // Simulates coming back from the form by driving the list through pause, stop, restart,
        // start and resume; the single-row wait below depends on this lifecycle pass.
        controller.pause().stop().restart().start().resume();
        RecyclerView rows = list.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates child views only after measure and layout; the 1080 by 1920
        // bounds give the single row room, so getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView title = rows.getChildAt(0).findViewById(R.id.new_title);
        assertEquals("雨后小麦倒伏，希望推送排水提醒", title.getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        loginAs("20002");
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FeedbackPutintActivity form = openForm(list);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入反馈信息"));
        // The form staying open, together with the empty store lookup below, shows that an empty
        // submit neither closes the form nor writes a row.
        assertFalse(form.isFinishing());
        assertTrue(store.find("feedback", row -> "20002".equals(row.get("userId"))).isEmpty());
    }
}
