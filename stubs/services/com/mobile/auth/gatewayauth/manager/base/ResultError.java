// Stand-in for the Aliyun/Umeng number-auth SDK (request error): the SDK code, message and carrier answer of a failed request.
package com.mobile.auth.gatewayauth.manager.base;

public class ResultError {
    private final String code;
    private final String msg;
    private final String carrierResponse;

    public ResultError(String code, String msg, String carrierResponse) {
        this.code = code;
        this.msg = msg;
        this.carrierResponse = carrierResponse;
    }

    @Override
    public String toString() {
        return "ResultError{code=" + code + ", msg=" + msg + ", carrierResponse=" + carrierResponse + "}";
    }
}
