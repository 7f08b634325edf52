// Stand-in for Umeng verify (one-tap carrier login service): there is no carrier gateway, so the environment check and the token request fail with the service's error codes and the app falls back to its other logins.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    static final int CODE_NO_SIM = 600007;
    static final int CODE_TOKEN_FAILED = 600011;

    private final Context context;
    private final UMTokenResultListener listener;

    private UMVerifyHelper(Context context, UMTokenResultListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(context, listener);
    }

    public void setAuthSDKInfo(String info) {
    }

    /** Reports a failure only when the device has no usable SIM card. */
    public void checkEnvAvailable(int type) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            fail(CODE_NO_SIM, "未检测到sim卡");
        }
    }

    public void getLoginToken(Context context, int timeout) {
        fail(CODE_TOKEN_FAILED, "获取token失败");
    }

    public void quitLoginPage() {
        // No login page is ever shown.
    }

    private void fail(int code, String msg) {
        final String ret;
        try {
            ret = new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }
}
