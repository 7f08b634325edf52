// Stand-in for the Aliyun/Umeng number-auth SDK (request callback): success or error of one carrier request.
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback<T, E> {
    void onSuccess(T result);

    void onError(E error);
}
