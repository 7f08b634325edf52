// Stand-in for the Aliyun/Umeng number-auth SDK (China Unicom gateway sign-in): no carrier network here, so every request answers with a non-zero result code.
package com.mobile.auth.cucc;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CuccAuthHelper {
    static final int RESULT_UNAVAILABLE = 1;

    private static final CuccAuthHelper INSTANCE = new CuccAuthHelper();

    private CuccAuthHelper() {
    }

    public static CuccAuthHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String params) {
    }

    public void getLoginInfo(int timeout, ResultListener listener) {
        listener.onResult(unavailable());
    }

    public void getVerifyInfo(int timeout, ResultListener listener) {
        listener.onResult(unavailable());
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("resultCode", RESULT_UNAVAILABLE)
                    .put("resultMsg", "carrier gateway not reachable").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
