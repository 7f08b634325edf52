// Stand-in for JPush/JCore (session statistics task): a page went to the back: store the session's page times.
package cn.jiguang.a.a.d;

import android.content.Context;

class PauseTask implements Runnable {
    private final SessionReporter reporter;
    private final Context context;

    PauseTask(SessionReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        SessionReporter.handleSessionEnd(reporter, context);
    }
}
