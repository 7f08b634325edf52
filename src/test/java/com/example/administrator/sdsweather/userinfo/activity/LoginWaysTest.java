/*
 * Drives the login screens through their non-password routes (SMS code, one-tap carrier login and
 * registration, fingerprint) and checks which screen opens next and what user state is left
 * behind. Each test builds an activity with Robolectric, works it by clicks and typed text, and
 * waits with AppTest's waitUntil for work that finishes later. Helpers search dialog view trees by
 * text, read the next started activity, and pull the newest verification code from the store's sms
 * rows. The fingerprint test registers a provider named AndroidKeyStore whose key generator and
 * key store share one static map, and dropKeyStore removes that provider after every test.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The other ways in: SMS code, one-tap carrier login, fingerprint. */
public class LoginWaysTest extends AppTest {

    /**
     * Depth-first search in child order that returns the first TextView, or subclass such as a
     * Button or EditText, whose whole text equals the given string, or null if none does.
     * contentEquals compares a styled CharSequence without calling toString. A view that is not a
     * ViewGroup makes the loop run zero times.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Gives the class name of the activity the screen last started, or null when it started none,
     * which lets a test assert both a redirect and its absence.
     */
    private static String next(Activity screen) {
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Passes WANGLOGIN set to "1", the same extra the one-tap screen's password link sends, so the
     * login screen opens as it would from that link.
     */
    private LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.WANGLOGIN, "1");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Taps "other ways" on the login and then the sheet's item. */
    private void chooseLoginWay(LoginActivity login, String way) {
        login.findViewById(R.id.loginway).performClick();
        // Throws a NullPointerException if no view in the latest dialog shows exactly that text,
        // so a renamed item fails loudly here.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way).performClick();
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits until at least one sms row exists for the phone, then queries again and takes the last
     * row, so the newest code wins when several were requested. String.valueOf turns a numeric
     * verifyCode into its decimal text and a missing one into "null".
     */
    private String smsCode(String phone) {
        waitUntil(() -> !store.find("sms", row -> phone.equals(row.get("phoneNum"))).isEmpty());
        List<Map<String, Object>> sms = store.find("sms", row -> phone.equals(row.get("phoneNum")));
        return String.valueOf(sms.get(sms.size() - 1).get("verifyCode"));
    }

    @Test
    public void smsCodeLoginOpensTheHome() {
        LoginActivity login = openLogin();
        chooseLoginWay(login, "短信验证码登录");
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(NoteLoginActivity.class.getName(), intent.getComponent().getClassName());
        NoteLoginActivity screen = Robolectric.buildActivity(NoteLoginActivity.class, intent).setup().get();
        type(screen, R.id.note_phone, "13805310001");
        screen.findViewById(R.id.getMess).performClick();
        String code = smsCode("13805310001");
        type(screen, R.id.yanzhengma, code);
        screen.findViewById(R.id.note_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), next(screen));
        // After a successful submit, the signed-in user's id and the USERLOGINTYPE flag "true"
        // must both be set, which is the same state signIn in SettingsAndProfileTest writes
        // directly.
        assertEquals("10001", MyApp.Userid);
        assertEquals("true", SharedPreferencesUtils.getSharedPreferences(screen, "USERLOGINTYPE", "USERLOGINTYPE"));
    }

