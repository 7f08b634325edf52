/*
 * Tests the weather-service product screens for user 50001. The first test reaches the product
 * list from the main screen's second tab. It checks that unread titles are red, that opening one
 * passes its content to the pager screen and writes a productRead row that turns that title black,
 * and that the all-read button marks every row. The second test goes through the menu and the type
 * list, checks that each type shows its newest date, and opens a product whose pager hides the
 * play section.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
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
    public void aWeatherTabTileListsItsProductsThatTurnReadOneOrAll() {
        loginAs("50001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainTabTwo).performClick();
        main.findViewById(R.id.xunbaoLayout).performClick();
        // Robolectric records started activities without launching them, so each next screen is
        // built here from the recorded intent.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        ChanPinTwoMain products = Robolectric.buildActivity(ChanPinTwoMain.class, open).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_qixiangfuwu);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // measure and layout give the RecyclerView a size so it creates child views; without them
        // getChildAt would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView first = rows.getChildAt(0).findViewById(R.id.textView1_ming);
        TextView second = rows.getChildAt(1).findViewById(R.id.textView1_ming);
        assertEquals("12月中旬农业气象旬报-2026-12-11", first.getText().toString());
        // An unread product's title is shown in red.
        assertEquals(Color.RED, first.getCurrentTextColor());

        // One click on the title both starts the pager and records the read.
        first.performClick();
        Intent next = Shadows.shadowOf(products).getNextStartedActivity();
        assertEquals(ChanPinViewPager.class.getName(), next.getComponent().getClassName());
        assertEquals("中旬气温偏低，注意越冬作物防冻。", next.getStringExtra("content"));
        // The read row reaches the store asynchronously, so the wait holds off the color checks
        // until it is there.
        waitUntil(() -> !store.find("productRead", row -> "50001".equals(row.get("userId"))).isEmpty());
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        // Only the clicked row turns black; the second stays red.
        assertEquals(Color.RED, second.getCurrentTextColor());

        products.findViewById(R.id.allRead).performClick();
        // After all-read the store holds one productRead row per product for this user, two in
        // all.
        waitUntil(() -> store.find("productRead", row -> "50001".equals(row.get("userId"))).size() == 2);
        // the store has the rows before the screen has the answer that turns them read
        waitUntil(() -> {
            // Layout is repeated on each poll so the child views show any adapter update from the
            // screen's answer.
            rows.layout(0, 0, 1080, 1920);
            return ((TextView) rows.getChildAt(1).findViewById(R.id.textView1_ming)).getCurrentTextColor() == Color.BLACK;
        });
        assertEquals(Color.BLACK, ((TextView) rows.getChildAt(1).findViewById(R.id.textView1_ming)).getCurrentTextColor());
    }

    @Test
    public void theMenuListsEachTypeWithItsNewestTimeAndAProductWithoutTextHasNoPlayButton() {
        loginAs("50001");
        ChanPinMain menu = Robolectric.buildActivity(ChanPinMain.class).setup().get();
        menu.findViewById(R.id.layout_rs).performClick();
        Intent next = Shadows.shadowOf(menu).getNextStartedActivity();
        ChanPinOneMain types = Robolectric.buildActivity(ChanPinOneMain.class, next).setup().get();
        ListView list = types.findViewById(R.id.productTypeList);
        waitUntil(() -> list.getAdapter() != null);
        // Ten types are listed, each as the type name, two spaces, then its newest date, e.g. item
        // 5 ends in 2026-12-12.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("农业气象旬报  2026-12-11", list.getAdapter().getItem(0));
        assertEquals("干旱监测  2026-12-12", list.getAdapter().getItem(5));

        // Position 5 is the drought monitoring type, whose list must hold exactly one product.
        list.performItemClick(null, 5, 5);
        next = Shadows.shadowOf(types).getNextStartedActivity();
        ChanPinTwoMain products = Robolectric.buildActivity(ChanPinTwoMain.class, next).setup().get();
        RecyclerView rows = products.findViewById(R.id.rv_qixiangfuwu);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).findViewById(R.id.textView1_ming).performClick();
        next = Shadows.shadowOf(products).getNextStartedActivity();
        ChanPinViewPager product = Robolectric.buildActivity(ChanPinViewPager.class, next).setup().get();
        // For this product the playVideoLay section must be GONE.
        assertEquals(View.GONE, product.findViewById(R.id.playVideoLay).getVisibility());
    }
}
