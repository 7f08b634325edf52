package com.example.administrator.sdsweather.main.two.changguiZaiHai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HazardMapTest extends AppTest {

    @Before
    public void placeUser() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.15");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "district", "历下区");
    }

    @Test
    public void firstLikelyHazardOfMyRegionIsShown() {
        changguiZaiHaiActivity screen = Robolectric.buildActivity(changguiZaiHaiActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.zaihaiTitleTv);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("2026-12-19 暴雨    影响面积:35%", title.getText().toString());
        RecyclerView rain = screen.findViewById(R.id.zaihaiBaoYuRv);
        assertEquals(2, rain.getAdapter().getItemCount());
    }

    @Test
    public void regionWithoutForecastsSaysHazardsAreUnlikely() {
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "115.42");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "35.25");
        Robolectric.buildActivity(changguiZaiHaiActivity.class).setup();
        waitUntil(() -> ShadowToast.showedToast("未来十天气象灾害发生几率较小"));
    }
}
