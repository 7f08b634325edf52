/*
 * Checks the live-image station list and its detail screen. The test inserts one photo row and one
 * reading row for station V3701, both stamped an hour ago. It builds Activity_LiveImage, lays out
 * the cards with DisasterTest.layout and compares each card's texts; the second card's station and
 * values are not inserted here. Clicking the first card's more view must start
 * Activity_LiveImageInfo with the station id, and that screen's ViewPager then holds three pages.
 */
package com.example.administrator.sdsweather.main.three.LiveImage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveImageTest extends AppTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void stationCardsShowPhotoTimeAndReadings() {
        // Digits in the pattern are literal, so only the hour is kept and minutes and seconds
        // become 0000. For example, 14:37 an hour ago gives an hour field of 14 followed by 0000.
        // Both rows share this string, so the photo and the readings have the same time.
        String hourAgo = new SimpleDateFormat("yyyyMMddHH0000").format(new Date(System.currentTimeMillis() - 3_600_000));
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("stationId", "V3701");
        photo.put("filePrefix", "realimage/");
        photo.put("fileName", "v3701.jpg");
        photo.put("datatime", hourAgo);
        store.insert("liveImage", photo);
        Map<String, Object> reading = new LinkedHashMap<>();
        reading.put("stationId", "V3701");
        reading.put("datatime", hourAgo);
        reading.put("canopy_t", "21.5");
        reading.put("st_0cm", "18");
        // Only canopy_t, st_0cm and vsm_10cm are given. The card must still show a dash for the 10
        // cm moisture as well as for the missing 5 cm soil temperature, so the value 130 is not
        // displayed.
        reading.put("vsm_10cm", "130");
        store.insert("liveData", reading);

        Activity_LiveImage screen = Robolectric.buildActivity(Activity_LiveImage.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.liveImageRv);
        waitUntil(() -> cards.getAdapter() != null);
        DisasterTest.layout(cards);
        View first = cards.getChildAt(0);
        assertEquals("全部", text(screen.getWindow().getDecorView(), R.id.townSpinner));
        assertEquals("章丘樱桃园(V3701)", text(first, R.id.addrTv));
        assertEquals("21.5℃", text(first, R.id.guancengTv));
        assertEquals("18℃", text(first, R.id.diwen0Tv));
        assertEquals("—", text(first, R.id.hanshui10Tv));
        assertEquals("—", text(first, R.id.diwen5Tv));
        // The card time rebuilds the 14-character datatime from positions 0-4, 4-6, 6-8 and 8-10
        // as year-month-day, then a space, the hour and the hour suffix.
        assertEquals(hourAgo.substring(0, 4) + "-" + hourAgo.substring(4, 6) + "-" + hourAgo.substring(6, 8) + " " + hourAgo.substring(8, 10) + "时",
                text(first, R.id.imageTimeTv));
        View second = cards.getChildAt(1);
        assertEquals("泰安苹果园(V3702)", text(second, R.id.addrTv));
        assertEquals("11.7℃", text(second, R.id.guancengTv));

        first.findViewById(R.id.moreTv).performClick();
        Intent more = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_LiveImageInfo.class.getName(), more.getComponent().getClassName());
        assertEquals("V3701", more.getStringExtra("stationId"));
        Activity_LiveImageInfo info = Robolectric.buildActivity(Activity_LiveImageInfo.class, more).setup().get();
        ViewPager photos = info.findViewById(R.id.liveImagePapger);
        waitUntil(() -> photos.getAdapter() != null);
        assertEquals(3, photos.getAdapter().getCount());
    }
}
