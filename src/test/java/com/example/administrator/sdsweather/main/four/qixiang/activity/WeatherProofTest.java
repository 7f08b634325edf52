/*
 * Tests the weather-certificate list, the application form opened from it, and the list's search
 * and paging. signedInAs reports a connected Wi-Fi network with a type name and writes the user id
 * into the login preferences the screens read; fill sets the text of one form field. The first
 * test submits a complete form and then builds a fresh list, expecting the new entry. The second
 * test checks that the form refuses a bad ID number and then a bad name. The third test seeds
 * twelve rows and checks that an Enter-key search issued after loading a second page returns
 * matches from the start.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeatherProofTest extends AppTest {

    /** Signed in, on a network that has a type name (the submit checks it). */
    private static void signedInAs(String userId) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // commit, rather than apply, writes the id synchronously, so it is in place before any
        // activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", Context.MODE_PRIVATE)
                .edit().putString("userinfoId", userId).commit();
    }

    private static void fill(NewApplicationActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void anApplicationIsSentAndListedWithMyCertificates() {
        signedInAs("10003");
        WeatherproofActivity list = Robolectric.buildActivity(WeatherproofActivity.class).setup().get();
        list.findViewById(R.id.newApplication).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        // The form is built from the intent the list recorded, in the same way a real launch would
        // deliver it.
        NewApplicationActivity form = Robolectric.buildActivity(NewApplicationActivity.class, next).setup().get();
        fill(form, R.id.name, "王德明");
        // This 18-character ID ending in X is accepted; the second test shows the same digits
        // ending in 1 are refused.
        fill(form, R.id.shengfenzheng, "11010519491231002X");
        fill(form, R.id.inputDate, "2026-08-03 15:00");
        fill(form, R.id.dizhi1, "济南市");
        fill(form, R.id.dizhi2, "章丘区");
        fill(form, R.id.title, "大风灾害证明");
        fill(form, R.id.content, "8月3日午后大风，大棚受损");
        form.findViewById(R.id.nasubmit).performClick();
        // Submission is asynchronous, so the test waits for the success toast before opening the
        // list again.
        waitUntil(() -> ShadowToast.showedToast("申请成功,等待处理"));

        // A new list activity is built, so the submitted entry must come from a fresh load rather
        // than from the first list's state.
        WeatherproofActivity mine = Robolectric.buildActivity(WeatherproofActivity.class).setup().get();
        ListView rows = mine.findViewById(R.id.listviews);
        waitUntil(() -> rows.getAdapter() != null);
        // ListView creates children only after measure and layout; without these calls getChildAt
        // would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // row 0 is the pull-to-refresh header
        assertEquals("标题:8月3日午后大风，大棚受损", ((TextView) rows.getChildAt(1).findViewById(R.id.wplistcell_title)).getText().toString());
        // The title cell shows the entered content rather than the title field, and the time cell
        // reformats the entered date-time into year, month and day characters with no hour.
        assertEquals("2026年08月03日", ((TextView) rows.getChildAt(1).findViewById(R.id.wplistcell_time)).getText().toString());
        assertEquals("未处理", ((TextView) rows.getChildAt(1).findViewById(R.id.wplistcell_state)).getText().toString());
    }

    @Test
    public void aWrongIdNumberOrNameIsRefused() {
        signedInAs("10003");
        // The form is built without an intent, because validation runs before anything else is
        // needed.
        NewApplicationActivity form = Robolectric.buildActivity(NewApplicationActivity.class).setup().get();
        fill(form, R.id.name, "王德明");
        // The name is valid and the ID's last character is wrong, so only the ID-format toast can
        // appear.
        fill(form, R.id.shengfenzheng, "110105194912310021");
        form.findViewById(R.id.nasubmit).performClick();
        assertTrue(ShadowToast.showedToast("身份证格式不正确"));
        fill(form, R.id.shengfenzheng, "11010519491231002X");
        // After the ID is corrected, a name made of Latin letters and a digit brings up the
        // name-format toast instead.
        fill(form, R.id.name, "Wang3");
        form.findViewById(R.id.nasubmit).performClick();
        assertTrue(ShadowToast.showedToast("姓名格式不正确"));
    }

    @Test
    public void anEnterSearchAfterLoadingMoreStartsAtTheFirstPage() {
        signedInAs("10004");
        // The twelve details are numbered 1 to 12, so the search for "大风证明1" below matches 1, 10,
        // 11 and 12, which is four rows.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", "10004");
            row.put("proveTime", "2026-08-03 15:00");
            row.put("hear", "0");
            row.put("proveDetail", "大风证明" + i);
            row.put("city", "济南市");
            row.put("county", "章丘区");
            row.put("proveImg", "");
            row.put("trueName", "王德明");
            row.put("idNum", "11010519491231002X");
            row.put("proveTitle", "大风灾害证明");
            store.insert("weather_proof", row);
        }
        WeatherproofActivity list = Robolectric.buildActivity(WeatherproofActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listviews);
        // ten rows between the pull-to-refresh header and the load-more footer
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);
        // Position 11 is the load-more footer; clicking it fetches the next page, giving header +
        // 12 rows + footer = 14.
        rows.getAdapter().getView(11, null, rows).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 14);

        EditText search = list.findViewById(R.id.etSearch);
        search.setText("大风证明1");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The expected 6 is header + four matches + footer; all four appear only if the search
        // starts again from the first page instead of the second page's offset.
        waitUntil(() -> rows.getAdapter().getCount() == 6);
        // Position 1 is the first data row after the header, and it holds the twelfth seeded
        // entry.
        assertEquals("标题:大风证明12", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.wplistcell_title)).getText().toString());
    }
}