    @Test
    public void smsCodeLoginRefusesABadPhoneAWrongCodeAndAStranger() {
        NoteLoginActivity screen = Robolectric.buildActivity(NoteLoginActivity.class).setup().get();
        // Seven digits must be refused before any code request is made, which the format toast
        // shows.
        type(screen, R.id.note_phone, "1380531");
        screen.findViewById(R.id.getMess).performClick();
        assertTrue(ShadowToast.showedToast("请填写正确的手机号格式"));
        type(screen, R.id.note_phone, "13905319999");
        screen.findViewById(R.id.getMess).performClick();
        String code = smsCode("13905319999");
        // Picks a code that can never match: if the real one is 000000 it types 111111, otherwise
        // 000000.
        type(screen, R.id.yanzhengma, "000000".equals(code) ? "111111" : "000000");
        screen.findViewById(R.id.note_submit).performClick();
        assertTrue(ShadowToast.showedToast("验证码不正确"));
        type(screen, R.id.yanzhengma, code);
        screen.findViewById(R.id.note_submit).performClick();
        // The right code for an unregistered number must keep the screen open and show the
        // not-registered toast.
        waitUntil(() -> ShadowToast.showedToast("该手机号未注册"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void oneTapLoginWithoutCarrierFallsBackToThePasswordLogin() {
        VerifyLoginActivity screen = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        // The first click comes before the privacy box is ticked, so only the consent toast may
        // appear.
        screen.findViewById(R.id.tv_verify_login).performClick();
        assertTrue(ShadowToast.showedToast("请同意下方隐私政策和用户协议"));
        // With no SIM card the one-tap attempt must report both the missing SIM and the failed
        // token.
        Shadows.shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        screen.findViewById(R.id.check_privacy).performClick();
        screen.findViewById(R.id.tv_verify_login).performClick();
        waitUntil(() -> ShadowToast.showedToast("未检测到sim卡") && ShadowToast.showedToast("获取token失败"));
        screen.findViewById(R.id.lay_password_login).performClick();
        // Falling back has to send the same WANGLOGIN value of "1" that openLogin uses.
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra(LoginActivity.WANGLOGIN));
    }

    @Test
    public void oneTapRegistrationGivesTheNewAccountItsOwnRememberedPassword() {
        VerifyLoginActivity screen = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        // the number the carrier's token answer hands on
        screen.getMsgByPhone("13900007777");
        // getMsgByPhone takes the number directly, so this test skips the carrier token exchange
        // and goes straight to registration.
        waitUntil(() -> ShadowToast.showedToast("注册成功"));
        Object password = store.find("users", row -> "13900007777".equals(row.get("phoneNum"))).get(0).get("passWord");
        // The new account must get its own password rather than the fixed 123123, and that
        // password must also be what is saved under mima.
        assertFalse("123123".equals(password));
        assertEquals(password, SharedPreferencesUtils.getSharedPreferences(screen, "mima", "mima"));
    }

    /** A software AndroidKeyStore (Robolectric has none): keys by alias, made by its AES generator. */
    public static class SoftKeyStore extends KeyStoreSpi {
        /**
         * Static so that SoftKeyGenerator can put each new key here and the key store finds it
         * under the same alias. It lives for the whole JVM run, across tests.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Raw-byte entries and certificate entries are dropped, so only Key objects given with an
         * alias can be read back.
         */
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream stream, char[] password) { }
        /**
         * Load and store do nothing, so loading the store always succeeds and its contents exist
         * only in KEYS.
         */
        public void engineLoad(InputStream stream, char[] password) { }
    }

    public static class SoftKeyGenerator extends KeyGeneratorSpi {
        private String alias;

        protected void engineInit(SecureRandom random) { }
        /**
         * Only this overload records the alias; the spec must be a KeyGenParameterSpec, otherwise
         * the cast throws ClassCastException.
         */
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
        protected void engineInit(int keySize, SecureRandom random) { }

        protected SecretKey engineGenerateKey() {
            // Sixteen random bytes make a 128-bit AES key, which is filed under the alias from
            // engineInit before it is returned.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            SoftKeyStore.KEYS.put(alias, key);
            return key;
        }
    }

    @After
    public void dropKeyStore() {
        // Runs after every test; removeProvider does nothing when no provider has that name, so
        // tests that never add one pass through unchanged.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void fingerprintLogsInTheRememberedUser() {
        // Provider is abstract, hence the empty anonymous body. The two put entries map the
        // KeyStore type AndroidKeyStore and the KeyGenerator algorithm AES to the classes above
        // when a caller requests them from this provider.
        Provider provider = new Provider("AndroidKeyStore", "1", "software key store for tests") { };
        provider.put("KeyStore.AndroidKeyStore", SoftKeyStore.class.getName());
        provider.put("KeyGenerator.AES", SoftKeyGenerator.class.getName());
        Security.addProvider(provider);
        Context app = RuntimeEnvironment.getApplication();
        // Sets up a device with fingerprint hardware, a secure lock screen and one enrolled
        // fingerprint.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        Shadows.shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        // Credentials remembered before the login screen opens; a successful fingerprint has to
        // sign in with them.
        SharedPreferencesUtils.SavaSharedPreferences(app, "Phone", "Phone", "13805310001");
        SharedPreferencesUtils.SavaSharedPreferences(app, "mima", "mima", "123456");

        LoginActivity login = openLogin();
        chooseLoginWay(login, "指纹登录");
        // No failure toast means that enabling fingerprint login got as far as the dialog.
        assertFalse(ShadowToast.showedToast("启用指纹失败,请用账号密码登录"));
        waitUntil(() -> login.getFragmentManager().findFragmentByTag("fingerprint") != null);
        Dialog asking = ((FingerprintDialogFragment) login.getFragmentManager().findFragmentByTag("fingerprint")).getDialog();
        // A failed attempt first must leave the dialog open with its retry message; only the later
        // success may finish the screen.
        fingerprints.authenticationFails();
        assertNotNull(withText(asking.getWindow().getDecorView(), "指纹验证失败，请再试一次"));
        fingerprints.authenticationSucceeds();
        waitUntil(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("10001", MyApp.Userid);
    }
}
