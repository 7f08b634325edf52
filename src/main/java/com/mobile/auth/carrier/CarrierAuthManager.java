/*
 * Obtains carrier login and verification tokens through a shared CuccAuthHelper and turns its JSON
 * replies into the SDK's TokenInfo and ResultError callbacks. Each public request builds a
 * MonitorStruct with the timeout, session and request ids and a start time, then calls the helper.
 * In the ResultListener it parses the reply with CUCCTokenRB and either succeeds or goes to the
 * inherited handleFailure. Login requests share requestCarrierLogin, which needs a phone number
 * and an access code, while verification needs only an access code. setSessionParam passes the
 * session to both the base class and the helper, and exceptions in these paths are handed to
 * ExceptionProcessor rather than thrown to the caller.
 */
package com.mobile.auth.carrier;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.cucc.CuccAuthHelper;
import com.mobile.auth.cucc.ResultListener;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.BaseCarrierManager;
import com.mobile.auth.gatewayauth.manager.ConfigManager;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.ResultError;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.model.cucctoken.CUCCTokenRB;
import com.mobile.auth.gatewayauth.utils.ExceptionUtils;

/**
 * The helper reference is the only state declared here; timeout, context, logger and the failure
 * and monitoring helpers come from BaseCarrierManager.
 */
public class CarrierAuthManager extends BaseCarrierManager {

    /**
     * Singleton fetched once in the constructor, so every token request and the session init go
     * through the same instance that other holders of it use.
     */
    private CuccAuthHelper tokenManager;

    public CarrierAuthManager(Context context, ConfigManager configuration) {
        // The base class receives an empty string and the carrier host name, and their meaning is
        // defined there.
        super(context, configuration, "", "opencloud.wostore.cn");
        tokenManager = CuccAuthHelper.getInstance();
    }

