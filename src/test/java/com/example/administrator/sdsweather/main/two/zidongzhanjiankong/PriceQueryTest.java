/*
 * Drives the farm-price query screen under Robolectric against the stub server. Each test seeds
 * farm_price rows through addPrice, builds the activity, and then calls AppTest.waitUntil to run
 * the main looper until the asynchronous lookups have filled the spinners or charts. After every
 * setSelection(…, false) the spinner is laid out, so that it handles the new selection in a layout
 * pass. The tests check which records reach the top-price and bottom-price line charts, and that
 * the top chart's axis follows a cheaper product. They also check that a crop type passed in the
 * starting intent narrows the choice and hides the type row.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity.Activity_ZhandianShiKuang;
import com.example.administrator.sdsweather.testing.AppTest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class PriceQueryTest extends AppTest {

    /**
     * Inserts one price record dated daysAgo days before today, all at one market code. farmType
     * is the first two characters of farmCode, so "SC01" files under "SC" and "GP01" under "GP";
     * this is how a test puts products under different types. Prices are stored as strings, and
     * the tests use "null" for a record without that price.
     */
    private void addPrice(String farmCode, int daysAgo, String max, String min, String average) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("farmType", farmCode.substring(0, 2));
        row.put("farmCode", farmCode);
        row.put("marketCode", "M09");
        row.put("marketName", "寿光农产品物流园");
        row.put("dataTime", new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
        row.put("maxPrice", max);
        row.put("minPrice", min);
        row.put("averagePrice", average);
        store.insert("farm_price", row);
    }

    /**
     * Formats the same day addPrice stores for daysAgo, but as MM-dd, the form the charts' x
     * values are compared with. For example, three days before March 5 gives "03-02".
     */
    private static String monthDay(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("MM-dd").format(day.getTime());
    }

    /**
     * Zero specs are UNSPECIFIED, and the layout gives the view a 1080 by 1920 frame.
     */
    private static void layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pricesOfThePickedProductAtThePickedMarketAreCharted() {
        // Two days of one product. The later record has no top price, so the top chart should end
        // with one point and the bottom chart with two.
        addPrice("SC01", 3, "2.5", "1.2", "1.8");
        addPrice("SC01", 2, "null", "1.4", "2.0");
        Activity_ZhandianShiKuang screen = Robolectric.buildActivity(Activity_ZhandianShiKuang.class).setup().get();
        Spinner types = screen.findViewById(R.id.croptypeSpinner);
        waitUntil(() -> types.getAdapter() != null);
        Spinner markets = screen.findViewById(R.id.marketSpinner);
        // laid out, the screen picks the first type itself and looks up its markets and prices: a user
        // picks once that has settled (markets shown, no loading dialog), else its late answer may fill
        // the markets after the picked type's
        waitUntil(() -> markets.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Picks the second crop type. The wait below knows it took effect when the seeded market
        // heads the market list.
        types.setSelection(1, false);
        layout(types);
        // the first type's markets are shown: wait for the picked type's
        waitUntil(() -> "寿光农产品物流园".equals(markets.getAdapter().getItem(0)));
        LineChart max = screen.findViewById(R.id.talllineChart);
        // a record without a top price is left out of that chart only
        waitUntil(() -> max.getData() != null && Arrays.asList(monthDay(3)).equals(max.getData().getXVals()));
        // 2.5 is the only top price left, from the record three days ago.
        assertEquals(2.5f, max.getData().getYMax(), 0.001f);
        LineData min = ((LineChart) screen.findViewById(R.id.bottomlineChart)).getData();
        assertEquals(Arrays.asList(monthDay(3), monthDay(2)), min.getXVals());
        // 1.2 is the lower of the two bottom prices, 1.2 and 1.4.
        assertEquals(1.2f, min.getYMin(), 0.001f);

        // The bottom-price tab hides the top chart and shows the bottom one.
        screen.findViewById(R.id.minLayout).performClick();
        assertEquals(View.GONE, max.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomlineChart).getVisibility());
    }

    @Test
    public void aCheaperProductAfterADearerOneGetsItsOwnScale() {
        // A dearer product under type GP and a cheaper one under type SC, both dated three days
        // ago. Switching type should therefore change the top price from 30 to 2.5.
        addPrice("GP01", 3, "30", "20", "25");
        addPrice("SC01", 3, "2.5", "1.2", "1.8");
        Activity_ZhandianShiKuang screen = Robolectric.buildActivity(Activity_ZhandianShiKuang.class).setup().get();
        Spinner types = screen.findViewById(R.id.croptypeSpinner);
        waitUntil(() -> types.getAdapter() != null);
        Spinner markets = screen.findViewById(R.id.marketSpinner);
        waitUntil(() -> markets.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        LineChart max = screen.findViewById(R.id.talllineChart);
        // Picks the second market; the wait below expects the top chart to show 30, the GP
        // record's top price.
        markets.setSelection(1, false);
        layout(markets);
        waitUntil(() -> max.getData() != null && max.getData().getYMax() == 30f);
        // Switching to the second type is expected to chart the SC record's top price of 2.5.
        types.setSelection(1, false);
        layout(types);
        waitUntil(() -> max.getData().getYMax() == 2.5f);
        // The axis maximum must follow the new data: 12.5 is five times 2.5 and far below the
        // dearer product's 30.
        assertEquals(12.5f, max.getAxisLeft().getAxisMaxValue(), 0.001f);
    }

    @Test
    public void aCropTypeFromTheCallerNarrowsTheChoiceToItsFruit() {
        // The caller names one crop in the cropType extra. The test expects the type spinner to
        // hold only the fruit type, the product spinner only that crop, and the crop-type row to
        // be hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ZhandianShiKuang.class)
                .putExtra("cropType", "梨");
        Activity_ZhandianShiKuang screen = Robolectric.buildActivity(Activity_ZhandianShiKuang.class, intent).setup().get();
        Spinner types = screen.findViewById(R.id.croptypeSpinner);
        waitUntil(() -> types.getAdapter() != null);
        assertEquals(1, types.getAdapter().getCount());
        assertEquals("果品", types.getAdapter().getItem(0));
        // Laid out so that the type spinner handles its single selection, after which the product
        // spinner is expected to be filled.
        layout(types);
        Spinner products = screen.findViewById(R.id.productSpinner);
        waitUntil(() -> products.getAdapter() != null);
        assertEquals(1, products.getAdapter().getCount());
        assertEquals("梨", products.getAdapter().getItem(0));
        assertEquals(View.GONE, screen.findViewById(R.id.cropTypeLayout).getVisibility());
    }
}
