/*
 * Drives the planting-area screen from start to end under Robolectric. It fakes a connected Wi-Fi
 * network and logs in user 10001. It then taps the map outside and inside the accepted range,
 * opens the add dialog, and submits that dialog first empty and then filled in. The saved row is
 * checked in the test store for its latitude and owner, and the screen's list must end with
 * exactly one entry. Each step relies on the screen state the step before it left behind, so their
 * order matters.
 */
package com.example.administrator.sdsweather.main.two.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.dingwei.activity.LocationActivity;
import com.example.administrator.sdsweather.main.two.dingwei.activity.LocationNewDialog;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class LocationTest extends AppTest {

    @Test
    public void plantingAreaIsAddedWhereTheMapWasTapped() {
        // ShadowNetworkInfo.newInstance takes no type name, so mTypeName is written by reflection
        // before this network becomes the active one for the whole application.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) MyApp.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        loginAs("10001");
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class,
                new Intent().putExtra("type", "home")).setup().get();
        MapView map = screen.findViewById(R.id.breedingmap);

        // only places in Shandong are taken
        map.getMap().performMapClick(new LatLng(33.9, 117.0));
        assertTrue(ShadowToast.showedToast("经纬度不在区间范围"));
        // The second tap, at latitude 36.5, is the point the saved row's lat field must match at
        // the end.
        map.getMap().performMapClick(new LatLng(36.5, 117.2));

        screen.findViewById(R.id.start_layout).performClick();
        LocationNewDialog dialog = null;
        // Keeps the last shown LocationNewDialog and ignores dialogs of any other class; if none
        // is found, dialog stays null and the wait below fails on a null dereference.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof LocationNewDialog ? (LocationNewDialog) shown : dialog;
        }
        // Copied into an effectively final local so the lambdas below may read it.
        LocationNewDialog form = dialog;
        // No submit click happens until the dialog has set farmProductId.
        waitUntil(() -> form.farmProductId != null);
        // a name and a size are needed
        form.findViewById(R.id.submit).performClick();
        // With farmProductId set but name and size blank, the submit is refused with the
        // empty-data toast.
        assertTrue(ShadowToast.showedToast("填写的数据不能为空"));
        ((TextView) form.findViewById(R.id.name)).setText("北坡");
        ((TextView) form.findViewById(R.id.mushu)).setText("8");
        form.findViewById(R.id.submit).performClick();

        waitUntil(() -> ShadowToast.showedToast("添加成功"));
        // The row is found by the entered name; lat must equal the second tap and userInfoId the
        // logged-in user.
        List<Map<String, Object>> added = store.find("manor", row -> "北坡".equals(row.get("manorName")));
        assertEquals("36.5", added.get(0).get("lat"));
        assertEquals("10001", added.get(0).get("userInfoId"));
        RecyclerView list = screen.findViewById(R.id.zhuangyuanRv);
        // The area list is filled asynchronously, so the poll waits until the adapter holds
        // exactly the one new area.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