    @Override
    public void setSessionParam(String sessionId, String params) {
        try {
            super.setSessionParam(sessionId, params);
            // The base class stores the session first, and then the helper is initialised with the
            // same session id and params plus the inherited context.
            tokenManager.init(context, sessionId, params);
        } catch (Throwable e) {
            // If handing the exception to ExceptionProcessor itself throws, the second throwable
            // is processed once more, and only a failure there escapes. Every method below repeats
            // this pattern.
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    /**
     * Does nothing, because this manager ignores the enabled flag.
     */
    @Override
    public void setEnabled(boolean enabled) {

    }

    // Maps carrier result codes to SDK codes; unknown codes fall back to the given default.
    @Override
    public String mapResultCode(String code, String directMatch) {
        // Null or empty codes skip the switch and are returned unchanged, and any throwable sets
        // the result to null. For example, "10004" gives "-10006", "10000" gives an empty string
        // and "20000" gives directMatch.
        try {

            try {
                if (!TextUtils.isEmpty(code)) {
                    switch (code) {
                        case "10000":
                            code = "";
                            break;
                        case "10001":
                        case "10002":
                            code = "";
                            break;
                        case "10003":
                        case "10004":
                        case "10005":
                            code = "-10006";
                            break;
                        default:
                            code = directMatch;
                            break;
                    }
                }
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
                code = null;
            }
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            code = null;
        }
        return code;

    }

    /**
     * No state is cleared, so reset has no effect here.
     */
    @Override
    public void reset() {

    }

    /**
     * Passes the caller's callback straight to requestCarrierLogin, so an exception thrown by its
     * onSuccess is caught only by that method's listener.
     */
    @Override
    public synchronized void getLoginCode(final RequestCallback<TokenInfo, ResultError> callback, RequestOption option) {
        try {
            final MonitorStruct struct = new MonitorStruct();
            struct.putApiParam("timeout", String.valueOf(timeout));
            struct.setSessionId(option.getSessionId());
            struct.setRequestId(option.getRequestId());
            struct.setStartTime(System.currentTimeMillis());
            struct.setAction("cucc.get.logincode");
            // Urgency 1 is set only for the login-code request, and the login-token and verify
            // requests leave the MonitorStruct default.
            struct.setUrgency(1);
            // The third argument is the from value forwarded to handleFailure, and every caller in
            // this class passes an empty string.
            requestCarrierLogin(callback, struct, "");
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Makes the same request as getLoginCode under a different monitoring action. The caller's
     * callback is wrapped, so exceptions from its onSuccess or onError are processed inside the
     * wrapper and never reach requestCarrierLogin's listener.
     */
    @Override
    public synchronized void getLoginToken(final RequestCallback<TokenInfo, ResultError> callback, RequestOption option) {
        try {
            final MonitorStruct struct = new MonitorStruct();

            struct.putApiParam("timeout", String.valueOf(timeout));
            struct.setSessionId(option.getSessionId());
            struct.setRequestId(option.getRequestId());
            struct.setStartTime(System.currentTimeMillis());

            struct.setAction("cucc.get.logintoken");
            // Raw RequestCallback whose onSuccess and onError cast their argument to TokenInfo and
            // ResultError. Any other type raises ClassCastException, which the surrounding catch
            // processes.
            requestCarrierLogin(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        handleSuccess((TokenInfo) o);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }

                @Override
                public void onError(Object o) {
                    try {
                        handleError((ResultError) o);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }

                // The inner try means a throwing caller callback is processed here before
                // onError's own catch sees it.
                public void handleError(ResultError error) {
                    try {
                        callback.onError(error);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }

                public void handleSuccess(TokenInfo result) {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            }, struct, "");
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    /**
     * Issues the login request and turns the reply into a TokenInfo. Being synchronized, it holds
     * the instance lock while getLoginInfo is called, and the listener runs under that lock only
     * if the helper invokes it before returning.
     */
    private synchronized void requestCarrierLogin(final RequestCallback<TokenInfo, ResultError> callback, final MonitorStruct struct, final String from) {
        try {
            // The inherited timeout is narrowed to int for the helper, and the same value is what
            // the monitor records as its timeout parameter.
            tokenManager.getLoginInfo((int) timeout, new ResultListener() {
                @Override
                public void onResult(String response) {
                    try {
                        // The return time is recorded before parsing, so it marks the carrier
                        // reply even when parsing fails.
                        struct.setCarrierReturnTime(System.currentTimeMillis());
                        logger.info(new String[]{"cucc：", "getLoginInfo:"});
                        CUCCTokenRB tokenRB = null;
                        try {
                            // A null or empty reply, or one that CUCCTokenRB cannot parse, leaves
                            // tokenRB null. Parse exceptions are logged and not rethrown.
                            if (!TextUtils.isEmpty(response)) {
                                tokenRB = CUCCTokenRB.fromJson(response);
                            }
                        } catch (Exception e) {
                            logger.e("CUCCValidManager init exception:", ExceptionUtils.getStackTrace(e));
                        }
                        // Replies that yield no token object are reported with code "-10008", an
                        // empty message and the raw response.
                        if (tokenRB == null) {
                            handleFailure(callback, "-10008", "", response, "", struct, from);
                            return;
                        }
                        struct.setCarrierTraceId(tokenRB.getTraceId());
                        // Success needs result code 0 and non-null result data. Any other code
                        // goes to handleFailure in its string form with the carrier's message.
                        if (tokenRB.getResultCode() == 0 && tokenRB.getResultData() != null) {
                            String phone = tokenRB.getResultData().getMobile();
                            String accessCode = tokenRB.getResultData().getAccessCode();
                            long expires = tokenRB.getResultData().getExpires();
                            // A code-0 reply that lacks a phone number or an access code still
                            // fails, and it is reported with code "0".
                            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(accessCode)) {
                                handleFailure(callback, String.valueOf(tokenRB.getResultCode()), tokenRB.getResultMsg(), response, "", struct, from);
                                return;
                            }
                            // expires is treated as seconds, so expires 600 with the clock at
                            // 1,000,000 ms gives an expiration time of 1,600,000 ms. The callback
                            // runs before the monitor fields are filled, so if it throws, the
                            // catch below skips the monitoring steps.
                            callback.onSuccess(TokenInfo.newBuilder().phoneNumber(phone).protocolName("").protocolUrl("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true").token(accessCode).expirationTime(System.currentTimeMillis() + expires * 1000).build());
                            struct.setAccessCode(accessCode);
                            struct.setPhoneNumber(phone);
                            // Reports success to monitoring with the carrier's result code, which
                            // on this path is always "0".
                            CarrierAuthManager.this.monitorResult(String.valueOf(tokenRB.getResultCode()), "", "", true, "", struct);
                        } else {
                            handleFailure(callback, String.valueOf(tokenRB.getResultCode()), tokenRB.getResultMsg(), response, "", struct, from);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }

        }

    }

    /**
     * Requests a verification token through getVerifyInfo. Unlike login, the reply needs no phone
     * number, and the TokenInfo carries only the token and expiration time.
     */
    @Override
    public synchronized void getVerifyToken(final RequestCallback<TokenInfo, ResultError> callback, RequestOption setting) {
        try {
            final MonitorStruct struct = new MonitorStruct();
            struct.putApiParam("timeout", String.valueOf(timeout));
            struct.setSessionId(setting.getSessionId());
            struct.setRequestId(setting.getRequestId());
            struct.setStartTime(System.currentTimeMillis());

            struct.setAction("cucc.getoken");
            // Parsing and failure handling follow requestCarrierLogin, with from fixed to an empty
            // string.
            tokenManager.getVerifyInfo((int) timeout, new ResultListener() {
                @Override
                public void onResult(String response) {
                    try {
                        struct.setCarrierReturnTime(System.currentTimeMillis());
                        logger.info(new String[]{"cucc：", "getVerifyInfo:"});
                        CUCCTokenRB tokenRB = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                tokenRB = CUCCTokenRB.fromJson(response);
                            }
                        } catch (Exception e) {
                            logger.e("CUCCValidManager init exception:", ExceptionUtils.getStackTrace(e));
                        }
                        if (tokenRB == null) {
                            handleFailure(callback, "-10008", "", response, "", struct, "");
                            return;
                        }
                        struct.setCarrierTraceId(tokenRB.getTraceId());
                        if (tokenRB.getResultCode() == 0 && tokenRB.getResultData() != null) {
                            String accessCode = tokenRB.getResultData().getAccessCode();
                            long expires = tokenRB.getResultData().getExpires();
                            // A code-0 reply without an access code is reported as failure code
                            // "0".
                            if (TextUtils.isEmpty(accessCode)) {
                                handleFailure(callback, String.valueOf(tokenRB.getResultCode()), tokenRB.getResultMsg(), response, "", struct, "");
                                return;
                            }
                            struct.setAccessCode(accessCode);
                            // On this path monitoring is recorded before the callback, so a
                            // throwing callback does not suppress it.
                            CarrierAuthManager.this.monitorResult(String.valueOf(tokenRB.getResultCode()), "", "", true, "", struct);
                            // Uses the same seconds-to-milliseconds conversion as the login path,
                            // so expires 300 adds 300,000 ms to the current time.
                            callback.onSuccess(TokenInfo.newBuilder().token(accessCode).expirationTime(System.currentTimeMillis() + 1000 * expires).build());
                        } else {
                            handleFailure(callback, String.valueOf(tokenRB.getResultCode()), tokenRB.getResultMsg(), response, "", struct, "");
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }


}
