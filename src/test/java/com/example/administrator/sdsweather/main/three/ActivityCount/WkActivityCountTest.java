/*
 * Opens the decision service web page, checks its title and the URL it loads, and checks that the
 * left title button finishes it.
 */
package com.example.administrator.sdsweather.main.three.ActivityCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class WkActivityCountTest extends AppTest {

    @Test
    public void decisionServicePageOpensAndBackCloses() {
        WK_ActivityCountActivity activity = Robolectric.buildActivity(WK_ActivityCountActivity.class).setup().get();
        assertEquals("决策服务", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        WebView web = activity.findViewById(R.id.myWeb);
        // The expected URL is built from the sdsweather.server system property at test time, so it
        // follows the server configured for the run.
        assertEquals(System.getProperty("sdsweather.server") + "/shandongt/html/assImpactAss/shuiPingPingJiaApp.html",
                Shadows.shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.title_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
