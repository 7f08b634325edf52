// Stand-in for the Aliyun/Umeng number-auth SDK (request monitor record): the facts of one carrier request, for logging.
package com.mobile.auth.gatewayauth.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonitorStruct {
    private final Map<String, String> apiParams = new LinkedHashMap<>();
    private String sessionId;
    private String requestId;
    private String action;
    private String carrierTraceId;
    private String accessCode;
    private String phoneNumber;
    private long startTime;
    private long carrierReturnTime;
    private int urgency;

    public void putApiParam(String key, String value) {
        apiParams.put(key, value);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUrgency(int urgency) {
        this.urgency = urgency;
    }

    public void setCarrierReturnTime(long carrierReturnTime) {
        this.carrierReturnTime = carrierReturnTime;
    }

    public void setCarrierTraceId(String carrierTraceId) {
        this.carrierTraceId = carrierTraceId;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "MonitorStruct{action=" + action + ", sessionId=" + sessionId + ", requestId=" + requestId
                + ", params=" + apiParams + ", urgency=" + urgency + ", carrierTraceId=" + carrierTraceId
                + ", took=" + (carrierReturnTime - startTime) + "ms, phone=" + (phoneNumber != null)
                + ", accessCode=" + (accessCode != null) + "}";
    }
}
