/*
 * Tests the farm-work advice screen, where a month spinner and a type spinner feed a search button
 * that refills a ListView. choose sets a spinner's position and then calls its selection listener
 * directly, so the activity receives the choice at once. row asks the adapter for a fresh view
 * with no convertView, so rows can be read without laying out the ListView. One test narrows the
 * list to one month and one type and checks which fields are hidden; the other picks every month
 * and expects twelve rows.
 */
package com.example.administrator.sdsweather.main.four.nongshi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NongWuTest extends AppTest {

    private void choose(NongWuActivity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(position);
        // The row view is passed as null and the id equals the position, matching what a plain
        // adapter-backed spinner would report.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void oneMonthOfOneTypeShowsOnlyThatAdvice() {
        NongWuActivity activity = Robolectric.buildActivity(NongWuActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.nongwu_listview);
        waitUntil(() -> list.getAdapter() != null);
        // Month position 0 means all months, as the second test shows by getting 12 rows. Position
        // 3 is therefore the third month, which is the "3月" the wait below expects.
        choose(activity, R.id.month_choice, 3);
        choose(activity, R.id.type_choice, 3);
        activity.findViewById(R.id.search_nongwu).performClick();
        // The search result arrives asynchronously and the earlier list may still show, so the
        // wait keys on the first row's month text rather than on the adapter.
        waitUntil(() -> "3月".equals(((TextView) row(list, 0).findViewById(R.id.nongwu_month)).getText().toString()));
        View row = row(list, 0);
        assertEquals("小麦返青管理", ((TextView) row.findViewById(R.id.nongwu_monthServiceFocus)).getText().toString());
        // With a single type chosen, the row hides the weather-element and second-condition fields
        // and keeps only the service focus.
        assertEquals(View.GONE, row.findViewById(R.id.nongwu_weatherElement).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.nongwu_unWeatherCondition2).getVisibility());
    }

    @Test
    public void allMonthsListsTwelveMonths() {
        NongWuActivity activity = Robolectric.buildActivity(NongWuActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.nongwu_listview);
        waitUntil(() -> list.getAdapter() != null);
        choose(activity, R.id.month_choice, 0);
        activity.findViewById(R.id.search_nongwu).performClick();
        // With all months chosen there is one row per month, so row 6 is the seventh month.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("暴雨、洪涝", ((TextView) row(list, 6).findViewById(R.id.nongwu_unWeatherCondition)).getText().toString());
    }
}
