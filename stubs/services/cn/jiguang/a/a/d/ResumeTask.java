// Stand-in for JPush/JCore (session statistics task): a page came to the front: start or continue the session.
package cn.jiguang.a.a.d;

import android.content.Context;

class ResumeTask implements Runnable {
    private final SessionReporter reporter;
    private final Context context;

    ResumeTask(SessionReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    @Override
    public void run() {
        SessionReporter.handleSessionStart(reporter, context);
    }
}
