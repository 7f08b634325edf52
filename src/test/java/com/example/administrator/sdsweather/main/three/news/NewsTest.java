/*
 * Checks the article lists through their real activities: news rows are red until read and black
 * after, the "all read" button marks every row, and the knowledge and featured-town lists open
 * their detail pages. `title` forces a layout before reading a row, so colors read after an update
 * reflect the new binding.
 */
package com.example.administrator.sdsweather.main.three.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.news.activity.KepuInfoAcitivy;
import com.example.administrator.sdsweather.main.three.news.activity.NewsActivity;
import com.example.administrator.sdsweather.main.three.news.activity.TeSeActivity;
import com.example.administrator.sdsweather.main.three.news.activity.TeseInfoAcitivy;
import com.example.administrator.sdsweather.main.two.kepu.activity.KepuActivity;
import com.example.administrator.sdsweather.main.three.news.activity.newsInfoAcitivy;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class NewsTest extends AppTest {

    /**
     * Each call measures and lays out the list at 1080 by 1920 again, so rows bound after a data
     * change are in place before `getChildAt`.
     */
    private TextView title(RecyclerView rows, int index) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(index).findViewById(R.id.new_title);
    }

    @Test
    public void readingAnArticleMarksItRead() {
        loginAs("30001");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rows = news.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        TextView first = title(rows, 0);
        assertEquals("设施蔬菜低温寡照防御", first.getText().toString());
        // Red marks an unread article for this user.
        assertEquals(Color.RED, first.getCurrentTextColor());

        first.performClick();
        Intent next = Shadows.shadowOf(news).getNextStartedActivity();
        assertEquals(newsInfoAcitivy.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        // Only after a `newsRead` row exists for user 30001 is row 0 expected to be black, while
        // row 1, still unread, stays red.
        waitUntil(() -> !store.find("newsRead", mark -> "30001".equals(mark.get("userId"))).isEmpty());
        assertEquals(Color.BLACK, title(rows, 0).getCurrentTextColor());
        assertEquals(Color.RED, title(rows, 1).getCurrentTextColor());
    }

    @Test
    public void allReadClearsEveryMark() {
        loginAs("30002");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView rows = news.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        news.findViewById(R.id.allRead).performClick();
        // Row 1 turning black shows the "all read" action has been applied to the list.
        waitUntil(() -> title(rows, 1).getCurrentTextColor() == Color.BLACK);
        assertEquals(Color.BLACK, title(rows, 0).getCurrentTextColor());
        // Marking everything read is expected to store `newsRead` rows for the user.
        assertFalse(store.find("newsRead", mark -> "30002".equals(mark.get("userId"))).isEmpty());
    }

    @Test
    public void plantingKnowledgeOpensItsPage() {
        // No user logs in here; the knowledge list is expected to load without one.
        KepuActivity kepu = Robolectric.buildActivity(KepuActivity.class).setup().get();
        RecyclerView rows = kepu.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        TextView first = title(rows, 0);
        assertEquals("玉米穗期水肥管理", first.getText().toString());
        first.performClick();
        Intent next = Shadows.shadowOf(kepu).getNextStartedActivity();
        assertEquals(KepuInfoAcitivy.class.getName(), next.getComponent().getClassName());
        // The detail page gets a URL, not an ID extra, and only its `id=21&type=` part is checked.
        assertTrue(next.getStringExtra("url").contains("news.jsp?id=21&type="));
    }

    @Test
    public void featuredTownOpensWithItsDetails() {
        TeSeActivity towns = Robolectric.buildActivity(TeSeActivity.class).setup().get();
        RecyclerView rows = towns.findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        title(rows, 0).performClick();
        Intent next = Shadows.shadowOf(towns).getNextStartedActivity();
        // The town detail is built from the started Intent, so its description must come through
        // that Intent.
        TeseInfoAcitivy town = Robolectric.buildActivity(TeseInfoAcitivy.class, next).setup().get();
        assertEquals("以苹果种植与深加工为主导产业。", ((TextView) town.findViewById(R.id.contentInfoTv)).getText().toString());
    }
}
