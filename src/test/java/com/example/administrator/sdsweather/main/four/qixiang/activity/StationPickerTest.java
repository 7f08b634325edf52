/*
 * Tests the county picker. With a Wi-Fi network reported as connected, its grid loads two
 * counties. Tapping the second county starts the station screen, passes the county's name as the
 * "name" extra, and finishes the picker.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class StationPickerTest extends AppTest {

    @Test
    public void pickedCountyOpensTheStationScreen() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so mTypeName is set reflectively on the shadowed
        // NetworkInfo.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        QiXiang_County_MainActivity counties = Robolectric.buildActivity(QiXiang_County_MainActivity.class).setup().get();
        GridView grid = counties.findViewById(R.id.txy_zhencity_list);
        waitUntil(() -> grid.getAdapter() != null);
        // The grid holds exactly two counties, and index 1 is the county clicked below.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("鲁甸县", grid.getAdapter().getItem(1));

        // performItemClick with a null view, position 1 and id 1 calls the grid's item listener
        // directly, without needing a laid-out child.
        grid.performItemClick(null, 1, 1);
        Intent next = Shadows.shadowOf(counties).getNextStartedActivity();
        assertEquals(QiXiang_SiteName_MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("鲁甸县", next.getStringExtra("name"));
        // Besides starting the station screen, the picker finishes itself, so it does not remain
        // in the back stack.
        assertTrue(counties.isFinishing());
    }
}
