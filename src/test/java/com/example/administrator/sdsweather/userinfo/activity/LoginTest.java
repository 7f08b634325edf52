/*
 * Tests the login and splash screens against the stub server. openLogin starts the login with the
 * WANGLOGIN extra set to "1", which lets a phone and password be entered; a launch without it is
 * expected to enter as a guest at once. The splash tests seed the preferences a past login leaves:
 * the login flag, the phone and the user id. They then check which screen the splash starts: the
 * home for a known user, the login for an unknown phone, crop picking for a user who follows no
 * crop, and none when the splash is left before its countdown ends.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.one.main.CropTypeActivity;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.welcome.WelcomeBActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.WANGLOGIN, "1");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Returns null when nothing was started, so the last test can assert that no screen was
     * opened.
     */
    private String next(ShadowActivity screen) {
        Intent intent = screen.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void login(LoginActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.login_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.pb_btn).performClick();
    }

    @Test
    public void passwordLoginOpensTheHomeAndRemembersTheUser() {
        LoginActivity screen = openLogin();
        // User 10001 logs in with the seeded password. The screen then finishes, opens the home,
        // sets the static user id and stores the login flag as "true".
        login(screen, "13805310001", "123456");
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(MainActivity.class.getName(), next(Shadows.shadowOf(screen)));
        assertEquals("10001", MyApp.Userid);
        assertEquals("true", SharedPreferencesUtils.getSharedPreferences(screen, "USERLOGINTYPE", "USERLOGINTYPE"));
        // a user without a planting area gets the default one
        waitUntil(() -> store.find("manor", row -> "10001".equals(row.get("userInfoId")) && "我的田园".equals(row.get("manorName"))).size() == 1);
    }

    @Test
    public void wrongPasswordUnknownPhoneAndEmptyFieldsKeepTheLogin() {
        LoginActivity screen = openLogin();
        // Empty fields are refused with a toast at once. A wrong password and an unknown phone are
        // refused by the server, so those toasts are waited for.
        login(screen, "", "123456");
        assertTrue(ShadowToast.showedToast("请输入手机号"));
        login(screen, "13805310001", "");
        assertTrue(ShadowToast.showedToast("请输入密码"));
        login(screen, "13805310001", "654321");
        waitUntil(() -> ShadowToast.showedToast("登录失败，密码错误"));
        login(screen, "13900000000", "123456");
        waitUntil(() -> ShadowToast.showedToast("登录失败，手机号错误"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewDeviceEntersAsGuest() {
        // Without the WANGLOGIN extra, the screen logs in as a guest during set-up, opens the home
        // and stores region id "4".
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("游客登录"));
        assertEquals(MainActivity.class.getName(), next(Shadows.shadowOf(screen)));
        assertEquals("4", SharedPreferencesUtils.getSharedPreferences(screen, "regionid", "regionid"));
    }

    @Test
    public void splashTakesARememberedUserHomeAndAStrangerToTheLogin() {
        // The three values a remembered login leaves: the login flag, the phone, and the user id
        // under userinfoId.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "USERLOGINTYPE", "USERLOGINTYPE", "true");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "Phone", "13805310001");
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "10001").commit();
        WelcomeBActivity splash = Robolectric.buildActivity(WelcomeBActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next(Shadows.shadowOf(splash)));
        assertEquals("10001", MyApp.Userid);

        // Only the phone changes, to one with no account. The splash then reports the account
        // missing and opens the login.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "Phone", "13900000000");
        WelcomeBActivity again = Robolectric.buildActivity(WelcomeBActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast("帐号不存在，请重新登录!"));
        assertEquals(LoginActivity.class.getName(), next(Shadows.shadowOf(again)));
    }

    @Test
    public void splashSendsAUserWhoFollowsNoCropToPickCrops() {
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "USERLOGINTYPE", "USERLOGINTYPE", "true");
        // User 10002 is expected to follow no crop, so the splash is expected to open crop picking
        // instead of the home.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "Phone", "13805310002");
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "10002").commit();
        WelcomeBActivity splash = Robolectric.buildActivity(WelcomeBActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(CropTypeActivity.class.getName(), next(Shadows.shadowOf(splash)));
    }

    @Test
    public void leavingTheSplashBeforeItsCountdownEndsOpensNoScreen() throws InterruptedException {
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "USERLOGINTYPE", "USERLOGINTYPE", "true");
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "Phone", "Phone", "13805310001");
        RuntimeEnvironment.getApplication().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "10001").commit();
        ActivityController<WelcomeBActivity> splash = Robolectric.buildActivity(WelcomeBActivity.class).setup();
        // Back is pressed and the activity is destroyed before its countdown can run out.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The test gives the countdown four seconds of real time and then runs the main looper.
        // Any screen the splash started late would show up as a next activity.
        Thread.sleep(4000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(Shadows.shadowOf(splash.get())));
    }
}
