/*
 * Robolectric tests of the home tab's crop section, run against rows seeded in the shared store.
 * Each test writes the rows it needs, then calls openHome to log in, save preferences and start
 * MainActivity. It then polls with waitUntil or waitForAnswers until the screen shows what the
 * rows imply. The checks cover switching crops through the follow-crop dialog and the current
 * growth period with its advice and suitability icon. They also cover one tab and page per
 * indicator element, weather tabs leaving the suitability page alone, an unsuitable verdict, and
 * the prompt to add a planting area.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.customview.ColorArcProgressBar;
import com.example.administrator.sdsweather.dialog.Dialog_PlayVoice;
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The crop and its growth period on the home tab. */
public class CropHomeTest extends AppTest {

    /**
     * Set by openHome; every other helper and assertion reads through these, so openHome must run
     * first.
     */
    private MainActivity main;
    private View home;

    /**
     * pairs alternates key and value: row("userFarm", "userId", "7", "farmProductId", "100000")
     * stores {userId=7, farmProductId=100000}. An odd count throws ArrayIndexOutOfBoundsException,
     * and a non-String key throws ClassCastException.
     */
    private void row(String table, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        store.insert(table, row);
    }

    /**
     * Opens the home of a user who follows 苹果 and 小麦 and, withArea, has a planting area at Jinan;
     * crop is the one chosen before.
     */
    private void openHome(String userId, String crop, boolean withArea) {
        loginAs(userId);
        // Two followed crops, which is why pick waits for exactly two rows in the dialog.
        row("userFarm", "userId", userId, "farmProductId", "100000");
        row("userFarm", "userId", userId, "farmProductId", "100010");
        if (withArea) {
            // The area's coordinates match the location saved in the preferences below.
            row("manor", "userInfoId", userId, "farmProductId", "100000", "manorName", "东岭果园", "lat", "36.65", "lng", "117.12");
        }
        // All preferences are written before the activity is built, because setup runs the
        // activity's creation and first load at once.
        MyApp.saveFarmId(crop);
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "select_city", "YINSI", "1");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "latitude", "36.65");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "Location_value", "longitude", "117.12");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findViewById(R.id.swipeRefreshLayout_main);
    }

    private RecyclerView cropRows() {
        // Null until the dialog under this tag exists and has a view, so waitUntil can poll it.
        android.app.Fragment dialog = main.getFragmentManager().findFragmentByTag("xxxx");
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.VerifierRv);
    }

    /**
     * Lets what the home asked for answer, as a user lets the screen settle. Answers that come in
     * together are handled at once: the planting area's answer asks for a token, and the token's
     * answer drops the home's requests still running (SimpleMainFragment.getData clears them), the
     * growth periods of a crop just picked among them.
     */
    private void waitForAnswers() throws InterruptedException {
        // Fails after 30 seconds. Otherwise it returns once five checks in a row, 20 ms apart,
        // find running at zero and the main looper idle, so at least about 100 ms pass.
        long end = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 5; Thread.sleep(20)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (running.get() > 0) {
                quiet = 0;
            } else if (!Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()) {
                // Runs what is queued on the main looper; that may start new work, so the quiet
                // streak restarts.
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    /** Picks a crop in the follow-crop dialog once it lists both followed crops. */
    private void pick(String crop) throws InterruptedException {
        // Waits until both followed crops are listed before matching names.
        waitUntil(() -> cropRows() != null && cropRows().getChildCount() == 2);
        RecyclerView rows = cropRows();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.ver_title);
            if (crop.equals(name.getText().toString())) {
                name.performClick();
                // Lets the answers that the pick triggers settle, then checks that the header
                // shows the new name.
                waitForAnswers();
                waitUntil(() -> crop.equals(text(R.id.cropNameTv)));
                return;
            }
        }
        // The crop was not among the listed rows.
        throw new AssertionError(crop);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Month and day only, matching the format written to the period rows; with today 03-15,
     * day(-3) is 03-12 and day(3) is 03-18.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("MM-dd").format(day.getTime());
    }

    /** 小麦 gets two periods around today, the current one 越冬期 with its advice and a suitability indicator. */
    private void wheatPeriods(String indicator) {
        // 返青期 ends four days before today and 越冬期 runs from three days before to three after, so
        // today falls only in 越冬期.
        row("birth", "farmProductId", "100010", "birthName", "返青期", "startTime", day(-12), "endTime", day(-4));
        row("birth", "farmProductId", "100010", "birthName", "越冬期", "startTime", day(-3), "endTime", day(3),
                "proposalText", "浇足冻水，防止冻害");
        // The caller's expression sets which elements this 适宜 indicator names; the tests rely on
        // it for tabs and verdicts.
        row("indicator", "userId", "", "indicatorType", "1", "farmProductId", "100010", "birthName", "越冬期",
                "type", "适宜", "expression", indicator);
    }

    @Test
    public void theCropIsSwitchedFromTheDialogAndFromItsName() throws InterruptedException {
        // 小麦's only growth period is around today
        Map<String, Object> jointing = store.find("birth", row -> "拔节期".equals(row.get("birthName"))).get(0);
        // Rewrites the store's existing 拔节期 row in place so its dates surround today;
        // find(...).get(0) assumes the store already holds such a row.
        jointing.put("startTime", day(-3));
        jointing.put("endTime", day(3));
        // Starts on 苹果 with a planting area, then switches to 小麦 through the dialog.
        openHome("30051", "100000", true);
        waitUntil(() -> "苹果".equals(text(R.id.cropNameTv)));
        waitForAnswers();
        pick("小麦");
        assertEquals("小麦", text(R.id.cropNameTv));
        assertEquals("小麦", text(R.id.suitCropNameTv));
        assertEquals(100010, MyApp.getSaveFarmId());
        waitUntil(() -> "拔节期".equals(text(R.id.cropSpinner1)));

        android.app.Fragment dialog;
        // Closes each open dialog through its permission button and idles after each click, so the
        // fragment is really gone before the next lookup. The tap on the crop name below then
        // opens a fresh dialog.
        while ((dialog = main.getFragmentManager().findFragmentByTag("xxxx")) != null) {
            dialog.getView().findViewById(R.id.permission).performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        home.findViewById(R.id.cropNameTv).performClick();
        pick("苹果");
        assertEquals("苹果", text(R.id.cropNameTv));
        assertEquals(100000, MyApp.getSaveFarmId());
    }

    @Test
    public void theCurrentGrowthPeriodAndItsAdviceShow() {
        wheatPeriods("temp>=12&&temp<=25");
        openHome("30052", "100010", true);
        // The current period is the one whose dates contain today, as wheatPeriods set it up.
        waitUntil(() -> "越冬期".equals(text(R.id.cropSpinner1)));
        assertEquals("越冬期", text(R.id.suitSYQNameTv));
        assertTrue(((ColorArcProgressBar) home.findViewById(R.id.colorBar)).list.contains("越冬期"));
        RecyclerView suit = home.findViewById(R.id.cropSuitRv);
        waitUntil(() -> suit.getAdapter() != null && suit.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at 1080×1920 before any children are read.
        suit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suit.layout(0, 0, 1080, 1920);
        RecyclerView days = suit.getChildAt(1).findViewById(R.id.activityRv);
        // Eight day cells in the period's row; the test reads cell 1 as today.
        assertEquals(8, days.getChildCount());
        ImageView today = days.getChildAt(1).findViewById(R.id.activityLevelImg);
        // The 适宜 indicator yields the good icon.
        assertEquals(R.drawable.good, Shadows.shadowOf(today.getDrawable()).getCreatedFromResId());
        today.performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog_PlayVoice") != null);
        Dialog_PlayVoice said = (Dialog_PlayVoice) main.getSupportFragmentManager().findFragmentByTag("Dialog_PlayVoice");
        // The spoken text joins the suitability verdict and the period's advice from wheatPeriods.
        assertEquals("生育期适宜度:适宜作物生长\n建议:浇足冻水，防止冻害", said.getPlayContent());
    }

    @Test
    public void aPeriodsIndicatorElementsGetOneSuitabilityPageEach() {
        // The expression names two elements, temp and wind, which give two tabs in that order.
        wheatPeriods("temp>=12&&wind<=6");
        openHome("30053", "100010", true);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("气温", tabs.getTabAt(0).getTag());
        assertEquals("风速", tabs.getTabAt(1).getTag());
        ViewPager pages = home.findViewById(R.id.viewpager);
        waitUntil(() -> pages.getChildCount() > 0);
        WebView page = pages.getChildAt(0).findViewById(R.id.myWeb);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // The first page's URL carries the crop id, element=temp for the first tab, and a
        // birthName parameter.
        assertTrue(url, url.contains("farmProductBirthId=100010") && url.contains("&element=temp") && url.contains("&birthName=%E8%B6%8A%E5%86%AC%E6%9C%9F"));
    }

    @Test
    public void aWeatherTabLeavesTheSuitabilityPageAsItIs() {
        wheatPeriods("temp>=12&&wind<=6");
        openHome("30055", "100010", true);
        TabLayout tabs = home.findViewById(R.id.tablayout);
        TabLayout weather = home.findViewById(R.id.weatherTablayout);
        waitUntil(() -> tabs.getTabCount() == 2 && weather.getTabCount() == 2);
        // Selecting the second weather tab must not move the suitability pager off page 0.
        weather.getTabAt(1).select();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aPeriodWhoseIndicatorFailsIsShownUnsuitable() {
        wheatPeriods("temp>=25");
        // Adds a second, 不适宜 indicator for the same period; the test expects the nogood icon for
        // today.
        row("indicator", "userId", "", "indicatorType", "1", "farmProductId", "100010", "birthName", "越冬期",
                "type", "不适宜", "expression", "temp<25");
        openHome("30054", "100010", true);
        RecyclerView suit = home.findViewById(R.id.cropSuitRv);
        waitUntil(() -> suit.getAdapter() != null && suit.getAdapter().getItemCount() == 2);
        suit.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suit.layout(0, 0, 1080, 1920);
        ImageView today = ((RecyclerView) suit.getChildAt(1).findViewById(R.id.activityRv)).getChildAt(1).findViewById(R.id.activityLevelImg);
        assertEquals(R.drawable.nogood, Shadows.shadowOf(today.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aUserWithoutPlantingAreaIsOfferedToAddOne() {
        // No planting-area row is written, so the home should prompt the user to add one.
        openHome("30050", "100000", false);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("苹果暂无种植区,是否前往添加", Shadows.shadowOf(prompt).getMessage().toString());
        // Drains the queue of started activities, so the next entry is the one the prompt's button
        // starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens the home started before
        }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the started activity is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(CropManagerActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
