/*
 * Tests the planting-area list and its edit screen for a logged-in user on Wi-Fi. myArea sets up
 * the network and login and returns that user's seeded area row, which the tests read again later
 * to see what the screens saved. One test follows a row through its analyse action, a cancelled
 * delete and a confirmed delete. The other opens the edit screen from the intent the list started
 * and checks the fields that get saved.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class QhpzsuTest extends AppTest {

    /** On Wi-Fi, logged in as 10002, whose one planting area (李家苹果园) the seed holds. */
    private Map<String, Object> myArea() {
        // ShadowNetworkInfo.newInstance leaves the type name unset, so mTypeName is written by
        // reflection. This makes getTypeName() report WIFI as well as the TYPE_WIFI type.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) MyApp.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        loginAs("10002");
        // get(0) needs the seed to hold at least one area for this user. The later assertions on
        // this map rely on the save updating this stored row in place.
        return store.find("manor", row -> "10002".equals(row.get("userInfoId"))).get(0);
    }

    private View firstRow(QhpzsuActivity screen) {
        RecyclerView list = screen.findViewById(R.id.warning_recyclerView);
        // The list fills asynchronously. Waiting for exactly one child confirms the single seeded
        // area and makes sure getChildAt(0) exists.
        waitUntil(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    @Test
    public void myPlantingAreasAreListedAnalysedAndDeleted() {
        Map<String, Object> mine = myArea();
        QhpzsuActivity screen = Robolectric.buildActivity(QhpzsuActivity.class).setup().get();
        View row = firstRow(screen);
        assertEquals("李家苹果园", ((TextView) row.findViewById(R.id.rural)).getText().toString());

        row.findViewById(R.id.btn_fenxi).performClick();
        Intent analysis = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(QhpzSyqActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(String.valueOf(mine.get("id")), analysis.getStringExtra("manorId"));

        RecyclerView list = screen.findViewById(R.id.warning_recyclerView);
        // The same row view is clicked twice. After the negative button the adapter still holds
        // one item; only the positive button removes the row, from both the adapter and the store.
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is awaited before counting, because the delete completes asynchronously.
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(store.find("manor", r -> "李家苹果园".equals(r.get("manorName"))).isEmpty());
    }

    @Test
    public void editedAreaIsSavedWithTheRegionOfItsAddress() {
        Map<String, Object> mine = myArea();
        QhpzsuActivity list = Robolectric.buildActivity(QhpzsuActivity.class).setup().get();
        firstRow(list).findViewById(R.id.btn_xiugai).performClick();
        // The edit screen is built from the intent the list started, so it receives the row's data
        // by the same route the app uses.
        QhpzAlterActivity screen = Robolectric.buildActivity(QhpzAlterActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("李家苹果园", ((TextView) screen.findViewById(R.id.tyname)).getText().toString());

        ((TextView) screen.findViewById(R.id.tyname)).setText("南坡园");
        ((TextView) screen.findViewById(R.id.tymushu)).setText("9");
        // Province, city and county are not typed on this screen. They are expected to be filled
        // from the area's address when the edit is saved.
        screen.findViewById(R.id.btn_queding).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("南坡园", mine.get("manorName"));
        assertEquals("9", mine.get("mushu"));
        assertEquals("山东省", mine.get("province"));
        assertEquals("济南市", mine.get("city"));
        assertEquals("历下区", mine.get("county"));
    }
}
