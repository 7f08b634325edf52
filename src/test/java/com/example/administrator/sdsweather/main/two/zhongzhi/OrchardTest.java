/*
 * Tests the orchard showcase and the user's own orchard page, with the user on Wi-Fi and logged
 * in. login matches a finished login by also writing the user id into the login_usernames
 * preferences. The showcase test checks the two top images, one like and a refused repeat like.
 * The grid test checks that a like survives rebinding. The last test inserts an orchard, checks
 * the figures shown, edits two fields and reads the stored row back.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.zhongzhi.activity.Activity_AddGuoyuan;
import com.example.administrator.sdsweather.main.two.zhongzhi.activity.Other_MainActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public class OrchardTest extends AppTest {

    /** As a finished login leaves it (the id also in the login_usernames preferences), on Wi-Fi. */
    private void login(String userId) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset, so it is written by reflection to make
        // getTypeName() report WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) MyApp.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        loginAs(userId);
        // commit() writes synchronously, so the id is stored before any activity is built.
        MyApp.AppContext.getSharedPreferences("login_usernames", Context.MODE_PRIVATE).edit()
                .putString("userinfoId", userId).commit();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showcaseListsTheMostLikedImagesAndTakesOneLikeEach() {
        login("10001");
        Other_MainActivity screen = Robolectric.buildActivity(Other_MainActivity.class).setup().get();
        // The featured pair and the grid both load asynchronously, so the test waits for the first
        // name and for the grid's single image.
        waitUntil(() -> !text(screen, R.id.zizi_one).isEmpty()
                && ((GridView) screen.findViewById(R.id.myGridView)).getAdapter().getCount() == 1);
        assertEquals("王家樱桃园", text(screen, R.id.zizi_one));
        assertEquals("王德明", text(screen, R.id.textView1));
        // The featured images come in order of likes, with two likes above one.
        assertEquals("2", text(screen, R.id.dianzanshu_one));
        assertEquals("李家苹果园", text(screen, R.id.zizi_two));
        assertEquals("1", text(screen, R.id.dianzanshu_two));

        // Liking the second image raises its count from 1 to 2 and adds a like row for this user
        // and image. The check for exactly one row catches a duplicate insert.
        screen.findViewById(R.id.dianzantu_two).performClick();
        waitUntil(() -> text(screen, R.id.dianzanshu_two).equals("2"));
        assertEquals(1, store.find("manorPraise", row -> "911".equals(row.get("imgId")) && "10001".equals(row.get("userId"))).size());

        // the first image was liked by this user already: refused, the count stays
        screen.findViewById(R.id.dianzantu_one).performClick();
        // Asserted without a wait, so the refusal is expected to happen during the click itself.
        assertTrue(ShadowToast.showedToast("已经赞过了!"));
        assertEquals("2", text(screen, R.id.dianzanshu_one));
    }

    @Test
    public void aLikedGridImageKeepsItsRaisedCountWhenRebound() {
        login("10001");
        Other_MainActivity screen = Robolectric.buildActivity(Other_MainActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.myGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // A null convertView makes the adapter inflate a new cell.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("0", ((TextView) cell.findViewById(R.id.dianzanshu)).getText().toString());

        cell.findViewById(R.id.dianzantu).performClick();
        waitUntil(() -> ((TextView) cell.findViewById(R.id.dianzanshu)).getText().toString().equals("1"));
        // scrolled away and back: the row is bound again from the adapter's data
        View rebound = grid.getAdapter().getView(0, null, grid);
        // The rebound cell is new, so its 1 can only come from the adapter's data, not from the
        // view that was clicked.
        assertEquals("1", ((TextView) rebound.findViewById(R.id.dianzanshu)).getText().toString());
    }

    @Test
    public void myOrchardShowsItsFiguresAndSavesEdits() {
        Map<String, Object> mine = new HashMap<>();
        mine.put("userInfoId", "10021");
        mine.put("manorName", "东坡梨园");
        mine.put("mushu", "12");
        mine.put("chanliang", "3000");
        // With empty content, the page shows the orchard name in the introduction field.
        mine.put("content", "");
        // about 167 m by 179 m
        mine.put("lngAndLats", "[[36.6405,117.1811], [36.6405,117.1831], [36.6390,117.1831], [36.6390,117.1811]]");
        store.insert("manor", mine);
        login("10021");
        Activity_AddGuoyuan screen = Robolectric.buildActivity(Activity_AddGuoyuan.class).setup().get();
        waitUntil(() -> text(screen, R.id.shiyonggongju_zhongzhiyuanxiala).equals("东坡梨园"));
        assertEquals("12", text(screen, R.id.shiyonggongju_mushuxiala));
        assertEquals("3000", text(screen, R.id.shiyonggongju_chanliangxiala));
        // This second area field is expected to read 44.64, not the stored 12, so it is not a copy
        // of mushu.
        assertEquals("44.64", text(screen, R.id.shiyonggongju_mushuxiala1));
        // no introduction yet: the name stands for it
        assertEquals("东坡梨园", text(screen, R.id.jieshaoneirong));

        // Editing starts with bianjixiala and is saved with baocunxiala. Only the name and the
        // yield are changed.
        screen.findViewById(R.id.bianjixiala).performClick();
        ((EditText) screen.findViewById(R.id.shiyonggongju_zhongzhiyuanxiala)).setText("东坡果园");
        ((EditText) screen.findViewById(R.id.shiyonggongju_chanliangxiala)).setText("3500");
        screen.findViewById(R.id.baocunxiala).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        // These assertions read the inserted map itself, relying on the save updating that stored
        // row in place. mushu stays 12 because it was not edited.
        assertEquals("东坡果园", mine.get("manorName"));
        assertEquals("3500", mine.get("chanliang"));
        assertEquals("12", mine.get("mushu"));
    }
}
