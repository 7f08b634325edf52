/*
 * Opens the solar term screen, taps one term and checks that its introduction dialog names the
 * term and closes from its close button. It also checks that the typhoon page loads its fixed
 * monitoring URL into the web view and shows its title.
 */
package com.example.administrator.sdsweather.main.one.warning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.taifeng.TyphoonActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class SolarTermAndTyphoonTest extends AppTest {

    @Test
    public void solarTermOpensItsIntroduction() {
        SolartermActivity terms = Robolectric.buildActivity(SolartermActivity.class).setup().get();
        terms.findViewById(R.id.bailuLayout).performClick();
        // The dialog fragment is added asynchronously under the tag jieqiDialog, so the test waits
        // for it before reading its view.
        waitUntil(() -> terms.getFragmentManager().findFragmentByTag("jieqiDialog") != null);
        DialogFragment dialog = (DialogFragment) terms.getFragmentManager().findFragmentByTag("jieqiDialog");
        TextView text = dialog.getDialog().findViewById(R.id.jieqiIntroduce);
        // The introduction for the tapped term contains the term's name, 白露.
        assertTrue(text.getText().toString().contains("白露"));

        dialog.getDialog().findViewById(R.id.close).performClick();
        // Closing removes the fragment, so the tag no longer resolves.
        waitUntil(() -> terms.getFragmentManager().findFragmentByTag("jieqiDialog") == null);
    }

    @Test
    public void typhoonPageOpens() {
        TyphoonActivity page = Robolectric.buildActivity(TyphoonActivity.class).setup().get();
        WebView web = page.findViewById(R.id.myWeb);
        // The shadow records the last URL handed to loadUrl, so nothing is fetched for this check.
        assertEquals("http://typhoon.nmc.cn/mobile.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("台风监测", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }
}
