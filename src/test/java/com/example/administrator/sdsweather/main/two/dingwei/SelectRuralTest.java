package com.example.administrator.sdsweather.main.two.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.dingwei.activity.SelectRuralActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class SelectRuralTest extends AppTest {

    private void insert(String table, String... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        store.insert(table, row);
    }

    @Test
    public void areasAreShownPerCrop() {
        insert("userFarm", "userId", "10024", "farmProductId", "100000");
        insert("userFarm", "userId", "10024", "farmProductId", "100002");
        insert("manor", "userInfoId", "10024", "farmProductId", "100000", "manorName", "中园", "mushu", "3",
                "lat", "36.4", "lng", "117.3", "addr", "济南市");
        loginAs("10024");
        SelectRuralActivity screen = Robolectric.buildActivity(SelectRuralActivity.class).setup().get();
        ListView crops = screen.findViewById(R.id.crop_list);
        MapView map = screen.findViewById(R.id.bmapView);
        waitUntil(() -> crops.getAdapter() != null && !map.getMap().getOverlays().isEmpty());
        assertEquals(2, crops.getAdapter().getCount());

        // the second crop has no planting area
        crops.performItemClick(null, 1, 1);
        waitUntil(() -> ShadowToast.showedToast("暂无种植该农作物的种植区"));
        assertTrue(map.getMap().getOverlays().isEmpty());
    }
}
