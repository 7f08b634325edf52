package com.example.administrator.sdsweather.main.three.pickCrop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PickCropTest extends AppTest {

    @Test
    public void pickingMarkerShowsItsCard() {
        loginAs("30501");
        DisasterTest.grantPermissions();
        RuntimeEnvironment.getApplication().getSharedPreferences("Location_value", 0).edit()
                .putString("latitude", "36.65").putString("longitude", "117.15").commit();
        PickCropMapRecordActivity map = Robolectric.buildActivity(PickCropMapRecordActivity.class).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.recordMap)).getMap();
        waitUntil(() -> !baiduMap.getOverlays().isEmpty());
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (overlay instanceof Marker && Math.abs(((Marker) overlay).getPosition().longitude - 117.2) < 0.01) {
                baiduMap.performMarkerClick((Marker) overlay);
            }
        }
        waitUntil(() -> !store.find("seeRecords", row -> "30501".equals(row.get("recordUserId"))).isEmpty());
        assertEquals(View.VISIBLE, map.findViewById(R.id.card_info).getVisibility());
        assertEquals("樱桃", ((TextView) map.findViewById(R.id.cropNameTv)).getText().toString());
        assertEquals("樱桃已熟，欢迎采摘", ((TextView) map.findViewById(R.id.tv_con)).getText().toString());
        assertEquals("4", store.find("seeRecords", row -> "30501".equals(row.get("recordUserId"))).get(0).get("recordType"));
    }
}
