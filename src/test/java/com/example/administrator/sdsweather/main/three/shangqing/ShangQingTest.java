/*
 * Exercises the soil-moisture screen: choosing depths and stations in dialogs, then fetching
 * readings for station "D0101" over a chosen time range. Readings are stored against yesterday's
 * date, and `pickInDialog` lays out a dialog's list, optionally taps a row and confirms. At setup
 * the screen is expected to prompt for a depth and leave no progress dialog open.
 */
package com.example.administrator.sdsweather.main.three.shangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SimpleHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShangQingTest extends AppTest {

    /**
     * Builds a "yyyyMMddHH00" stamp for yesterday; e.g. hour "23" gives yesterday's date followed
     * by "2300".
     */
    private static String yesterdayAt(String hour) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + hour + "00";
    }

    /**
     * Every reading goes to station "D0101" with the same indicator text; only depth, time and
     * moisture vary.
     */
    private void addReading(String depth, String datetime, double svwc) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("station_id", "D0101");
        row.put("datetime", datetime);
        row.put("depth", depth);
        row.put("svwc", svwc);
        row.put("soil_indi", "适宜");
        store.insert("soil_reading", row);
    }

    /**
     * A negative `row` taps nothing and only confirms. The list is laid out first because its
     * children don't exist until then.
     */
    private static void pickInDialog(int row) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.siteList);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        if (row >= 0) {
            rows.getChildAt(row).performClick();
        }
        dialog.findViewById(R.id.queding).performClick();
    }

    @Test
    public void readingsOfTheNearestStationShowForThePickedDepths() {
        addReading("20", yesterdayAt("23"), 18.25);
        addReading("10", yesterdayAt("23"), 30.5);
        ShangQingActivity screen = Robolectric.buildActivity(ShangQingActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("请选择深度!"));
        // The static `dialog` field of `SimpleHUD` is read by reflection; null means no progress
        // dialog is left open after setup.
        assertNull(org.robolectric.util.ReflectionHelpers.getStaticField(SimpleHUD.class, "dialog"));

        screen.findViewById(R.id.depthSearch).performClick();
        pickInDialog(2);
        // Tapping row 2 is expected to leave both 10cm and 20cm chosen, each followed by a comma.
        assertEquals("10cm,20cm,", ((TextView) screen.findViewById(R.id.depthList)).getText().toString());
        // the default range (24 hours ago .. yesterday 23:00) is empty from 23:00 on: begin the day before, as a picked date does
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, -2);
        // `startTime` is a private field set by reflection, at two days back at midnight, so
        // yesterday's 23:00 readings fall inside the range.
        org.robolectric.util.ReflectionHelpers.setField(screen, "startTime", new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime()) + " 00:00:00");
        screen.findViewById(R.id.getDate).performClick();
        ListView list = screen.findViewById(R.id.shangqingdate);
        waitUntil(() -> list.getAdapter() != null);
        // Two readings in range give two rows; row 0 is expected to be the 20 cm reading, 18.25.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("D0101-历城", ((TextView) screen.findViewById(R.id.siteNameTv)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView depth = list.getChildAt(0).findViewById(R.id.shendu);
        TextView water = list.getChildAt(0).findViewById(R.id.hanshuiliang);
        assertEquals("20", depth.getText().toString());
        assertEquals("18.25", water.getText().toString());
    }

    @Test
    public void stationDialogListsTheStationsAndDepthsCanBeCleared() {
        ShangQingActivity screen = Robolectric.buildActivity(ShangQingActivity.class).setup().get();
        screen.findViewById(R.id.siteSearch).performClick();
        // The station dialog fills its list asynchronously, so the wait covers both the dialog and
        // its list view.
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.siteList) != null);
        pickInDialog(2);
        // Row 2 is expected to select two stations, listed by name with trailing commas.
        assertEquals("即墨,历城,", ((TextView) screen.findViewById(R.id.siteList)).getText().toString());

        screen.findViewById(R.id.depthSearch).performClick();
        pickInDialog(1);
        // After tapping row 1 in the depth dialog, the depth text is expected to be empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.depthList)).getText().toString());
        screen.findViewById(R.id.getDate).performClick();
        // With no depth chosen, fetching shows the prompt without "!", unlike the setup toast.
        assertTrue(ShadowToast.showedToast("请选择深度"));
    }
}
