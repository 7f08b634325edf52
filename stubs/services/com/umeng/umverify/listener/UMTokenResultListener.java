// Stand-in for Umeng verify (one-tap carrier login): receives the token answer as JSON text with a "code".
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
