/*
 * Walks a loss-assessment request from the list screen through the form and back. The new-request
 * button starts the form, which is built from that captured intent so it receives whatever extras
 * the list put on it. Submitting is refused first for missing type and content, then for a missing
 * image, and succeeds once a photo is picked through DisasterTest.pickPhoto. A top refresh on the
 * list then reloads it, and the first row shows the entered type with the unhandled status.
 */
package com.example.administrator.sdsweather.main.one.warning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.dingsun.activity.DingSun_ShenQingActivity;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DingSunTest extends AppTest {

    @Test
    public void lossAssessmentRequestShowsInTheList() throws Exception {
        loginAs("30201");
        ActivityController<DingSunMainActivity> controller = Robolectric.buildActivity(DingSunMainActivity.class).setup();
        DingSunMainActivity list = controller.get();
        list.findViewById(R.id.xinjianshenqing).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        // Building the form from the intent the list started reproduces the navigation the user
        // makes.
        DingSun_ShenQingActivity form = Robolectric.buildActivity(DingSun_ShenQingActivity.class, next).setup().get();

        ((EditText) form.findViewById(R.id.dingsun_type)).setText("冰雹");
        form.findViewById(R.id.dingsun_submit).performClick();
        // With only the type filled the form refuses, so both type and content are required before
        // the image check is reached.
        assertTrue(ShadowToast.showedToast("请填写灾害类型和灾害内容"));
        ((EditText) form.findViewById(R.id.dingsun_desc)).setText("三亩苹果园果实砸伤");
        form.findViewById(R.id.dingsun_submit).performClick();
        // showedToast looks at every toast shown during the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("请选择一张图片"));
        // A refused submit keeps the form open.
        assertFalse(form.isFinishing());
        DisasterTest.pickPhoto(form, R.id.dingsun_photo, "orchard.jpg");
        form.findViewById(R.id.dingsun_submit).performClick();
        // The upload completes asynchronously and the form finishes only after it succeeds.
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("申请成功"));

        // The list does not reload by itself, so a top refresh is triggered to fetch the new
        // request.
        list.onRefresh(SwipyRefreshLayoutDirection.TOP);
        RecyclerView rows = list.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        // DisasterTest.layout makes the rows exist as children so child 0 can be read.
        DisasterTest.layout(rows);
        assertEquals("灾害类型:冰雹", ((TextView) rows.getChildAt(0).findViewById(R.id.zaihaileixing)).getText().toString());
        // A new request starts in the unhandled state.
        assertEquals("未处理", ((TextView) rows.getChildAt(0).findViewById(R.id.dingsun_shouli)).getText().toString());
    }
}
