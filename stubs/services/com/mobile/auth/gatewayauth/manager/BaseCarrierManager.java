// Stand-in for the Aliyun/Umeng number-auth SDK (base of the per-carrier sign-in managers): holds the shared state, the failure path and the log of CarrierAuthManager.
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.manager.base.ResultError;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

public abstract class BaseCarrierManager {
    /** Code given to a carrier answer that maps to no SDK code. */
    protected static final String CODE_UNKNOWN = "-10008";

    protected final Context context;
    protected final ConfigManager configManager;
    protected final String appKey;
    protected final String host;
    protected final Logger logger = new Logger();
    protected long timeout = 5000L;
    protected String sessionId;
    protected String sessionParams;

    public BaseCarrierManager(Context context, ConfigManager configManager, String appKey, String host) {
        this.context = context;
        this.configManager = configManager;
        this.appKey = appKey;
        this.host = host;
    }

    public void setSessionParam(String sessionId, String params) {
        this.sessionId = sessionId;
        this.sessionParams = params;
    }

    public abstract void setEnabled(boolean enabled);

    /** The SDK code for a carrier code; directMatch when the carrier code is not one it knows. */
    public abstract String mapResultCode(String code, String directMatch);

    public abstract void reset();

    public abstract void getLoginCode(RequestCallback<TokenInfo, ResultError> callback, RequestOption option);

    public abstract void getLoginToken(RequestCallback<TokenInfo, ResultError> callback, RequestOption option);

    public abstract void getVerifyToken(RequestCallback<TokenInfo, ResultError> callback, RequestOption option);

    protected void handleFailure(RequestCallback<TokenInfo, ResultError> callback, String carrierCode, String msg,
                                 String response, String innerMsg, MonitorStruct struct, String from) {
        String code = mapResultCode(carrierCode, CODE_UNKNOWN);
        if (TextUtils.isEmpty(code)) {
            code = CODE_UNKNOWN;
        }
        monitorResult(carrierCode, msg, response, false, innerMsg, struct);
        callback.onError(new ResultError(code, msg, response));
    }

    protected void monitorResult(String code, String msg, String response, boolean success, String innerMsg,
                                 MonitorStruct struct) {
        logger.info("result", code, msg, String.valueOf(success), innerMsg, String.valueOf(struct), response);
    }

    /** Writes the SDK's log lines to android.util.Log. */
    public static class Logger {
        private static final String TAG = "gatewayauth";

        public void info(String... parts) {
            Log.i(TAG, TextUtils.join(" ", parts));
        }

        public void e(String... parts) {
            Log.e(TAG, TextUtils.join(" ", parts));
        }
    }

    /** Who asks: the session and request a carrier request belongs to. */
    public static class RequestOption {
        private final String sessionId;
        private final String requestId;

        public RequestOption(String sessionId, String requestId) {
            this.sessionId = sessionId;
            this.requestId = requestId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    /** A carrier token (and, for sign-in, the phone number it stands for). */
    public static class TokenInfo {
        private final String phoneNumber;
        private final String protocolName;
        private final String protocolUrl;
        private final String token;
        private final long expirationTime;

        TokenInfo(Builder builder) {
            this.phoneNumber = builder.phoneNumber;
            this.protocolName = builder.protocolName;
            this.protocolUrl = builder.protocolUrl;
            this.token = builder.token;
            this.expirationTime = builder.expirationTime;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public String toString() {
            return "TokenInfo{phoneNumber=" + phoneNumber + ", protocolName=" + protocolName + ", protocolUrl="
                    + protocolUrl + ", token=" + (token != null) + ", expirationTime=" + expirationTime + "}";
        }

        public static class Builder {
            private String phoneNumber;
            private String protocolName;
            private String protocolUrl;
            private String token;
            private long expirationTime;

            public Builder phoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
                return this;
            }

            public Builder protocolName(String protocolName) {
                this.protocolName = protocolName;
                return this;
            }

            public Builder protocolUrl(String protocolUrl) {
                this.protocolUrl = protocolUrl;
                return this;
            }

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder expirationTime(long expirationTime) {
                this.expirationTime = expirationTime;
                return this;
            }

            public TokenInfo build() {
                return new TokenInfo(this);
            }
        }
    }
}
