/*
 * Opens the analysis page for one planting area, passing its identity and position as intent
 * extras. The test checks the exact URL the WebView loads. It then fetches that URL itself and
 * checks the served HTML for the area name, crop, size, station reading and the table of growth
 * stages.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class QhpzSyqTest extends AppTest {

    @Test
    public void analysisPageShowsThePlantingAreaAndHowSuitableTheWeatherIs() throws Exception {
        Intent intent = new Intent().putExtra("manorName", "李家苹果园").putExtra("manorId", "901")
                .putExtra("farmProductid", "100000").putExtra("lat", "36.6405").putExtra("lng", "117.1811")
                .putExtra("addr", "山东省济南市历下区");
        QhpzSyqActivity screen = Robolectric.buildActivity(QhpzSyqActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.myWeb);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // Text values go through Uri.encode while numbers stay raw. The product id is passed as
        // the extra farmProductid but sent as the parameter farmProductId. The parameter order is
        // part of the expected string.
        assertEquals(SharedPreferencesUtils.BASEPATH + "html/systemManage/qiHouPinZhiSuYuanApp.html?title=" + Uri.encode("李家苹果园")
                + "&manorId=901&lat=36.6405&lng=117.1811&addr=" + Uri.encode("山东省济南市历下区") + "&farmProductId=100000", url);
        String html;
        // toASCIIString percent-encodes anything still non-ASCII so that URL accepts it.
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("<h3>李家苹果园</h3>") && html.contains("作物：苹果") && html.contains("面积：12亩")
                && html.contains("济南站：气温14.0℃"));
        // 14 ℃ and a light wind hold the flowering's 适宜 indicator; the budding has none
        assertTrue(html, html.contains("<td>开花期</td><td>04-06～04-30</td><td>适宜</td>")
                && html.contains("<td>萌芽期</td><td>03-10～04-05</td><td>无指标</td>"));
    }
}
