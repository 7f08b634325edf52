/*
 * Robolectric tests of Dialog_Distinguish. The first test seeds one question row in speechRecord
 * and shows the dialog on a bare Activity. It then checks the history list, that an empty entry
 * adds nothing, and that a typed question goes to the itemClickUnit callback and is appended. It
 * also checks that the long-press popup sets the record's controll column to "1" and that the
 * collection image starts ControllMsgActivity. The second test opens the dialog from
 * MainActivity's loadman image and seeds a period for crop 100009 that covers today. It then
 * checks that a typed question's answer appears as a reply row and as the latest SpeechSynthesizer
 * log message.
 */
package com.example.administrator.sdsweather.Distinguish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistinguishTest extends AppTest {

    @Test
    public void historyIsShownAQuestionIsAddedAndOneIsKept() {
        loginAs("20301");
        Map<String, Object> asked = new LinkedHashMap<>();
        asked.put("userId", "20301");
        asked.put("content", "后天适合打药吗");
        asked.put("isQuestions", "1");
        asked.put("path", "");
        asked.put("controllerTime", "");
        // store.insert hands back the stored row with its assigned "id"; the id is kept so the
        // same record can be found again after the keep action.
        int id = ((Number) store.insert("speechRecord", asked).get("id")).intValue();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog_Distinguish dialog = new Dialog_Distinguish();
        List<String> told = new ArrayList<>();
        // The callback collects every string the dialog reports; the test treats "init" as the
        // sign that the history is in place, and each sent question follows it. The Kotlin lambda
        // has to return Unit.INSTANCE.
        dialog.itemClickUnit(s -> { told.add(s); return kotlin.Unit.INSTANCE; });
        dialog.show(host.getFragmentManager(), "Dialog_Distinguish");
        waitUntil(() -> told.contains("init"));
        RecyclerView rows = dialog.getView().findViewById(R.id.distinguishRv);
        // The RecyclerView is not laid out by itself in this test; measuring and laying it out in
        // a 1080x4000 box creates its row views so getChildAt(0) is not null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView mine = rows.getChildAt(0).findViewById(R.id.meContent);
        assertEquals("后天适合打药吗", mine.getText().toString());

        EditText edit = dialog.getView().findViewById(R.id.editContent);
        // The editor action with the field still empty must not add a row, so the count stays at
        // the one seeded question.
        edit.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        assertEquals(1, rows.getAdapter().getItemCount());
        edit.setText("明天风大吗");
        edit.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        assertEquals("明天风大吗", told.get(told.size() - 1));
        assertEquals(2, rows.getAdapter().getItemCount());

        // Row 0 is the seeded question; long-pressing its bubble opens a popup whose tvContent
        // reads 收藏 ("keep"), and clicking that is expected to set controll to "1" on the record
        // with the saved id.
        rows.getChildAt(0).findViewById(R.id.meContentLayout).performLongClick();
        TextView keep = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tvContent);
        assertEquals("收藏", keep.getText().toString());
        keep.performClick();
        waitUntil(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals("1", store.find("speechRecord", r -> ((Number) r.get("id")).intValue() == id).get(0).get("controll"));

        dialog.getView().findViewById(R.id.collectionImage).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ControllMsgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTypedQuestionIsAnsweredInTheDialogAndReadAloud() {
        loginAs("20302");
        // Periods are stored as "MM-dd"; a period starting and ending today is current on any run
        // date.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        // Other periods of crop 100009 are removed so the new one is the only match and the answer
        // is fixed.
        store.table("birth").removeIf(row -> "100009".equals(String.valueOf(row.get("farmProductId"))));
        Map<String, Object> period = new LinkedHashMap<>();
        period.put("farmProductId", "100009");
        period.put("birthName", "吐絮期");
        period.put("startTime", today);
        period.put("endTime", today);
        period.put("proposalText", "及时采摘，防雨淋");
        store.insert("birth", period);
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "select_city", "YINSI", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap shows the dialog under the tag "Dialog_Distinguish" without blocking, so the
        // test waits first for the fragment and then for its view.
        main.findViewById(R.id.loadmanImage).performClick();
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("Dialog_Distinguish") != null);
        Dialog_Distinguish dialog = (Dialog_Distinguish) main.getFragmentManager().findFragmentByTag("Dialog_Distinguish");
        waitUntil(() -> dialog.getView() != null);
        EditText edit = dialog.getView().findViewById(R.id.editContent);
        edit.setText("棉花现在是什么生育期");
        edit.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        RecyclerView rows = dialog.getView().findViewById(R.id.distinguishRv);
        // Two items: the typed question and the dialog's answer.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        // The answer is the period name, its date range in full-width parentheses joined by 至,
        // then 建议 and the proposalText; for a run on 05-12 it reads
        // 棉花现在是吐絮期（05-12至05-12）。建议：及时采摘，防雨淋.
        String answer = "棉花现在是吐絮期（" + today + "至" + today + "）。建议：及时采摘，防雨淋";
        assertEquals(answer, ((TextView) rows.getChildAt(1).findViewById(R.id.heContent)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.heContentLayout).getVisibility());
        // Speech is observed through the log entries under the SpeechSynthesizer tag; the newest
        // one must carry the same answer text.
        List<ShadowLog.LogItem> said = ShadowLog.getLogsForTag("SpeechSynthesizer");
        assertEquals(answer, said.get(said.size() - 1).msg);
    }
}
