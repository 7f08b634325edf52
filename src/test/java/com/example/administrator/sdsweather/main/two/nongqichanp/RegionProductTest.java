/*
 * Drives the regional product screen from a stored location to a product list. The coordinates
 * saved under Location_value decide three tabs: province, city and district, each backed by a
 * fragment with its own list. The test taps the first city product and checks the extras of the
 * intent that starts. It then builds the product list activity from that same intent, so both
 * screens are checked as one path.
 */
package com.example.administrator.sdsweather.main.two.nongqichanp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinTwoMain;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

public class RegionProductTest extends AppTest {

    @Test
    public void productsOfProvinceCityAndDistrict() {
        // The coordinates must be saved before the activity is built, because setup() runs its
        // creation. Both values are stored as strings.
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "120.3");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.1");
        NongQiChanPinTypeActivity screen = Robolectric.buildActivity(NongQiChanPinTypeActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // Tabs and fragments appear asynchronously, so both counts must reach three before any tag
        // or page is read. Each tab's tag holds a place name.
        waitUntil(() -> tabs.getTabCount() == 3 && screen.getSupportFragmentManager().getFragments().size() == 3);
        assertEquals("青岛市", tabs.getTabAt(1).getTag());
        assertEquals("市南区", tabs.getTabAt(2).getTag());
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        RecyclerView province = pages.get(0).getView().findViewById(R.id.cityTypeRecy);
        RecyclerView city = pages.get(1).getView().findViewById(R.id.cityTypeRecy);
        // The province page is expected to hold two products and the city page one. The district
        // page has none, which shows as its empty layout becoming visible rather than as an empty
        // list.
        waitUntil(() -> province.getAdapter() != null && city.getAdapter() != null
                && pages.get(2).getView().findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(2, province.getAdapter().getItemCount());
        assertEquals(1, city.getAdapter().getItemCount());

        // A RecyclerView makes no child views until it is measured and laid out. measure(0, 0)
        // passes UNSPECIFIED specs, and the 1080 by 1920 layout gives the rows room; without both
        // steps, getChildAt(0) would return null.
        city.measure(0, 0);
        city.layout(0, 0, 1080, 1920);
        TextView first = city.getChildAt(0).findViewById(R.id.fuwu_ming);
        assertEquals("茶叶气象专报", first.getText().toString());
        first.performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ChanPinTwoMain.class.getName(), next.getComponent().getClassName());
        assertEquals("茶叶气象专报", next.getStringExtra("smallType"));
        assertEquals("青岛市", next.getStringExtra("city"));
        // For an item taken from the city tab, level arrives as the string "2", not as an int
        // extra.
        assertEquals("2", next.getStringExtra("level"));
        // Building the next activity from the captured intent hands it the same smallType, city
        // and level extras that the click set.
        ChanPinTwoMain products = Robolectric.buildActivity(ChanPinTwoMain.class, next).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_qixiangfuwu);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("青岛市茶园越冬气象专报-2026-12-16", ((TextView) rows.getChildAt(0).findViewById(R.id.textView1_ming)).getText().toString());
    }
}
