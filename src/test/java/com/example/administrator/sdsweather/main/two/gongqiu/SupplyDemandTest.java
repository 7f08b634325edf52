/*
 * Tests the supply-and-demand market. It covers posting a purchase that then heads the purchase
 * list, and switching to the sale tab to open a listing's details. It also covers fetching a
 * publisher's number, which stores a call record before dialing. Other tests check what a guest
 * sees, deletion by the publisher, form validation, and posting with an album picture. List tests
 * first fake a Wi-Fi network, and each next screen is built from the intent the previous screen
 * started. The album is served by a content provider under the MediaStore authority that returns
 * one row pointing at a temporary file.
 */
package com.example.administrator.sdsweather.main.two.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.Fabu_VeryChuan_MainActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiuMainActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.Gongqiu_XiangxiMainActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.SupplydemandActivity_fabu;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class SupplyDemandTest extends AppTest {

    /**
     * Reads the text of a TextView by id from any activity.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looked up on every call because switching tabs replaces the ListView; callers compare old
     * and new instances to tell that the switch is done.
     */
    private static ListView listOf(GongQiuMainActivity screen) {
        return screen.findViewById(R.id.list_list);
    }

    /** The lists ask for the network's type name, which Robolectric's default network lacks. */
    private static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance has no parameter for the type name, so mTypeName is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Test
    public void aPostedPurchaseIsListedAndASaleShowsItsDetails() {
        onWifi();
        loginAs("10002");
        GongQiuMainActivity market = Robolectric.buildActivity(GongQiuMainActivity.class).setup().get();
        market.findViewById(R.id.fabubutton).performClick();
        Intent next = Shadows.shadowOf(market).getNextStartedActivity();
        SupplydemandActivity_fabu form = Robolectric.buildActivity(SupplydemandActivity_fabu.class, next).setup().get();
        ((EditText) form.findViewById(R.id.fabu_title)).setText("求购大白菜");
        ((EditText) form.findViewById(R.id.fabu_name)).setText("大白菜");
        ((EditText) form.findViewById(R.id.fabu_price)).setText("0.8");
        ((EditText) form.findViewById(R.id.fabu_desc)).setText("收购大白菜五千斤");
        // Submitting the filled form must end in the success toast.
        form.findViewById(R.id.fabu_tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("发布成功"));

        // A new market screen is built so its purchase list loads with the new post.
        GongQiuMainActivity browse = Robolectric.buildActivity(GongQiuMainActivity.class).setup().get();
        ListView purchases = listOf(browse);
        waitUntil(() -> purchases.getAdapter() != null);
        purchases.measure(0, 0);
        purchases.layout(0, 0, 1080, 1920);
        // The first purchase row's content must be the description just posted.
        assertEquals("收购大白菜五千斤", ((TextView) purchases.getChildAt(0).findViewById(R.id.neirong)).getText().toString());

        browse.findViewById(R.id.chushou).performClick();
        // The sale list arrives asynchronously, so the wait needs both a new ListView and its
        // adapter.
        waitUntil(() -> listOf(browse) != purchases && listOf(browse).getAdapter() != null);
        ListView sales = listOf(browse);
        sales.measure(0, 0);
        sales.layout(0, 0, 1080, 1920);
        // Clicks the first child view at position 0 to open its details.
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        next = Shadows.shadowOf(browse).getNextStartedActivity();
        Gongqiu_XiangxiMainActivity detail = Robolectric.buildActivity(Gongqiu_XiangxiMainActivity.class, next).setup().get();
        assertEquals("出售红富士苹果", text(detail, R.id.title));
        assertEquals("出售", text(detail, R.id.transactionType));
        assertEquals("3.5元", text(detail, R.id.price));
        // The number is shown masked; only the dial intent below carries it in full.
        assertEquals("138****0001", text(detail, R.id.phoneNumber));

        // fetching the number tells the publisher who asked, then dials it
        detail.findViewById(R.id.btn_gainphone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The call record is matched by checkUserId, the logged-in viewer 10002.
        waitUntil(() -> !store.find("supply_demand_call", row -> "10002".equals(row.get("checkUserId"))).isEmpty());
        // The dial intent must carry the full number as a tel: URI.
        assertEquals("tel:13805310001", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** Opens the sale tab of the market and the detail of its first listing. */
    private Gongqiu_XiangxiMainActivity firstSale() {
        // The purchase ListView is kept before the tab click so the wait can spot its replacement.
        GongQiuMainActivity market = Robolectric.buildActivity(GongQiuMainActivity.class).setup().get();
        ListView purchases = listOf(market);
        market.findViewById(R.id.chushou).performClick();
        waitUntil(() -> listOf(market) != purchases && listOf(market).getAdapter() != null);
        ListView sales = listOf(market);
        sales.measure(0, 0);
        sales.layout(0, 0, 1080, 1920);
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        Intent next = Shadows.shadowOf(market).getNextStartedActivity();
        return Robolectric.buildActivity(Gongqiu_XiangxiMainActivity.class, next).setup().get();
    }

    @Test
    public void aGuestSeesASaleListing() {
        onWifi();
        // No user is logged in, so the details are seen as a guest.
        Gongqiu_XiangxiMainActivity detail = firstSale();
        assertEquals("出售红富士苹果", text(detail, R.id.title));
        assertEquals("烟台市栖霞市", text(detail, R.id.addrs));
    }

    @Test
    public void thePublisherDeletesTheirOwnListing() {
        onWifi();
        // User 10001 is logged in, and the delete button must be visible on the first sale.
        loginAs("10001");
        Gongqiu_XiangxiMainActivity detail = firstSale();
        Button delete = detail.findViewById(R.id.gongqiu_shanchu);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail screen finishing marks the delete as done; the listing must then be gone from
        // the store.
        waitUntil(detail::isFinishing);
        assertTrue(store.find("supply_demand", row -> "出售红富士苹果".equals(row.get("title"))).isEmpty());
    }

    @Test
    public void aPostWithoutTitleOrPriceIsRefused() {
        loginAs("10002");
        // The table size is taken before the refused clicks and compared after, so neither click
        // may add a row.
        int listings = store.table("supply_demand").size();
        SupplydemandActivity_fabu form = Robolectric.buildActivity(SupplydemandActivity_fabu.class).setup().get();
        form.findViewById(R.id.fabu_tijiao).performClick();
        assertTrue(ShadowToast.showedToast("请输入标题"));
        ((EditText) form.findViewById(R.id.fabu_title)).setText("出售冬枣");
        form.findViewById(R.id.fabu_tijiao).performClick();
        // Once a title is set, the next refusal is for the missing price.
        assertTrue(ShadowToast.showedToast("请输入单价"));
        assertEquals(listings, store.table("supply_demand").size());
    }

    /** The device's album: one picture in the camera folder. */
    public static class OnePicture extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the path
         * before registering it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Returns the same single row for every query. MatrixCursor.addRow needs exactly one
            // value per requested column, so a query asking for other than four columns throws,
            // and the values land in the order requested.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"1", path, "b1", "Camera"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPictureFromTheAlbumIsPostedWithTheListing() throws Exception {
        // The temp file gets three bytes so a real, readable path exists; deleteOnExit removes it
        // when the JVM ends.
        File picture = File.createTempFile("dongzao", ".jpg");
        picture.deleteOnExit();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        OnePicture.path = picture.getPath();
        // Registered under the MediaStore authority so the album screen's queries reach
        // OnePicture.
        Robolectric.setupContentProvider(OnePicture.class, MediaStore.AUTHORITY);
        loginAs("10002");
        SupplydemandActivity_fabu form = Robolectric.buildActivity(SupplydemandActivity_fabu.class).setup().get();
        ((EditText) form.findViewById(R.id.fabu_title)).setText("出售冬枣");
        ((EditText) form.findViewById(R.id.fabu_price)).setText("6");
        form.findViewById(R.id.fabu_tupian).performClick();
        Intent next = Shadows.shadowOf(form).getNextStartedActivity();
        Fabu_VeryChuan_MainActivity album = Robolectric.buildActivity(Fabu_VeryChuan_MainActivity.class, next).setup().get();
        GridView grid = album.findViewById(R.id.myGrid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Toggling the first cell selects the picture, and the finish button must count it as 1 of
        // at most 6.
        grid.getChildAt(0).findViewById(R.id.toggle_button).performClick();
        assertEquals("完成(1/6)", text(album, R.id.ok_button));
        album.findViewById(R.id.ok_button).performClick();

        // Finishing the album starts the form again; the title entered before must still be there
        // and the picture count must show 1.
        next = Shadows.shadowOf(album).getNextStartedActivity();
        form = Robolectric.buildActivity(SupplydemandActivity_fabu.class, next).setup().get();
        assertEquals("出售冬枣", text(form, R.id.fabu_title));
        assertEquals("添加图片(1/6)", ((Button) form.findViewById(R.id.fabu_tupian)).getText().toString());
        form.findViewById(R.id.fabu_tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("发布成功"));
        // imgs holds the uploaded file name followed by a comma, e.g. "dongzao123.jpg," for a
        // single picture.
        assertEquals(picture.getName() + ",", store.find("supply_demand", row -> "出售冬枣".equals(row.get("title"))).get(0).get("imgs"));
    }
}
