// Stand-in for JPush/JCore (session statistics): how long one page was shown.
package cn.jiguang.a.a.d;

class AppListSource {
    final String pageName;
    /** Seconds. */
    final long duration;

    AppListSource(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}
