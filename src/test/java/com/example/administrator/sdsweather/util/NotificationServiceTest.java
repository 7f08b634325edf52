package com.example.administrator.sdsweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.one.main.ServiceInformationDetils;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class NotificationServiceTest extends AppTest {

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theNewestAlertBecomesANotification() {
        loginAs("10001");
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("id", 2);
        alert.put("userId", "10001");
        alert.put("title", "霜冻黄色预警");
        alert.put("detailContent", "明晨最低气温零下5度，注意防冻。");
        alert.put("state", 0);
        store.insert("alertMessages", alert);
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        waitUntil(() -> notifications().size() == 1);
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("明晨最低气温零下5度，注意防冻。", Shadows.shadowOf(shown).getContentText().toString());
        assertEquals("明晨最低气温零下5度，注意防冻。",
                SharedPreferencesUtils.getSharedPreferences(RuntimeEnvironment.getApplication(), "notification", "notification"));
        ServiceInformationDetils detail = Robolectric.buildActivity(ServiceInformationDetils.class,
                Shadows.shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals("霜冻黄色预警", ((TextView) detail.findViewById(R.id.serviceInforTitle)).getText().toString());
    }

    @Test
    public void noAlertsWhenTheWarningSwitchIsOff() {
        loginAs("10001");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "isyujing", "no");
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
