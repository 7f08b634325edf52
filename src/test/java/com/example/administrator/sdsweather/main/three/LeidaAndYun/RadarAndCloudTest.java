/*
 * Checks the radar and cloud-image screens. frames waits until the time RecyclerView has an
 * adapter with the given item count and returns it as a RaderMapAdapter, whose getMInex gives the
 * selected frame. The radar test starts and stops the loop, tracking it through the play view's
 * tag, and searches places by keyword. The cloud test first sets a Wi-Fi network with onWifi. It
 * then picks image types in the dialogTypeSelect dialog fragment, expecting fewer frames for one
 * choice and a no-data toast for another.
 */
package com.example.administrator.sdsweather.main.three.LeidaAndYun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.adapter.RaderMapAdapter;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class RadarAndCloudTest extends AppTest {

    private RaderMapAdapter frames(android.app.Activity screen, int count) {
        RecyclerView times = screen.findViewById(R.id.leidaTimeRv);
        waitUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == count);
        return (RaderMapAdapter) times.getAdapter();
    }

    @Test
    public void radarLoopPlaysAndPlaceIsSearched() {
        Activity_RadatChartN radar = Robolectric.buildActivity(Activity_RadatChartN.class).setup().get();
        RaderMapAdapter adapter = frames(radar, 5);
        // With five frames the selection starts on the last one, index 4. After play the tag
        // becomes 2 and the index later wraps round to 0. A second click then sets the tag back to
        // 1.
        assertEquals(4, adapter.getMInex());
        View play = radar.findViewById(R.id.mainLeidaPlay);
        play.performClick();
        assertEquals(2, play.getTag());
        waitUntil(() -> adapter.getMInex() == 0);
        play.performClick();
        assertEquals(1, play.getTag());

        // An empty keyword only raises a toast. The one-character keyword then yields two district
        // matches, shown in the search card.
        radar.findViewById(R.id.img_serch).performClick();
        assertTrue(ShadowToast.showedToast("请填入关键字"));
        ((EditText) radar.findViewById(R.id.edit_keywork)).setText("历");
        radar.findViewById(R.id.img_serch).performClick();
        waitUntil(() -> radar.findViewById(R.id.card_search).getVisibility() == View.VISIBLE);
        RecyclerView found = radar.findViewById(R.id.recycleview);
        assertEquals(2, found.getAdapter().getItemCount());
        // measure and layout give the RecyclerView a size so it creates and binds its rows. Before
        // that it has no children, and getChildAt would return null.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        assertEquals("济南市历下区历下区", ((TextView) found.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("济南市历城区历城区", ((TextView) found.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    /** A Wi-Fi connection with its type name, as a device reports it (the screen asks for the name). */
    private void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no name argument, so the type name is written into the mTypeName field
        // by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    @Test
    public void cloudTypeIsChosenInTheDialog() {
        onWifi();
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class).setup().get();
        frames(cloud, 3);
        cloud.findViewById(R.id.typeBtn).performClick();
        waitUntil(() -> cloud.getSupportFragmentManager().findFragmentByTag("dialogTypeSelect") != null);
        Fragment dialog = cloud.getSupportFragmentManager().findFragmentByTag("dialogTypeSelect");
        View form = ((android.support.v4.app.DialogFragment) dialog).getDialog().getWindow().getDecorView();
        // The choice made by these two clicks, submitted through tijiao, is expected to leave two
        // frames instead of three.
        form.findViewById(R.id.bigOneRadio).performClick();
        form.findViewById(R.id.littleOneRadio).performClick();
        form.findViewById(R.id.tijiao).performClick();
        frames(cloud, 2);

        cloud.findViewById(R.id.typeBtn).performClick();
        waitUntil(() -> cloud.getSupportFragmentManager().findFragmentByTag("dialogTypeSelect") != null);
        form = ((android.support.v4.app.DialogFragment) cloud.getSupportFragmentManager()
                .findFragmentByTag("dialogTypeSelect")).getDialog().getWindow().getDecorView();
        form.findViewById(R.id.littleFiveRadio).performClick();
        // The fragment and its decor view are looked up again rather than reusing form. Toasts are
        // reset just before submitting, so the no-data toast must come from this submit.
        ShadowToast.reset();
        form.findViewById(R.id.tijiao).performClick();
        waitUntil(() -> ShadowToast.showedToast("暂无该类型云图数据"));
    }
}
