/*
 * Shows the live-observation dialog fragment in a bare host activity, then checks its charts, its
 * location label and its close button.
 */
package com.example.administrator.sdsweather.main.two.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveDialogTest extends AppTest {

    @Test
    public void liveChartsOfTheNearestStationForTheLastDay() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Live_dqDialog dialog = new Live_dqDialog();
        dialog.show(host.getSupportFragmentManager(), "Live_dqDialog");
        // show() only commits a transaction. Executing it now creates the view, so getView() is
        // not null on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        LineChart temperature = dialog.getView().findViewById(R.id.linechart_temMax);
        // The location (Jinan) finds the Jinan station; its 24 hourly observations are drawn.
        waitUntil(() -> temperature.getData() != null);
        assertEquals(24, temperature.getData().getXValCount());
        LineChart visibility = dialog.getView().findViewById(R.id.zhe_xian3);
        // The left axis maximum must sit above the highest plotted value, leaving headroom over
        // the data.
        assertTrue(visibility.getAxisLeft().getAxisMaxValue() > visibility.getData().getYMax());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.localTv)).getText().toString().contains("济南"));
        dialog.getView().findViewById(R.id.img_close).performClick();
        // Dismissing is also a transaction. Afterwards the dialog is either released or no longer
        // showing.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
