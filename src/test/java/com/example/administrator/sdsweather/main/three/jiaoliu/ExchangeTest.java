/*
 * Drives the question-and-answer screens through the real activities: a question list tab, a
 * question's answer page and the answer form, all chained by reading each started Intent and
 * building the next activity from it. Tests seed rows in `store`, switch users with `loginAs` and
 * wait on `waitUntil` for results that arrive asynchronously. The helpers at the bottom open the
 * next screen, read a view's text and build answer rows straight from the list adapter. They cover
 * answering with a picture, paging past the end, who may delete an answer, and the list reloading
 * at page one after a restart.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.fragment.Communication_Fragment;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.testing.AppTest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ExchangeTest extends AppTest {

    /** The "other" tab (no crop) once it shows the two seeded questions. */
    private Communication_Fragment otherTab(Activity_communication_main main) {
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can't assign a local variable.
        Communication_Fragment[] other = new Communication_Fragment[1];
        waitUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only the fragment with a null crop type is wanted, and its view must already
                // exist; before the view is created `getView()` is null and the lookup on the next
                // line would throw.
                if (fragment instanceof Communication_Fragment && ((Communication_Fragment) fragment).getMCropTypeEnt() == null
                        && fragment.getView() != null) {
                    other[0] = (Communication_Fragment) fragment;
                }
            }
            // Finding the fragment is not enough: the wait goes on until its list has laid out at
            // least two rows, so callers can read children straight away.
            return other[0] != null && ((RecyclerView) other[0].getView().findViewById(R.id.communicationView)).getChildCount() >= 2;
        });
        return other[0];
    }

    @Test
    public void aQuestionFromTheOtherTabIsAnsweredWithAPicture() throws Exception {
        loginAs("10002");
        Activity_communication_main main = Robolectric.buildActivity(Activity_communication_main.class).setup().get();
        RecyclerView list = otherTab(main).getView().findViewById(R.id.communicationView);
        // Every row is checked, so each row whose title matches gets clicked, not just the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.recordTitleTv);
            if ("苹果叶片发黄".equals(title.getText().toString())) {
                title.performClick();
            }
        }

        // `open` asserts that the click started `ExchangeReviewActivity` and builds it from that
        // Intent, so the question's extras carry over.
        ExchangeReviewActivity review = open(main, ExchangeReviewActivity.class);
        waitUntil(() -> "1个回答".equals(text(review, R.id.huidageshu)));
        assertEquals("近期苹果叶片发黄脱落，怎么办？", text(review, R.id.content_neirong));
        review.findViewById(R.id.reviewimg).performClick();

        IhuiDaMainActivity answer = open(review, IhuiDaMainActivity.class);
        answer.findViewById(R.id.huidaSubmit).performClick();
        // Submitting with an empty answer must only show the prompt toast; the form stays open for
        // the next steps.
        assertTrue(ShadowToast.showedToast("请填写回答"));
        ((EditText) answer.findViewById(R.id.huidaInfo)).setText("剪除病叶，增施有机肥。");
        DisasterTest.pickPhoto(answer, R.id.huidaAddPicture, "leaf1.jpg");
        // `album.paths` is a JVM-wide system property, so clearing it keeps it from reaching later
        // tests in the same JVM.
        System.clearProperty("album.paths");
        answer.findViewById(R.id.huidaSubmit).performClick();
        // The upload runs asynchronously; the form finishing is the sign it completed.
        waitUntil(answer::isFinishing);
        assertTrue(ShadowToast.showedToast("回答成功"));

        ExchangeReviewActivity again = open(answer, ExchangeReviewActivity.class);
        waitUntil(() -> "2个回答".equals(text(again, R.id.huidageshu)));
        // The count goes from 1 to 2, and row 0 is expected to hold the new answer text.
        assertEquals("剪除病叶，增施有机肥。", row(again, 0, R.id.huidanei));
        GridView pictures = rowView(again, 0).findViewById(R.id.huida_tupian44);
        assertEquals(1, pictures.getAdapter().getCount());
        // The picture's stored address is the `imgHuida` prefix followed by the uploaded file
        // name.
        assertEquals(SharedPreferencesUtils.imgHuida + "leaf1.jpg", ((ManorImg) pictures.getAdapter().getItem(0)).getAddr());
    }

    @Test
    public void pullingUpPastTheLastPageKeepsTheQuestions() {
        loginAs("10002");
        Communication_Fragment other = otherTab(Robolectric.buildActivity(Activity_communication_main.class).setup().get());
        View pull = other.getView().findViewById(R.id.swipeRefreshLayout);
        // Calling `onRefresh` with `BOTTOM` stands in for a pull-up gesture that asks for the next
        // page.
        other.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The wait ends on either outcome, the end-of-list toast or the layout being hidden, so
        // the asserts below can catch the wrong one.
        waitUntil(() -> ShadowToast.showedToast("没有更多了") || pull.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(2, ((RecyclerView) other.getView().findViewById(R.id.communicationView)).getAdapter().getItemCount());
    }

    @Test
    public void onlyTheAuthorDeletesAnAnswer() {
        // The answer's `parendId` "2" matches the `wentiId` extra from `question()`, which ties it
        // to that question's page; `isdel` 0 keeps it visible.
        Map<String, Object> answer = new HashMap<>();
        answer.put("userId", "10001");
        answer.put("parendId", "2");
        answer.put("info", "冬前浇水要看墒情。");
        answer.put("time", "2026-12-13 09:00:00");
        answer.put("isdel", 0);
        store.insert("bbs", answer);
        loginAs("10002");
        ExchangeReviewActivity stranger = Robolectric.buildActivity(ExchangeReviewActivity.class, question()).setup().get();
        waitUntil(() -> "1个回答".equals(text(stranger, R.id.huidageshu)));
        // User 10002 did not write the answer, so its delete control is expected to stay hidden.
        assertEquals(View.GONE, rowView(stranger, 0).findViewById(R.id.huida_shanchu).getVisibility());

        loginAs("10001");
        ExchangeReviewActivity author = Robolectric.buildActivity(ExchangeReviewActivity.class, question()).setup().get();
        waitUntil(() -> "1个回答".equals(text(author, R.id.huidageshu)));
        View delete = rowView(author, 0).findViewById(R.id.huida_shanchu);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete click opens a confirm dialog; the answer is removed only once its positive
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "0个回答".equals(text(author, R.id.huidageshu)));
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void backFromAQuestionOfTheSecondPageTheListStartsOverAtPageOne() {
        // Nine extra top-level questions (`parendId` "0") are added. After that the first page is
        // expected to hold 10 rows and the second page to add just 1, making 11.
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> question = new HashMap<>();
            question.put("userId", "10001");
            question.put("parendId", "0");
            question.put("title", "问题" + i);
            question.put("info", "内容" + i);
            question.put("time", "2026-11-0" + i + " 08:00:00");
            question.put("isdel", 0);
            store.insert("bbs", question);
        }
        loginAs("10002");
        ActivityController<Activity_Xaiangjiao_Jiaoliu> controller = Robolectric.buildActivity(Activity_Xaiangjiao_Jiaoliu.class).setup();
        Activity_Xaiangjiao_Jiaoliu questions = controller.get();
        ListView list = questions.findViewById(R.id.jlList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        questions.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitUntil(() -> list.getAdapter().getCount() == 11);
        // Position 10 is the eleventh row, the only row from page two, and it is expected to be
        // "问题1", the earliest-timed of the nine.
        list.performItemClick(null, 10, 0);
        assertEquals("问题1", open(questions, ExchangeReviewActivity.class).getIntent().getStringExtra("title"));
        // The old adapter is kept so a reload can be spotted by a change of instance rather than
        // by count, since the count alone could already be 10.
        ListAdapter before = list.getAdapter();
        // Driving the activity through stop and restart, as returning from the opened question
        // would, is expected to reload the list from page one.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(10, list.getAdapter().getCount());
    }

    private static Intent question() {
        return new Intent().putExtra("wentiId", "2").putExtra("title", "小麦冬前要浇水吗").putExtra("time", "2026-12-16");
    }

    /**
     * `getNextStartedActivity` takes the Intent off Robolectric's queue of started activities, so
     * each call sees the next Intent; the class name is checked before the activity is built.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View rowView(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview_huida);
        // Asking the adapter for a view with a null convertView builds a fresh row without the
        // ListView being laid out, so rows can be read at any time.
        return list.getAdapter().getView(position, null, list);
    }

    private static String row(Activity activity, int position, int id) {
        return ((TextView) rowView(activity, position).findViewById(id)).getText().toString();
    }
}
