/*
 * Robolectric tests for the crop-period suitability indicator screens, first through the pager of
 * addIndicatorMainActivity and then through addIndicatorNew on its own. Each test seeds a login, a
 * region and a farm or manor, then picks the crop and growth period on the spinners. It reads the
 * indicator list as "level: expression" strings, opens the editor dialog tagged "addsydDialog"
 * from a row and edits its term rows. It submits the editor and checks the toast and the rows the
 * screen shows after it reloads. Views must be laid out before their RecyclerView children can be
 * read, so the layout helpers come before every read.
 */
package com.example.administrator.sdsweather.main.two.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.indicatorNew.addIndicatorNew;
import com.example.administrator.sdsweather.main.two.indicatorNew.addIndicatorNewFragment;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

public class IndicatorTest extends AppTest {

    /**
     * Measures and lays out at a fixed 1080x1920 size with EXACTLY specs. Nothing is drawn under
     * Robolectric, so without this pass a RecyclerView has no attached children and getChildAt
     * finds nothing.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The suitability page's rows as "level: expression". */
    private List<String> rows(RecyclerView list) {
        // Lays out first so the children match the adapter's current data. Only attached children
        // are read, so an item below the 1920-pixel height would be left out. One row reads like
        // "适宜: 气温>=12 并且 气温<=25".
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_syqname)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_xttime)).getText());
        }
        return rows;
    }

    /**
     * Matches the level text exactly against each attached row's tv_syqname. It does no layout of
     * its own, so it relies on a preceding rows call. It throws an AssertionError carrying the
     * level when no row matches, which fails the test at the lookup.
     */
    private View rowOf(RecyclerView list, String level) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (level.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_syqname)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(level);
    }

    /**
     * The dialog sits in the platform FragmentManager, not the support one, and its show commit is
     * not immediate, so the lookup by tag waits before casting.
     */
    private DialogFragment shownDialog(android.app.Activity screen) {
        waitUntil(() -> screen.getFragmentManager().findFragmentByTag("addsydDialog") != null);
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag("addsydDialog");
    }

    @Test
    public void ownSuitabilityIndicatorReplacesTheDefaultUntilRestored() {
        // Login, farm 100000 and region 370102 must be saved before the activity is built, because
        // the screen's first load reads them during setup.
        loginAs("30011");
        MyApp.saveFarmId("100000");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        addIndicatorMainActivity screen = Robolectric.buildActivity(addIndicatorMainActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        // Before any change the spinners hold the first crop and period: 苹果 and 萌芽期.
        assertEquals("苹果", ((Spinner) screen.findViewById(R.id.cropSpinner)).getSelectedItem());
        assertEquals("萌芽期", ((Spinner) screen.findViewById(R.id.disasterSpinner)).getSelectedItem());
        layout(screen.getWindow().getDecorView());
        ((Spinner) screen.findViewById(R.id.disasterSpinner)).setSelection(1, false);
        // Relaying the window after setSelection gives the spinner the layout pass in which it
        // reports the changed selection, so the page can switch to 开花期.
        layout(screen.getWindow().getDecorView());
        // The pager's first support fragment is taken to be the addIndicatorNewFragment. The test
        // waits for both the new period name and a created view, because the list is found through
        // getView.
        waitUntil(() -> ((addIndicatorNewFragment) screen.getSupportFragmentManager().getFragments().get(0)).getBirthName().equals("开花期")
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.deploy_recyclerview);
        waitUntil(() -> rows(list).size() == 2);
        // The default 开花期 indicators, with 适宜 listed before 不适宜.
        assertEquals("[适宜: 气温>=12 并且 气温<=25, 不适宜: 气温<5 或者 风速>=10]", rows(list).toString());

        rowOf(list, "适宜").findViewById(R.id.tv_grtime).performClick();
        DialogFragment dialog = shownDialog(screen);
        RecyclerView terms = dialog.getView().findViewById(R.id.addindicatorRv);
        waitUntil(() -> terms.getAdapter() != null);
        layout(terms);
        ((EditText) terms.getChildAt(0).findViewById(R.id.numberContent)).setText("15");
        dialog.getView().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> ShadowToast.showedToast("添加指标成功"));
        // Once the user's own indicator is saved, 适宜 shows just 气温>15 and now comes after 不适宜. The
        // expected string checks both the new expression and the new order.
        waitUntil(() -> rows(list).toString().equals("[不适宜: 气温<5 或者 风速>=10, 适宜: 气温>15]"));

        rowOf(list, "适宜").findViewById(R.id.tv_grtime).performClick();
        DialogFragment again = shownDialog(screen);
        again.getView().findViewById(R.id.resetBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.showedToast("重置指标成功"));
        // After the reset, the default expression and the original order both return.
        waitUntil(() -> rows(list).toString().equals("[适宜: 气温>=12 并且 气温<=25, 不适宜: 气温<5 或者 风速>=10]"));
    }

    /** Opens the indicator screen of a user who grows 苹果 (100000) in 东岭果园. */
    private addIndicatorNew openMyCropsIndicators() {
        // User 30021 with region 370102 and a manor row that links the user to farm product
        // 100000. addIndicatorNew builds its crop spinner from this row, so the insert must come
        // before the activity is built.
        loginAs("30021");
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, "regionid", "regionid", "370102");
        Map<String, Object> manor = new HashMap<>();
        manor.put("userInfoId", "30021");
        manor.put("farmProductId", "100000");
        manor.put("manorName", "东岭果园");
        store.insert("manor", manor);
        addIndicatorNew screen = Robolectric.buildActivity(addIndicatorNew.class).setup().get();
        return screen;
    }

    /** Picks 开花期 once the first period's (empty) indicators are shown, so no late answer overwrites them. */
    private void choosePeriod(addIndicatorNew screen, Spinner periods, RecyclerView list) {
        layout(screen.getWindow().getDecorView());
        // "暂无指标" on both levels is the first period's empty state. Waiting for it makes sure that
        // period's load has finished before the selection moves on.
        waitUntil(() -> rows(list).toString().equals("[适宜: 暂无指标, 不适宜: 暂无指标]"));
        periods.setSelection(1, false);
        layout(screen.getWindow().getDecorView());
    }

    @Test
    public void suitabilityEditorChangesTheIndicatorOfMyCrop() {
        addIndicatorNew screen = openMyCropsIndicators();
        Spinner periods = screen.findViewById(R.id.disasterSpinner);
        // The crop has exactly two periods, so index 1 passed to setSelection in choosePeriod is
        // 开花期.
        waitUntil(() -> periods.getAdapter() != null && periods.getAdapter().getCount() == 2);
        assertEquals("苹果", ((Spinner) screen.findViewById(R.id.cropSpinner)).getSelectedItem());
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        choosePeriod(screen, periods, list);
        waitUntil(() -> rows(list).toString().equals("[适宜: 气温>=12 并且 气温<=25, 不适宜: 气温<5 或者 风速>=10]"));

        // Editing the 不适宜 row, whose default is "气温<5 或者 风速>=10".
        rowOf(list, "不适宜").findViewById(R.id.tv_grtime).performClick();
        DialogFragment dialog = shownDialog(screen);
        RecyclerView terms = dialog.getView().findViewById(R.id.addindicatorRv);
        waitUntil(() -> terms.getAdapter() != null);
        layout(terms);
        Spinner term = terms.getChildAt(0).findViewById(R.id.termSpinner);
        // Index 3 of termSpinner is taken to be "<=". The wait below confirms it, so a reordered
        // operator list fails there and not at the final row check.
        term.setSelection(3, false);
        layout(terms);
        waitUntil(() -> "<=".equals(term.getSelectedItem()));
        ((EditText) terms.getChildAt(0).findViewById(R.id.numberContent)).setText("3");
        // The adapter's identity is saved before submitting. A different adapter object afterwards
        // shows that the screen rebuilt its period spinner.
        Object shown = periods.getAdapter();
        dialog.getView().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改指标成功"));
        // the screen reloads from the first period
        waitUntil(() -> periods.getAdapter() != shown);
        // The reload returns to the first period, so 开花期 has to be chosen again before the edited
        // row can be seen.
        choosePeriod(screen, periods, list);
        // The edited 不适宜 row reads 气温<=3, and 适宜 keeps its default.
        waitUntil(() -> rows(list).toString().equals("[适宜: 气温>=12 并且 气温<=25, 不适宜: 气温<=3]"));
    }

    @Test
    public void suitabilityAddIconAddsAnIndicatorWhereThePeriodHasNone() {
        addIndicatorNew screen = openMyCropsIndicators();
        // No period is chosen in this test, so the add icon acts on the first period, whose two
        // levels are both empty.
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        layout(screen.getWindow().getDecorView());
        waitUntil(() -> rows(list).toString().equals("[适宜: 暂无指标, 不适宜: 暂无指标]"));

        rowOf(list, "适宜").findViewById(R.id.image_addsyq).performClick();
        DialogFragment dialog = shownDialog(screen);
        RecyclerView terms = dialog.getView().findViewById(R.id.addindicatorRv);
        waitUntil(() -> terms.getAdapter() != null);
        layout(terms);
        ((EditText) terms.getChildAt(0).findViewById(R.id.numberContent)).setText("20");
        dialog.getView().findViewById(R.id.addBtn).performClick();
        // Adding through the icon shows the same "修改指标成功" toast as editing.
        waitUntil(() -> ShadowToast.showedToast("修改指标成功"));
        // the screen reloads on the first period, which now has the new indicator
        waitUntil(() -> rows(list).toString().equals("[适宜: 气温>20, 不适宜: 暂无指标]"));
    }

    @Test
    public void suitabilityEditorJoinsRowsOfTwoElementsAsChosen() {
        addIndicatorNew screen = openMyCropsIndicators();
        Spinner periods = screen.findViewById(R.id.disasterSpinner);
        waitUntil(() -> periods.getAdapter() != null && periods.getAdapter().getCount() == 2);
        RecyclerView list = screen.findViewById(R.id.deploy_recyclerview);
        choosePeriod(screen, periods, list);
        // Only the 不适宜 row is checked here, because this test changes that row alone.
        waitUntil(() -> rows(list).toString().contains("不适宜: 气温<5"));

        rowOf(list, "不适宜").findViewById(R.id.tv_grtime).performClick();
        DialogFragment dialog = shownDialog(screen);
        RecyclerView terms = dialog.getView().findViewById(R.id.addindicatorRv);
        waitUntil(() -> terms.getAdapter() != null);
        layout(terms);
        // addImg appends a second term row. The relayout after it is needed before getChildAt(1)
        // exists.
        terms.getChildAt(0).findViewById(R.id.addImg).performClick();
        layout(terms);
        // the second row: 风速, joined by 或者
        ((Spinner) terms.getChildAt(1).findViewById(R.id.elementSpinner)).setSelection(2, false);
        Spinner joiner = terms.getChildAt(1).findViewById(R.id.alsoSpinner);
        joiner.setSelection(1, false);
        layout(terms);
        waitUntil(() -> "或者".equals(joiner.getSelectedItem()));
        ((EditText) terms.getChildAt(0).findViewById(R.id.numberContent)).setText("3");
        ((EditText) terms.getChildAt(1).findViewById(R.id.numberContent)).setText("8");
        Object shown = periods.getAdapter();
        dialog.getView().findViewById(R.id.addBtn).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改指标成功"));
        waitUntil(() -> periods.getAdapter() != shown);
        choosePeriod(screen, periods, list);
        // Two terms with the numbers 3 and 8 and the chosen joiner give "气温>3 或者 风速>8" after the
        // reload.
        waitUntil(() -> rows(list).toString().equals("[适宜: 气温>=12 并且 气温<=25, 不适宜: 气温>3 或者 风速>8]"));
    }
}
