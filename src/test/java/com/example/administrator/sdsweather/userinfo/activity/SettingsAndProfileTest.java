/*
 * Checks the settings screen's logout and version check, and the profile screen's account display,
 * rename and region choice. signIn writes the account and the login flag straight into
 * preferences, so no login screen runs. The region test walks three list dialogs in turn,
 * province, city and district, and then reads the new regionId from the store's users row.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_GerenxinxiActivity;
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsAndProfileTest extends AppTest {

    /**
     * Same depth-first text search as in LoginWaysTest, but it compares via toString and equals.
     */
    private View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void signIn() {
        // The last argument, 370112, is the region the profile tests expect to see shown as
        // 山东省济南市历城区, and the region test changes it.
        UserSavaShared.saveUserSharedPrefer("10001", "1", "13805310001", "老张", "123456", "男", "张建国", "", "370112");
        SharedPreferencesUtils.SavaSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication(), "USERLOGINTYPE", "USERLOGINTYPE", "true");
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheLogin() {
        signIn();
        Me_ShezhiActivity screen = Robolectric.buildActivity(Me_ShezhiActivity.class).setup().get();
        withText(screen.getWindow().getDecorView(), "退出登录").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(VerifyLoginActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Logout must reset both the login flag and the saved userinfoId to empty strings; mode 0
        // is Context.MODE_PRIVATE.
        assertEquals("", SharedPreferencesUtils.getSharedPreferences(screen, "USERLOGINTYPE", "USERLOGINTYPE"));
        assertEquals("", screen.getSharedPreferences("login_usernames", 0).getString("userinfoId", ""));
    }

    @Test
    public void versionCheckSaysWhenTheAppIsCurrent() {
        signIn();
        Me_ShezhiActivity screen = Robolectric.buildActivity(Me_ShezhiActivity.class).setup().get();
        assertEquals("当前版本： v2.0", ((TextView) screen.findViewById(R.id.check_update_setting_sum)).getText().toString());
        screen.findViewById(R.id.check_update_setting_layout).performClick();
        waitUntil(() -> ShadowToast.showedToast("当前已是最新版本"));
    }

    @Test
    public void profileShowsTheAccountAndSavesANewName() {
        signIn();
        Me_GerenxinxiActivity screen = Robolectric.buildActivity(Me_GerenxinxiActivity.class).setup().get();
        TextView place = screen.findViewById(R.id.tv_location);
        waitUntil(() -> "山东省济南市历城区".contentEquals(place.getText()));
        assertEquals("13805310001", ((TextView) screen.findViewById(R.id.shouji)).getText().toString());
        assertEquals("张建国", ((TextView) screen.findViewById(R.id.trueName)).getText().toString());
        EditText name = screen.findViewById(R.id.xingming);
        assertEquals("老张", name.getText().toString());
        // Focusing, editing and then clearing focus is what makes the save run, and the value is
        // trimmed, so " 张大哥 " is stored as "张大哥" both in the users row and under userming.
        name.requestFocus();
        name.setText(" 张大哥 ");
        name.clearFocus();
        waitUntil(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("张大哥", store.find("users", row -> "10001".equals(row.get("userId"))).get(0).get("userName"));
        assertEquals("张大哥", SharedPreferencesUtils.getSharedPreferences(screen, "userming", "userming"));
    }
    @Test
    public void addressPickedFromTheRegionListMovesTheUser() {
        signIn();
        Me_GerenxinxiActivity screen = Robolectric.buildActivity(Me_GerenxinxiActivity.class).setup().get();
        TextView place = screen.findViewById(R.id.tv_location);
        waitUntil(() -> "山东省济南市历城区".contentEquals(place.getText()));
        screen.findViewById(R.id.xinxi_dingwei).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动选择").performClick();
        // Each dialog is awaited until its first item is the wanted name, and then item 0 is
        // clicked, so each level's choice must be listed first. After 历下区 is chosen, regionId goes
        // from 370112 to 370102.
        for (String pick : new String[] {"山东省", "济南市", "历下区"}) {
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && pick.equals(String.valueOf(ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0))));
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        waitUntil(() -> "山东省济南市历下区".contentEquals(place.getText()));
        assertEquals("370102", store.find("users", row -> "10001".equals(row.get("userId"))).get(0).get("regionId"));
    }
}
