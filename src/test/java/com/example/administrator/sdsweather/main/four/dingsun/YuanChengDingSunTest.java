/*
 * Lists the logged-in user's loss claims and opens one's detail, and checks that claims still load
 * when the screen starts offline and is pulled after the network returns. Both tests store the
 * user id in the login_usernames preferences as well as calling loginAs. Row titles carry a label
 * prefix, and the detail screen fills its fields after launch, so its reads wait on the policy
 * number.
 */
package com.example.administrator.sdsweather.main.four.dingsun;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.dingsun.activity.DingSun_XiangQingActivity;
import com.example.administrator.sdsweather.main.four.dingsun.activity.YuanChengDingSunMainActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class YuanChengDingSunTest extends AppTest {

    @Test
    public void theUsersLossClaimsAreListedAndOneOpensItsDetail() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so the active network reports WIFI by name as well as
        // by its type constant.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "10001").commit();
        loginAs("10001");
        YuanChengDingSunMainActivity list = Robolectric.buildActivity(YuanChengDingSunMainActivity.class).setup().get();
        ListView claims = list.findViewById(R.id.listviews);
        // More than two items are awaited, so the row at index 1 exists once the list is laid out.
        waitUntil(() -> claims.getAdapter().getCount() > 2);
        // Measuring with zero specs and laying out at 1080×1920 makes the ListView create its
        // visible rows.
        claims.measure(0, 0);
        claims.layout(0, 0, 1080, 1920);
        View row = claims.getChildAt(1);
        assertEquals("标题:大风吹倒大棚两座", ((TextView) row.findViewById(R.id.dingsun_neirong)).getText().toString());
        assertEquals("受理", ((TextView) row.findViewById(R.id.dingsun_shouli)).getText().toString());

        // Clicks position 1 with id 1, the same row whose texts were just read.
        claims.performItemClick(row, 1, 1);
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        DingSun_XiangQingActivity screen = Robolectric.buildActivity(DingSun_XiangQingActivity.class, next).setup().get();
        TextView insure = screen.findViewById(R.id.baodanhao);
        // The detail loads after setup, so its fields stay empty until the policy number arrives.
        waitUntil(() -> insure.getText().length() > 0);
        assertEquals("BD2026001", insure.getText().toString());
        assertEquals("受理", ((TextView) screen.findViewById(R.id.zhuangtai)).getText().toString());
        assertEquals("寿光市孙家集街道", ((TextView) screen.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void claimsPulledAfterAnOfflineStartAreListed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "10001").commit();
        loginAs("10001");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at launch, so the screen's first load finds no connection.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        YuanChengDingSunMainActivity list = Robolectric.buildActivity(YuanChengDingSunMainActivity.class).setup().get();
        // The connection comes back only after the screen is up.
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ListView claims = list.findViewById(R.id.listviews);
        // A press at y 10 and a release at y 400 make a 390-pixel downward drag on the list, the
        // pull that reloads it.
        claims.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        claims.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        // After the offline start the adapter may still be unset, so the condition checks it
        // before counting.
        waitUntil(() -> claims.getAdapter() != null && claims.getAdapter().getCount() > 2);
        claims.measure(0, 0);
        claims.layout(0, 0, 1080, 1920);
        assertEquals("标题:大风吹倒大棚两座", ((TextView) claims.getChildAt(1).findViewById(R.id.dingsun_neirong)).getText().toString());
    }
}
