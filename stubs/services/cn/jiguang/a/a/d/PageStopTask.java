// Stand-in for JPush/JCore (session statistics task): a named page stopped: store the session's page times.
package cn.jiguang.a.a.d;

import android.content.Context;

class PageStopTask implements Runnable {
    private final SessionReporter reporter;
    private final Context context;

    PageStopTask(SessionReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        SessionReporter.handleSessionEnd(reporter, context);
    }
}
