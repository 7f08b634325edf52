/*
 * Checks that opening the home screen as a signed-in user starts NotificationService, which posts
 * the newest alert as a notification, saves its text under notification, and attaches a tap intent
 * that opens the alert's detail page. A second test turns the warning switch off and expects no
 * notification.
 */
package com.example.administrator.sdsweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.one.main.ServiceInformationDetils;
import com.example.administrator.sdsweather.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationServiceTest extends AppTest {

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theHomeOfALoggedInUserTurnsTheNewestAlertIntoANotification() {
        loginAs("10001");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The service is not run automatically; the intent the home screen sent is captured and
        // then used to build and start the service.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // create, then onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        waitUntil(() -> notifications().size() == 1);
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("今天夜间济南有6级大风，请加固大棚。", Shadows.shadowOf(shown).getContentText().toString());
        assertEquals("今天夜间济南有6级大风，请加固大棚。",
                SharedPreferencesUtils.getSharedPreferences(RuntimeEnvironment.getApplication(), "notification", "notification"));
        ServiceInformationDetils detail = Robolectric.buildActivity(ServiceInformationDetils.class,
                Shadows.shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals("大风蓝色预警", ((TextView) detail.findViewById(R.id.serviceInforTitle)).getText().toString());
    }

    @Test
    public void noAlertsWhenTheWarningSwitchIsOff() {
        loginAs("10001");
        // Preference file Phone, key isyujing, value no.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "isyujing", "no");
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        // Runs the main looper's queued tasks before checking that nothing was posted.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
