/*
 * Tests the station list that the site screen builds from the region code stored in shared
 * preferences. A code that yields one station is opened by a click, which passes the station
 * number and district to the live-weather screen. A second code yields four stations.
 */
package com.example.administrator.sdsweather.main.two.gongqiu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiu_SiteName_MainActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SiteNameTest extends AppTest {

    private RecyclerView sitesOf(String regionCode) {
        // The code is written under the city preferences' mecode key before the screen is built,
        // so the new screen lists that region.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "city", "mecode", regionCode);
        // LIVE_TYPE comes from the activity's Kotlin companion object.
        Intent open = new Intent().putExtra("type", GongQiu_SiteName_MainActivity.Companion.getLIVE_TYPE());
        GongQiu_SiteName_MainActivity screen = Robolectric.buildActivity(GongQiu_SiteName_MainActivity.class, open).setup().get();
        RecyclerView sites = screen.findViewById(R.id.siteRv);
        waitUntil(() -> sites.getAdapter() != null);
        // Laid out at 1080x1920 so that rows exist for getChildAt.
        sites.measure(0, 0);
        sites.layout(0, 0, 1080, 1920);
        return sites;
    }

    @Test
    public void theUsersRegionListsItsStationsAndOneOpensItsLiveWeather() {
        RecyclerView sites = sitesOf("370100");
        assertEquals(1, sites.getAdapter().getItemCount());
        TextView jinan = sites.getChildAt(0).findViewById(R.id.city);
        assertEquals("济南", jinan.getText().toString());
        jinan.performClick();
        // The list's context is the activity, cast so its started intent can be read.
        Intent live = Shadows.shadowOf((android.app.Activity) sites.getContext()).getNextStartedActivity();
        assertEquals("54823", live.getStringExtra("site"));
        assertEquals("历下区", live.getStringExtra("localhostText"));

        // A second call writes another code and builds a fresh screen, which must list four
        // stations.
        assertEquals(4, sitesOf("370000").getAdapter().getItemCount());
    }
}
