package com.example.administrator.sdsweather.main.two.dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.dingwei.activity.Activity_Dingwei_Main;
import com.example.administrator.sdsweather.main.two.dingwei.activity.SelectRuralActivity;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MeasureTest extends AppTest {

    @Test
    public void walkedBoundaryIsSavedForThePlantingArea() {
        loginAs("10003");
        Intent intent = new Intent().putExtra("type", "902");
        Activity_Dingwei_Main screen = Robolectric.buildActivity(Activity_Dingwei_Main.class, intent).setup().get();
        TextView start = screen.findViewById(R.id.start_dingwei);
        waitUntil(() -> ((TextView) screen.findViewById(R.id.weidu)).getText().toString().contains("36.65"));

        start.performClick();
        assertFalse(start.isEnabled());
        // leaving while the walk is recorded is refused
        screen.onBackPressed();
        assertTrue(ShadowToast.showedToast("请停止定位后再退出!"));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.sub_dingwei).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        Map<String, Object> manor = store.find("manor", row -> "王家樱桃园".equals(row.get("manorName"))).get(0);
        assertTrue(String.valueOf(manor.get("lngAndLats")).startsWith("[[36.652116,117.152414]"));
        assertEquals(SelectRuralActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
