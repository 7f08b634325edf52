// Stand-in for JPush/JCore (session statistics task): flush: store the session's page times.
package cn.jiguang.a.a.d;

import android.content.Context;

class FlushTask implements Runnable {
    private final SessionReporter reporter;
    private final Context context;

    FlushTask(SessionReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        SessionReporter.handleSessionEnd(reporter, context);
    }
}
