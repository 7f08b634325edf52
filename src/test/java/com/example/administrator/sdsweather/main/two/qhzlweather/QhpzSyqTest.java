package com.example.administrator.sdsweather.main.two.qhzlweather;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class QhpzSyqTest extends AppTest {

    @Test
    public void analysisPageIsAskedForThePlantingArea() {
        Intent intent = new Intent().putExtra("manorName", "东园").putExtra("manorId", "1001")
                .putExtra("farmProductid", "100000").putExtra("lat", "36.6").putExtra("lng", "117.1")
                .putExtra("addr", "济南市历下区");
        QhpzSyqActivity screen = Robolectric.buildActivity(QhpzSyqActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.myWeb);
        assertEquals(SharedPreferencesUtils.BASEPATH + "html/systemManage/qiHouPinZhiSuYuanApp.html?title=东园&manorId=1001"
                + "&lat=36.6&lng=117.1&addr=济南市历下区&farmProductId=100000", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
