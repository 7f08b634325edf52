/*
 * Tests the detail screen of a single weather certificate. certificateOne makes the shadow
 * connectivity manager report a connected Wi-Fi network and fills in its type name by reflection.
 * It then packs a WPCell with id 1 as a Serializable inside a Bundle extra. The first test waits
 * for the asynchronously loaded applicant name, then checks the title, time, place and state
 * fields. The second test destroys the screen right after create and checks that the response
 * arriving later leaves the name blank.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.qixiang.entity.WPCell;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

public class ProveDetailTest extends AppTest {

    /** The detail screen of certificate 1, on a network that has a type name. */
    private static Intent certificateOne() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance has no parameter for the type name, so mTypeName is
        // written reflectively.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WPCell cell = new WPCell();
        cell.setId(1);
        Bundle bundle = new Bundle();
        // The screen reads the cell under "wpcell" from a Bundle that is itself stored under the
        // intent extra "bundle", so both keys must match.
        bundle.putSerializable("wpcell", cell);
        return new Intent(RuntimeEnvironment.getApplication(), ProveXiangQingActivity.class).putExtra("bundle", bundle);
    }

    @Test
    public void certificateDetailShowsItsStateAndApplicant() {
        ProveXiangQingActivity screen = Robolectric.buildActivity(ProveXiangQingActivity.class, certificateOne()).setup().get();

        TextView name = screen.findViewById(R.id.name);
        // Fields are filled only after an asynchronous fetch, so a non-empty name marks the moment
        // the whole detail has arrived.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("王建国", name.getText().toString());
        assertEquals("冰雹灾害证明", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The time text keeps a trailing space, and the assertion matches it literally.
        assertEquals("2026-07-12 ", ((TextView) screen.findViewById(R.id.shijian)).getText().toString());
        // City and county are shown joined by two spaces.
        assertEquals("济南  历城区", ((TextView) screen.findViewById(R.id.dizhi)).getText().toString());
        assertEquals("审核通过", ((TextView) screen.findViewById(R.id.zhuangtai)).getText().toString());
    }

    @Test
    public void aDetailLeftBeforeItArrivesIsDropped() {
        // Only create runs before destroy, so the request started during creation is still pending
        // when the screen is torn down.
        ActivityController<ProveXiangQingActivity> screen = Robolectric.buildActivity(ProveXiangQingActivity.class, certificateOne()).create();
        screen.destroy();
        // The OkHttp client behind the shared Retrofit instance is pulled out so its dispatcher
        // can be watched; zero running calls means the request has completed or failed.
        OkHttpClient client = (OkHttpClient) RetrofitManager.getInstance().getRetrofit().callFactory();
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Idling the main looper delivers any callback posted from the response, so the blank name
        // afterwards shows the result was dropped rather than merely not yet delivered.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) screen.get().findViewById(R.id.name)).getText().toString());
    }
}
