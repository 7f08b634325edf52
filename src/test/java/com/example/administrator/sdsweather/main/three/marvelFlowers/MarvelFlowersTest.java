package com.example.administrator.sdsweather.main.three.marvelFlowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MarvelFlowersTest extends AppTest {

    @Test
    public void flowerReportIsStoredWithItsTagAndPhoto() throws Exception {
        loginAs("30101");
        DisasterTest.grantPermissions();
        marvelFlowersActivity form = Robolectric.buildActivity(marvelFlowersActivity.class).setup().get();
        RecyclerView tags = form.findViewById(R.id.weatherTipRv);
        waitUntil(() -> tags.getAdapter() != null && form.getJingdu() != null);
        DisasterTest.layout(tags);
        assertEquals(3, tags.getAdapter().getItemCount());
        tags.getChildAt(1).findViewById(R.id.txt_title).performClick();
        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("梨花盛开，适合观赏");
        DisasterTest.pickPhoto(form, R.id.uploadImg, "pear.jpg");
        form.findViewById(R.id.submitTv).performClick();
        waitUntil(form::isFinishing);
        assertTrue(ShadowToast.showedToast("上传成功"));
        List<Map<String, Object>> saved = store.find("marvelFlower", row -> "30101".equals(row.get("userId")));
        assertEquals("梨花", saved.get(0).get("tip"));
        assertEquals("pear.jpg", saved.get(0).get("imgs"));
    }
}
