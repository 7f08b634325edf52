package com.example.administrator.sdsweather.main.four.dingsun;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.dingsun.activity.DingSun_XiangQingActivity;
import com.example.administrator.sdsweather.main.four.dingsun.entity.YuanChengDingSun;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class YuanChengDingSunTest extends AppTest {

    @Test
    public void lossReportDetailReloadsItsRow() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        YuanChengDingSun row = new YuanChengDingSun();
        row.setId(7);
        Bundle bundle = new Bundle();
        bundle.putSerializable("wpcell", row);
        Intent open = new Intent().putExtra("bundle", bundle);
        DingSun_XiangQingActivity screen = Robolectric.buildActivity(DingSun_XiangQingActivity.class, open).setup().get();
        TextView insure = screen.findViewById(R.id.baodanhao);
        waitUntil(() -> insure.getText().length() > 0);
        assertEquals("BD2026001", insure.getText().toString());
        assertEquals("受理", ((TextView) screen.findViewById(R.id.zhuangtai)).getText().toString());
        assertEquals("大风吹倒大棚两座", ((TextView) screen.findViewById(R.id.miaoshu)).getText().toString());
    }
}
