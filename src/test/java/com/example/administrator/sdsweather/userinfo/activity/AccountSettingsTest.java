/*
 * Exercises account settings screens against the stub server. The warning switch flips a stored
 * push preference between "yes" and "no". The name and remark screens send changes to the server
 * and finish; user reads the saved row back from the store's users table. The last test checks
 * that the remark box refuses a further character once it holds 150.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ImageView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_Gerenxinxi_beizhuActivity;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_updateNameActivity;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

public class AccountSettingsTest extends AppTest {

    /**
     * Returns the first users row with this userId. An id with no row makes get(0) fail rather
     * than return null.
     */
    private Map<String, Object> user(String userId) {
        return store.find("users", row -> userId.equals(row.get("userId"))).get(0);
    }

    @Test
    public void warningSwitchTogglesThePushSetting() {
        WarningsettingsActivity screen = Robolectric.buildActivity(WarningsettingsActivity.class).setup().get();
        ImageView box = screen.findViewById(R.id.warning_setting_switch);
        // A fresh test starts with the preference at "yes", and each click flips it.
        assertEquals("yes", SharedPreferencesUtils.getSharedPreferences(screen, "Phone", "isyujing"));
        box.performClick();
        assertEquals("no", SharedPreferencesUtils.getSharedPreferences(screen, "Phone", "isyujing"));
        // After being turned off, the switch also shows the unchecked drawable.
        assertEquals(R.drawable.rect_btn_checkbox_normal,
                Shadows.shadowOf(box.getBackground()).getCreatedFromResId());
        box.performClick();
        assertEquals("yes", SharedPreferencesUtils.getSharedPreferences(screen, "Phone", "isyujing"));
    }

    @Test
    public void changedNameIsSavedOnTheServer() {
        loginAs("10001");
        Me_updateNameActivity screen = Robolectric.buildActivity(Me_updateNameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.txys_changepwd_Text);
        // An empty name is refused with a toast before anything is sent, and the screen stays
        // open.
        name.setText("");
        screen.findViewById(R.id.txys_changepwd_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        assertFalse(screen.isFinishing());

        name.setText("张建华");
        screen.findViewById(R.id.txys_changepwd_submit).performClick();
        // The screen finishes once the save has gone through. The new name is then both in the
        // server's row and in the local truename preference.
        waitUntil(screen::isFinishing);
        assertEquals("张建华", user("10001").get("trueName"));
        assertEquals("张建华", SharedPreferencesUtils.getSharedPreferences(screen, "truename", "truename"));
    }

    @Test
    public void remarkIsSavedOnTheServer() {
        loginAs("10001");
        Me_Gerenxinxi_beizhuActivity screen = Robolectric.buildActivity(Me_Gerenxinxi_beizhuActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.me_beizhu_xiugaizhong)).setText("种了二十亩樱桃");
        screen.findViewById(R.id.update_beizhu).performClick();
        // Waiting for the screen to finish waits for the server's answer, after which the success
        // toast and the saved mark are checked.
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("修改信息成功!"));
        assertEquals("种了二十亩樱桃", user("10001").get("mark"));
    }

    @Test
    public void aFullRemarkRefusesACharacterTypedAtItsStart() {
        Me_Gerenxinxi_beizhuActivity screen = Robolectric.buildActivity(Me_Gerenxinxi_beizhuActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.me_beizhu_xiugaizhong);
        // 150 copies of one character fill the box to its limit.
        String full = String.join("", Collections.nCopies(150, "樱"));
        box.setText(full);
        box.setSelection(0);
        // Inserting at position 0 rather than appending checks that the limit also holds for text
        // typed before existing text. The content must stay exactly as it was.
        box.getText().insert(0, "桃");
        assertTrue(ShadowToast.showedToast("你输入的字数已经超过了限制！"));
        assertEquals(full, box.getText().toString());
    }
}
