// Stand-in for the Aliyun/Umeng number-auth SDK (China Unicom helper): receives the carrier's JSON answer.
package com.mobile.auth.cucc;

public interface ResultListener {
    void onResult(String response);
}
