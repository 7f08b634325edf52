/*
 * Drives the real-scene feed as user 30801 with a stored province, city and county: its menus, its
 * lists of everyone's reports, a report's detail and two reload cases. The feed's top fragments
 * are tabs that hold report pages as child fragments; rowsOf and pageOf search that two-level
 * tree, and tapMenu opens a page's boom menu and clicks the button whose label matches. One test
 * routes Rx errors into a list while a pull is out, and another adds uploads so a page boundary
 * moves between two loads.
 */
package com.example.administrator.sdsweather.main.four.RealScene;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity;
import com.example.administrator.sdsweather.main.three.disaster.DisasterTest;
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersRecordActivity;
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropInfoActivity;
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropRecordActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

public class RealSceneTest extends AppTest {

    /** The list of one report page (of the discover or the history tab), once its reports came. */
    private RecyclerView rowsOf(RealSceneMainActivity feed, Class<?> tab, Class<?> page) {
        // Each top fragment is taken as a tab and its children as pages; the first pair matching
        // both classes wins, so the tab class decides between pages of one class shown on two
        // tabs.
        for (Fragment host : feed.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(host) && page.isInstance(fragment)) {
                    RecyclerView rows = fragment.getView().findViewById(R.id.warning_recyclerView);
                    waitUntil(() -> rows.getAdapter() != null);
                    // DisasterTest.layout gives the list its children before row 0 is read.
                    DisasterTest.layout(rows);
                    return rows;
                }
            }
        }
        // Reached only when no tab and page pair matched, failing the test with the page's name.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    private static String text(RecyclerView rows, int id) {
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    private RealSceneMainActivity openFeed() {
        loginAs("30801");
        DisasterTest.grantPermissions();
        // Three region keys go into the city preferences before launch; the first disaster row
        // asserted later equals these three values joined.
        for (String[] region : new String[][]{{"meprovince", "山东省"}, {"mecity", "济南市"}, {"mecounty", "历城区"}}) {
            SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "city", region[0], region[1]);
        }
        return Robolectric.buildActivity(RealSceneMainActivity.class).setup().get();
    }

    /** The shown page of this class, on whichever tab holds it. */
    private static <T extends Fragment> T pageOf(RealSceneMainActivity feed, Class<T> page) {
        // Looks through the children of every tab; get() throws if no page of the class is shown.
        return feed.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(page::isInstance).map(page::cast).findFirst().get();
    }

    /** Opens the menu of the page of this class and taps the item with this label; returns what it started. */
    private static Intent tapMenu(RealSceneMainActivity feed, Class<? extends Fragment> page, String label) {
        pageOf(feed, page).getView().findViewById(R.id.menuImage).performClick();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches the label anywhere in the window, so only a match whose parent
        // is a BoomButton gets its parent clicked.
        feed.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getParent() instanceof BoomButton) {
                ((View) view.getParent()).performClick();
            }
        }
        // Null if no button started anything, in which case the caller fails on getComponent.
        return Shadows.shadowOf(feed).getNextStartedActivity();
    }

    @Test
    public void disasterMenuOpensMyReportRecords() {
        Intent mine = tapMenu(openFeed(), DisasterRecordFragment.class, "上报记录");
        assertEquals(DisasterRecordActivity.class.getName(), mine.getComponent().getClassName());
        // The record screen receives the logged-in user's id as the userId extra.
        assertEquals("30801", mine.getStringExtra("userId"));
    }

    @Test
    public void pickingMenuOpensMyUploadRecords() {
        Intent mine = tapMenu(openFeed(), PickCropRecordFragment.class, "上传记录");
        assertEquals(PickCropRecordActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("30801", mine.getStringExtra("userId"));
    }

    @Test
    public void flowerMenuOpensMyUploadRecords() {
        Intent mine = tapMenu(openFeed(), marvelFlowersRecordFragment.class, "上传记录");
        assertEquals(marvelFlowersRecordActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("30801", mine.getStringExtra("userId"));
    }

    @Test
    public void feedListsEveryonesReportsAndOpensOne() {
        RealSceneMainActivity feed = openFeed();
        RecyclerView disasters = rowsOf(feed, RealSceneListFragment.class, DisasterRecordFragment.class);
        assertEquals("山东省济南市历城区", text(disasters, R.id.new_title));
        RecyclerView picks = rowsOf(feed, RealSceneListFragment.class, PickCropRecordFragment.class);
        assertEquals("樱桃", text(picks, R.id.tipTv));

        // The history tab pairs RealSceneTimeFragment with PickCropTimeFragment, and its first row
        // is another report than the list tab's.
        RecyclerView timeline = rowsOf(feed, RealSceneTimeFragment.class, PickCropTimeFragment.class);
        assertEquals("山东省泰安市岱岳区", text(timeline, R.id.new_title));
        timeline.getChildAt(0).findViewById(R.id.imageImage).performClick();
        Intent detail = Shadows.shadowOf(feed).getNextStartedActivity();
        // The intent the image tap started is used to launch the detail screen, which must show
        // that report's text.
        PickCropInfoActivity info = Robolectric.buildActivity(PickCropInfoActivity.class, detail).setup().get();
        assertEquals("樱桃已熟，欢迎采摘", ((TextView) info.findViewById(R.id.tv_con)).getText().toString());
    }

    @Test
    public void flowerListLoadsAgainWhenItsViewComesBack() {
        marvelFlowersRecordFragment flowers = pageOf(openFeed(), marvelFlowersRecordFragment.class);
        // a pull reloads the list; the view goes while that request is out, and its answer comes with no view
        // (what a callback throws goes to Rx's error handler, in the app a crash)
        List<Throwable> crashes = new ArrayList<>();
        // Undone in finally, since the handler is global to RxJavaPlugins and would otherwise
        // collect errors from later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            flowers.onRefresh(SwipyRefreshLayoutDirection.TOP);
            // Detaching removes the page's view while the pull's request is still out.
            flowers.getFragmentManager().beginTransaction().detach(flowers).commitNow();
            int[] quiet = {0};
            // Worked count: each check with running at 0 adds one to quiet and any other value
            // resets it to 0, so the wait ends only after five checks in a row see nothing
            // running.
            waitUntil(() -> (quiet[0] = running.get() == 0 ? quiet[0] + 1 : 0) >= 5);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's string form puts any caught throwables into the failure message.
        assertEquals("[]", crashes.toString());
        // Reattaching builds a new view, into which the list must load again.
        flowers.getFragmentManager().beginTransaction().attach(flowers).commitNow();
        RecyclerView rows = flowers.getView().findViewById(R.id.warning_recyclerView);
        waitUntil(() -> rows.getAdapter() != null);
        DisasterTest.layout(rows);
        assertEquals("山东省济南市长清区", text(rows, R.id.new_title));
    }

    @Test
    public void flowerPageShiftedByANewUploadStillAddsItsOlderRecords() {
        Map<String, Object> flower = new HashMap<>();
        flower.put("addr", "山东省泰安市泰山区");
        // twenty newer uploads fill the first page, so the seeded record comes on the second
        for (int i = 0; i < 20; i++) {
            store.insert("marvelFlower", new HashMap<>(flower));
        }
        RealSceneMainActivity feed = openFeed();
        RecyclerView rows = rowsOf(feed, RealSceneListFragment.class, marvelFlowersRecordFragment.class);
        // The first load stops at twenty rows, the twenty newer uploads.
        assertEquals(20, rows.getAdapter().getItemCount());
        // one more upload: the second page now starts with the last record shown
        store.insert("marvelFlower", new HashMap<>(flower));
        pageOf(feed, marvelFlowersRecordFragment.class).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Twenty-one rows means the bottom load appended only the older record, not a second copy
        // of the one already shown.
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
    }

    @Test
    public void farmReportsShowOnAPullWhenNoStationIsListed() {
        // The station table is emptied before launch, so the farm-report page has no station to
        // list.
        store.table("liveImageStation").clear();
        RealSceneMainActivity feed = openFeed();
        LiveImageFragment reports = feed.getSupportFragmentManager().getFragments().stream()
                .flatMap(tab -> tab.getChildFragmentManager().getFragments().stream())
                .filter(LiveImageFragment.class::isInstance).map(LiveImageFragment.class::cast).findFirst().get();
        // With no station, it is this top pull that has to bring the reports.
        reports.onRefresh(SwipyRefreshLayoutDirection.TOP);
        RecyclerView rows = reports.getView().findViewById(R.id.liveImageRv);
        waitUntil(() -> rows.getAdapter() != null);
        DisasterTest.layout(rows);
        assertEquals("山东省济南市历下区", text(rows, R.id.new_title));
    }
}
