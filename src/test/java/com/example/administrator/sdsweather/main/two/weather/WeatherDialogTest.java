/*
 * Exercises the weather dialog fragment: its radar frame loop, switching the loop to satellite
 * cloud images through the type-select dialog, and its soil-depth checklist. open gives the dialog
 * the host's fragment manager, then shows it and commits the transaction so the view exists. The
 * seek bar's max follows the number of loaded frames, so the tests wait on it to tell when a
 * reload has finished.
 */
package com.example.administrator.sdsweather.main.two.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Dialog_TypeSelect;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeatherDialogTest extends AppTest {

    private WeatherDialog open(FragmentActivity host) {
        WeatherDialog dialog = new WeatherDialog();
        // Set before show. The type-select dialog is later found by its tag in this same manager.
        dialog.setFragmentManagers(host.getSupportFragmentManager());
        dialog.show(host.getSupportFragmentManager(), "WeatherDialog");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void radarLoopsAndCloudTypeReloadsTheFrames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherDialog dialog = open(host);
        SeekBar seek = dialog.getView().findViewById(R.id.sb_leidaradat);
        TextView time = dialog.getView().findViewById(R.id.leidareadTime);
        // Five radar frames of the last two hours; the loop shows the time of the frame it is on.
        waitUntil(() -> seek.getMax() == 4 && time.getText().toString().endsWith("分"));
        // getImageIndex points one past the frame on screen, so the displayed time is the list
        // entry at that index minus one.
        assertEquals(dialog.getLeidamyTime().get(dialog.getImageIndex() - 1), time.getText().toString());

        dialog.getView().findViewById(R.id.yuntuBtn).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        Dialog_TypeSelect select = (Dialog_TypeSelect) host.getSupportFragmentManager().findFragmentByTag("dialogTypeSelect");
        ((RadioButton) select.getView().findViewById(R.id.bigOneRadio)).setChecked(true);
        ((RadioButton) select.getView().findViewById(R.id.littleOneRadio)).setChecked(true);
        select.getView().findViewById(R.id.tijiao).performClick();
        // fy2e IR1 has two cloud images in the last twelve hours.
        waitUntil(() -> seek.getMax() == 1);
        assertEquals("fy2e", dialog.getBigTypeName());
        assertEquals("IR1", dialog.getLittleTypeName());
        assertTrue(dialog.getMyData().get(0).contains("cloudFrames/"));
    }

    @Test
    public void cloudTypeWithoutImagesKeepsTheLoop() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherDialog dialog = open(host);
        SeekBar seek = dialog.getView().findViewById(R.id.sb_leidaradat);
        waitUntil(() -> seek.getMax() == 4);
        // Called directly rather than through the select dialog. With no images, the loop keeps
        // its five radar frames, so max stays 4.
        dialog.getYunTuByTime("VIS", "fy2e");
        waitUntil(() -> ShadowToast.showedToast("暂无该类型云图数据"));
        assertEquals(4, seek.getMax());
    }

    @Test
    public void depthHeaderChecksAllAndARowUnchecksItself() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherDialog dialog = open(host);
        ListView depths = dialog.getView().findViewById(R.id.depthLv);
        // getDepthList joins the checked depths, each followed by a comma, and only 10cm starts
        // checked.
        assertEquals("10cm,", dialog.getDepthList());
        // Each getView call with a null convertView builds a fresh row, and the click goes to that
        // row's listener. Row 0 is the header: clicking it checks all five depths.
        depths.getAdapter().getView(0, null, depths).findViewById(R.id.layout).performClick();
        assertEquals("10cm,20cm,30cm,40cm,50cm,", dialog.getDepthList());
        // Row 2 holds 20cm. Unchecking it drops that depth and clears the header flag at index 0;
        // checking it again restores the flag, since all five depths are on again.
        depths.getAdapter().getView(2, null, depths).findViewById(R.id.layout).performClick();
        assertEquals("10cm,30cm,40cm,50cm,", dialog.getDepthList());
        assertEquals(false, dialog.getDepthChecked().get(0));
        depths.getAdapter().getView(2, null, depths).findViewById(R.id.layout).performClick();
        assertEquals(true, dialog.getDepthChecked().get(0));
        // With every depth checked, a header click clears them all, leaving an empty string.
        depths.getAdapter().getView(0, null, depths).findViewById(R.id.layout).performClick();
        assertEquals("", dialog.getDepthList());
    }
}
