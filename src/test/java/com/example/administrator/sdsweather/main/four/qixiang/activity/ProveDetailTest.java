package com.example.administrator.sdsweather.main.four.qixiang.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.qixiang.entity.WPCell;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class ProveDetailTest extends AppTest {

    @Test
    public void certificateDetailShowsItsStateAndApplicant() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WPCell cell = new WPCell();
        cell.setId(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpcell", cell);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProveXiangQingActivity.class).putExtra("bundle", bundle);
        ProveXiangQingActivity screen = Robolectric.buildActivity(ProveXiangQingActivity.class, intent).setup().get();

        TextView name = screen.findViewById(R.id.name);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("王建国", name.getText().toString());
        assertEquals("冰雹灾害证明", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-07-12 ", ((TextView) screen.findViewById(R.id.shijian)).getText().toString());
        assertEquals("济南  历城区", ((TextView) screen.findViewById(R.id.dizhi)).getText().toString());
        assertEquals("审核通过", ((TextView) screen.findViewById(R.id.zhuangtai)).getText().toString());
    }
}
