// Stand-in for Umeng push 6.0.1 (push service; the served AAR starts its native/Umeng-server channel, so it is not used): no device is registered, so alias calls answer "not registered".
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent();
    }

    public void deleteAlias(String alias, String type, final UTrack.ICallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, "push service not registered");
            }
        });
    }
}
