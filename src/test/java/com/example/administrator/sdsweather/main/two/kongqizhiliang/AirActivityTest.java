/*
 * Robolectric tests for the air-quality page. The first test opens it, checks the title and the
 * URL the WebView loaded, and checks that the left title button finishes the activity. The second
 * test uses the same activity only as a host for the weather-name dialog, which it shows, reads
 * and closes.
 */
package com.example.administrator.sdsweather.main.two.kongqizhiliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.WeatherView.Dialog_weathername;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AirActivityTest extends AppTest {

    @Test
    public void airQualityPageOpensAndBackCloses() {
        ActivityController<AirActivity> controller = Robolectric.buildActivity(AirActivity.class).setup();
        AirActivity screen = controller.get();
        assertEquals("空气质量", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        WebView web = screen.findViewById(R.id.myWeb);
        // The shadow's getLastLoadedUrl gives the URL that loadUrl received during setup.
        assertEquals("https://air.example/web/products/AQIsolve/", Shadows.shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.title_left_btn).performClick();
        assertTrue(screen.isFinishing());
        // Takes the activity through pause, stop and destroy so that tearing down the page after a
        // back press is also exercised.
        controller.pause().stop().destroy();
    }

    @Test
    public void weatherNameDialogShowsTheNameAndCloses() {
        AirActivity screen = Robolectric.buildActivity(AirActivity.class).setup().get();
        Dialog_weathername dialog = new Dialog_weathername();
        dialog.setWeathername("雷阵雨伴有冰雹");
        dialog.show(screen.getFragmentManager(), "weathername");
        // Runs the pending show transaction now, so getView returns the inflated dialog view.
        screen.getFragmentManager().executePendingTransactions();
        TextView name = dialog.getView().findViewById(R.id.tv_weatherName);
        assertEquals("雷阵雨伴有冰雹", name.getText().toString());
        dialog.getView().findViewById(R.id.fw_close).performClick();
        screen.getFragmentManager().executePendingTransactions();
        // After fw_close the dialog is either released or no longer showing, and both count as
        // closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
