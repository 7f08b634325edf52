// Stand-in for JPush/JCore (session statistics task): a named page started: start or continue the session.
package cn.jiguang.a.a.d;

import android.content.Context;

class PageStartTask implements Runnable {
    private final SessionReporter reporter;
    private final Context context;

    PageStartTask(SessionReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        SessionReporter.handleSessionStart(reporter, context);
    }
}
