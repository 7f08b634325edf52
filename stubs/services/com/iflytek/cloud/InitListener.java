// Stand-in for iFlytek MSC (speech SDK): told once an engine object is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
