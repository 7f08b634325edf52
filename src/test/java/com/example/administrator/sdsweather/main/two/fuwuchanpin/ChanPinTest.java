package com.example.administrator.sdsweather.main.two.fuwuchanpin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinMain;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinOneMain;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinTwoMain;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinViewPager;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class ChanPinTest extends AppTest {

    @Test
    public void readingAProductRecordsIt() {
        loginAs("50001");
        Intent open = new Intent().putExtra("smallType", "旬报").putExtra("productType", "旬报");
        ChanPinTwoMain products = Robolectric.buildActivity(ChanPinTwoMain.class, open).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_qixiangfuwu);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView first = rows.getChildAt(0).findViewById(R.id.textView1_ming);
        assertEquals("12月中旬农业气象旬报-2026-12-11", first.getText().toString());
        assertEquals(Color.RED, first.getCurrentTextColor());

        first.performClick();
        Intent next = Shadows.shadowOf(products).getNextStartedActivity();
        assertEquals(ChanPinViewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("中旬气温偏低，注意越冬作物防冻。", next.getStringExtra("content"));
        waitUntil(() -> !store.find("productRead", row -> "50001".equals(row.get("userId"))).isEmpty());
        assertEquals(Color.BLACK, first.getCurrentTextColor());
    }

    @Test
    public void theMenuListsEachTypeWithItsNewestTimeAndOpensItsProducts() {
        loginAs("50001");
        ChanPinMain menu = Robolectric.buildActivity(ChanPinMain.class).setup().get();
        menu.findViewById(R.id.layout_rs).performClick();
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        ChanPinOneMain types = Robolectric.buildActivity(ChanPinOneMain.class, next).setup().get();
        ListView list = types.findViewById(R.id.productTypeList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("旬报  2026-12-11", list.getAdapter().getItem(0));
        assertEquals("月报  2026-12-02", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        next = Shadows.shadowOf(types).getNextStartedActivity();
        ChanPinTwoMain products = Robolectric.buildActivity(ChanPinTwoMain.class, next).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_qixiangfuwu);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }
}
