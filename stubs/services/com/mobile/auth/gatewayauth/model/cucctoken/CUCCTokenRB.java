// Stand-in for the Aliyun/Umeng number-auth SDK (China Unicom token answer): parsed from the carrier's JSON.
package com.mobile.auth.gatewayauth.model.cucctoken;

import org.json.JSONException;
import org.json.JSONObject;

public class CUCCTokenRB {
    private int resultCode;
    private String resultMsg;
    private String traceId;
    private ResultData resultData;

    public static CUCCTokenRB fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        CUCCTokenRB rb = new CUCCTokenRB();
        rb.resultCode = object.getInt("resultCode");
        rb.resultMsg = object.optString("resultMsg");
        rb.traceId = object.optString("traceId");
        JSONObject data = object.optJSONObject("resultData");
        if (data != null) {
            rb.resultData = new ResultData(data.optString("mobile"), data.optString("accessCode"), data.optLong("expires"));
        }
        return rb;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getTraceId() {
        return traceId;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        private final String mobile;
        private final String accessCode;
        private final long expires;

        ResultData(String mobile, String accessCode, long expires) {
            this.mobile = mobile;
            this.accessCode = accessCode;
            this.expires = expires;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAccessCode() {
            return accessCode;
        }

        public long getExpires() {
            return expires;
        }
    }
}
