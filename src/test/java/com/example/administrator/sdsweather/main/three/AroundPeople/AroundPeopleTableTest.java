package com.example.administrator.sdsweather.main.three.AroundPeople;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AroundPeopleTableTest extends AppTest {

    private String growersOf(String farmId) {
        loginAs("10002");
        MyApp.saveFarmId(farmId);
        AroundPeopleTableActivity activity = Robolectric.buildActivity(AroundPeopleTableActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.aroundCropNumTv);
        waitUntil(() -> count.getText().length() > 0);
        return count.getText().toString();
    }

    @Test
    public void farmersAroundMeGrowingTheSelectedCrop() {
        // 10001 grows 玉米 (5.5 mu) a few km from Jinan, where the default location is.
        assertEquals("您方圆30公里有1人种植了玉米", growersOf("100012"));
    }

    @Test
    public void nobodyAroundGrowsAnUnfollowedCrop() {
        assertEquals("您方圆30公里无人种植苹果", growersOf("100000"));
    }
}
