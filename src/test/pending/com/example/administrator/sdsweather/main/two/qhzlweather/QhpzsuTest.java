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

import java.util.HashMap;
import java.util.Map;

public class QhpzsuTest extends AppTest {

    @Test
    public void myPlantingAreasAreListedAnalysedAndDeleted() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) MyApp.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        Map<String, Object> mine = new HashMap<>();
        mine.put("userInfoId", "10022");
        mine.put("farmProductId", "100001");
        mine.put("manorName", "西园");
        mine.put("mushu", "6");
        mine.put("lat", "36.3");
        mine.put("lng", "117.0");
        mine.put("addr", "泰安市");
        store.insert("manor", mine);
        loginAs("10022");
        QhpzsuActivity screen = Robolectric.buildActivity(QhpzsuActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("西园", ((TextView) row.findViewById(R.id.rural)).getText().toString());

        row.findViewById(R.id.btn_fenxi).performClick();
        Intent analysis = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(QhpzSyqActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(String.valueOf(mine.get("id")), analysis.getStringExtra("manorId"));

        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(store.find("manor", r -> "西园".equals(r.get("manorName"))).isEmpty());
    }
}
