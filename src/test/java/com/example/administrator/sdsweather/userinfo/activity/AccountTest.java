/*
 * Covers registration, password reset, crop choice and password change through the real screens
 * talking to the stub server. Each test starts on simulated Wi-Fi. A screen asks the server to
 * text a code, and smsCode reads it back from the server's sms table, as a user reads the SMS.
 * Outcomes are checked in the users and userFarm tables, in toasts, and in the next activity
 * started. pickCrops drives the crop dialog: it waits for its 16 entries, clicks titles by name
 * and confirms.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_GerenxinxiActivity;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.WangJiMiMaActivity;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.XiuGaiMiMaActivity;
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class AccountTest extends AppTest {

    /** The phone is on Wi-Fi (the screens that text a code ask for the network's type). */
    @Before
    public void onWifi() {
        // A connected Wi-Fi NetworkInfo is made the active network. mTypeName is set directly,
        // since it is what getTypeName returns to the screens.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    /**
     * All users rows with this phone. A register test counts them to check that no second account
     * was added.
     */
    private List<Map<String, Object>> users(String phone) {
        return store.find("users", row -> phone.equals(row.get("phoneNum")));
    }

    /** The code the server texted to this phone, as the user reads it from the SMS. */
    private String smsCode(String phone) {
        // Waits until the server has stored at least one text for this phone, then returns the
        // code of the last one, so a newer request's code wins. A phone that never gets a text
        // fails the wait after its timeout.
        waitUntil(() -> !store.find("sms", row -> phone.equals(row.get("phoneNum"))).isEmpty());
        List<Map<String, Object>> sms = store.find("sms", row -> phone.equals(row.get("phoneNum")));
        return String.valueOf(sms.get(sms.size() - 1).get("verifyCode"));
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Ticks these crops in the crop dialog (Dialog_ProductType) that the screen has opened and confirms. */
    private void pickCrops(Activity screen, String... names) {
        // Pending fragment transactions run first, so the dialog that the click showed can be
        // found by its tag.
        screen.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("checkDialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.VerifierRv);
        // The crop list fills asynchronously; 16 is the full count the tests expect.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 16);
        list.measure(0, 0);
        // A 4000-pixel-tall frame lets the RecyclerView bind rows further down the list, so names
        // there can also be found and clicked.
        list.layout(0, 0, 1080, 4000);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.ver_title);
                // Each name is matched against every bound row title; a name with no bound row is
                // passed over without error.
                if (name.contentEquals(title.getText())) {
                    title.performClick();
                }
            }
        }
        dialog.getDialog().findViewById(R.id.sure).performClick();
    }

    /**
     * Class name of the next activity the screen started. A screen that started nothing fails
     * here, because getComponent is called on a null intent.
     */
    private String next(Activity screen) {
        return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registerWithTheTextedCodeCreatesTheAccount() {
        RegisteredActivity screen = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(screen, R.id.register_phone, "13905310009");
        type(screen, R.id.register_password, "abc12345");
        screen.findViewById(R.id.tv_type).performClick();
        pickCrops(screen, "苹果", "小麦");
        screen.findViewById(R.id.getMess).performClick();
        String code = smsCode("13905310009");
        // Types a code sure to differ from the texted one: 111111 if the texted code is 000000,
        // otherwise 000000.
        type(screen, R.id.yanzhengma, "000000".equals(code) ? "111111" : "000000");
        screen.findViewById(R.id.register_submit).performClick();
        // The wrong code is refused with a toast and no account is made.
        assertTrue(ShadowToast.showedToast("验证码不正确"));
        type(screen, R.id.yanzhengma, code);
        screen.findViewById(R.id.register_submit).performClick();
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // On success the login screen opens next and the password is stored as typed.
        assertEquals(LoginActivity.class.getName(), next(screen));
        assertEquals("abc12345", users("13905310009").get(0).get("passWord"));
        Object userId = users("13905310009").get(0).get("userId");
        // The two picked crops become this user's userFarm rows, with farm product ids 100000 and
        // 100010.
        assertEquals(2, store.find("userFarm", row -> userId.equals(row.get("userId"))
                && ("100000".equals(row.get("farmProductId")) || "100010".equals(row.get("farmProductId")))).size());
    }

    @Test
    public void registeringAKnownPhoneOrAShortPasswordIsRefused() {
        RegisteredActivity screen = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(screen, R.id.register_phone, "13805310001");
        // A three-character password is refused at submit, before any code has been requested.
        type(screen, R.id.register_password, "123");
        screen.findViewById(R.id.register_submit).performClick();
        assertTrue(ShadowToast.showedToast("密码长度不符合要求"));
        type(screen, R.id.register_password, "abc12345");
        screen.findViewById(R.id.getMess).performClick();
        type(screen, R.id.yanzhengma, smsCode("13805310001"));
        screen.findViewById(R.id.register_submit).performClick();
        // This phone already belongs to a seeded user, so the server refuses it and the screen
        // stays open. The users table still holds exactly one row for the phone.
        waitUntil(() -> ShadowToast.showedToast("手机号已存在"));
        assertFalse(screen.isFinishing());
        assertEquals(1, users("13805310001").size());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        WangJiMiMaActivity screen = Robolectric.buildActivity(WangJiMiMaActivity.class).setup().get();
        type(screen, R.id.forgetpwd_phoneediteText, "13805310002");
        screen.findViewById(R.id.getMess).performClick();
        // The texted code is typed back together with the new password.
        type(screen, R.id.yanzhengma, smsCode("13805310002"));
        type(screen, R.id.edit_newpwd, "newpass88");
        screen.findViewById(R.id.forgetpwd_submit).performClick();
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功,请重新登录"));
        // The server row holds the new password once the screen has finished.
        assertEquals("newpass88", users("13805310002").get(0).get("passWord"));
    }

    @Test
    public void aCodeTextedToOnePhoneResetsNoOtherPhonesPassword() {
        WangJiMiMaActivity screen = Robolectric.buildActivity(WangJiMiMaActivity.class).setup().get();
        type(screen, R.id.forgetpwd_phoneediteText, "13805310002");
        screen.findViewById(R.id.getMess).performClick();
        String code = smsCode("13805310002");
        // The code texted to one phone is submitted with a different phone number. The reset must
        // be refused, and that user's seeded password 123456 must stay.
        type(screen, R.id.forgetpwd_phoneediteText, "13805310001");
        type(screen, R.id.yanzhengma, code);
        type(screen, R.id.edit_newpwd, "newpass88");
        screen.findViewById(R.id.forgetpwd_submit).performClick();
        // The refusal is checked right after the click, with no wait.
        assertTrue(ShadowToast.showedToast("验证码不正确"));
        assertEquals("123456", users("13805310001").get(0).get("passWord"));
    }

    @Test
    public void unknownPhoneCannotResetAPassword() {
        WangJiMiMaActivity screen = Robolectric.buildActivity(WangJiMiMaActivity.class).setup().get();
        // A phone with no account still gets a code texted and stored. The reset itself is refused
        // by the server, and the screen stays open.
        type(screen, R.id.forgetpwd_phoneediteText, "13905319999");
        screen.findViewById(R.id.getMess).performClick();
        type(screen, R.id.yanzhengma, smsCode("13905319999"));
        type(screen, R.id.edit_newpwd, "newpass88");
        screen.findViewById(R.id.forgetpwd_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("用户不存在"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void profileCropTypesAreFollowedByTheirIds() {
        // Stores a logged-in profile for user 10001 in the form the app keeps one. The wait below
        // then expects the crop text to show the one crop this user follows, 玉米.
        UserSavaShared.saveUserSharedPrefer("10001", "1", "13805310001", "", "123456", "男", "张建国", "", "370112");
        Me_GerenxinxiActivity profile = Robolectric.buildActivity(Me_GerenxinxiActivity.class).setup().get();
        TextView types = profile.findViewById(R.id.tv_type);
        waitUntil(() -> "玉米".contentEquals(types.getText()));
        types.performClick();
        pickCrops(profile, "樱桃");
        // Picking one more crop should leave two userFarm rows for the user, one of them with farm
        // product id 100003.
        waitUntil(() -> store.find("userFarm", row -> "10001".equals(row.get("userId"))).size() == 2);
        assertEquals(1, store.find("userFarm", row -> "10001".equals(row.get("userId")) && "100003".equals(row.get("farmProductId"))).size());
        assertTrue(types.getText().toString().contains("樱桃"));
    }

    @Test
    public void passwordIsChangedFromTheProfile() {
        UserSavaShared.saveUserSharedPrefer("10003", "1", "13805380003", "", "123456", "男", "王德明", "", "370902");
        Me_GerenxinxiActivity profile = Robolectric.buildActivity(Me_GerenxinxiActivity.class).setup().get();
        profile.findViewById(R.id.xinxi_mima).performClick();
        // The profile's password entry starts the change screen. The test builds that screen from
        // the same intent, so it gets the extras the profile passed.
        Intent intent = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(XiuGaiMiMaActivity.class.getName(), intent.getComponent().getClassName());
        XiuGaiMiMaActivity screen = Robolectric.buildActivity(XiuGaiMiMaActivity.class, intent).setup().get();
        // The new password is typed twice, in both fields.
        type(screen, R.id.txys_changepwd_Text, "secret77");
        type(screen, R.id.txys_changepwd_editeText, "secret77");
        screen.findViewById(R.id.txys_changepwd_submit).performClick();
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功,请重新登录"));
        // The change is stored on the server under the phone of the user saved above.
        assertEquals("secret77", users("13805380003").get(0).get("passWord"));
    }
}
