/*
 * Tracks how long each foreground page stays visible and turns those timings into session reports,
 * using one process-wide instance. onResume and onPageStart record a start time and the current
 * page. onPause, onPageStop and flush compute elapsed seconds, append a page-duration entry and
 * queue a task on a single background thread; each task is built with this reporter and the
 * context. The static handleSessionStart uses the gap since the last stored end time to decide
 * whether a new session begins, then batches a fresh session object with the previous cached
 * report for ReportCache. handleSessionEnd stores the end time and rewrites the cached report with
 * every collected duration. Both handlers take the shared lock while touching reportObject,
 * durations and the cache file, and every key and log message comes from the static strings table.
 */
package cn.jiguang.a.a.d;

import android.app.Application;
import android.content.Context;

import cn.jiguang.a.b.PrefsStore;
import cn.jiguang.b.a.CrashConfig;
import cn.jiguang.b.a.DeviceInfo;
import cn.jiguang.sdk.report.ReportCache;
import cn.jiguang.b.f.PlatformInfo;
import cn.jiguang.c.Logger;
import cn.jiguang.appinfo.AndroidUtils;
import cn.jiguang.appinfo.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionReporter {

    // Decodes the string table by XOR-ing every character with a rotating five-value key.
    static {
        // The table is filled one slot per pass of the outer loop. state starts at -1, so the
        // default branch fills slot 0 and sets state 0; case k then fills slot k+1, and case 28
        // fills slot 29, the thirtieth and last.
        String[] table = new String[30];
        String encoded = "";
        int state = -1;
        int index = 0;
        String[] result = table;
        decode:
        while (true) {
            // Each pass re-reads the encoded text into a char array and transforms it in place.
            // pos counts transformed characters, and checkFirst alternates the loop between
            // testing whether pos has reached length and transforming one more character.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int checkFirst;
            // With one character or fewer, the transform runs once before the length test; longer
            // input tests first and then transforms a character per round.
            if (length <= 1) {
                pos = 0;
                checkFirst = 0;
            } else {
                pos = 0;
                checkFirst = 1;
            }
            while (true) {
                if (checkFirst == 0) {
                    int at = pos;
                    char[] original = chars;
                    while (true) {
                        char current = chars[at];
                        int key;
                        // The key depends only on the character's position modulo 5. Position 0
                        // and position 5 both use the case-0 key, and position 4 uses the default
                        // key.
                        switch (pos % 5) {
                            case 0:
                                key = 75;
                                break;
                            case 1:
                                key = 121;
                                break;
                            case 2:
                                key = 88;
                                break;
                            case 3:
                                key = 66;
                                break;
                            default:
                                key = 41;
                                break;
                        }
                        chars[at] = (char) (key ^ current);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                        chars = original;
                    }
                    chars = original;
                    checkFirst = 1;
                    continue;
                }
                if (length <= pos) {
                    // The string is built only once pos has passed every character, so it holds
                    // the fully transformed text; intern() returns the JVM's canonical instance of
                    // that text.
                    String decoded = new String(chars).intern();
                    switch (state) {
                        case 0:
                            table[index] = decoded;
                            encoded = "";
                            state = 1;
                            index = 2;
                            table = result;
                            continue decode;
                        case 1:
                            table[index] = decoded;
                            encoded = "";
                            state = 2;
                            index = 3;
                            table = result;
                            continue decode;
                        case 2:
                            table[index] = decoded;
                            encoded = "";
                            state = 3;
                            index = 4;
                            table = result;
                            continue decode;
                        case 3:
                            table[index] = decoded;
                            index = 5;
                            encoded = "";
                            state = 4;
                            table = result;
                            continue decode;
                        case 4:
                            table[index] = decoded;
                            index = 6;
                            encoded = "";
                            state = 5;
                            table = result;
                            continue decode;
                        case 5:
                            table[index] = decoded;
                            index = 7;
                            encoded = "";
                            state = 6;
                            table = result;
                            continue decode;
                        case 6:
                            table[index] = decoded;
                            index = 8;
                            encoded = "";
                            state = 7;
                            table = result;
                            continue decode;
                        case 7:
                            table[index] = decoded;
                            index = 9;
                            encoded = "";
                            state = 8;
                            table = result;
                            continue decode;
                        case 8:
                            table[index] = decoded;
                            index = 10;
                            encoded = "";
                            state = 9;
                            table = result;
                            continue decode;
                        case 9:
                            table[index] = decoded;
                            index = 11;
                            encoded = "";
                            state = 10;
                            table = result;
                            continue decode;
                        case 10:
                            table[index] = decoded;
                            index = 12;
                            encoded = "";
                            state = 11;
                            table = result;
                            continue decode;
                        case 11:
                            table[index] = decoded;
                            index = 13;
                            encoded = "";
                            state = 12;
                            table = result;
                            continue decode;
                        case 12:
                            table[index] = decoded;
                            index = 14;
                            encoded = "";
                            state = 13;
                            table = result;
                            continue decode;
                        case 13:
                            table[index] = decoded;
                            index = 15;
                            encoded = "";
                            state = 14;
                            table = result;
                            continue decode;
                        case 14:
                            table[index] = decoded;
                            index = 16;
                            encoded = "";
                            state = 15;
                            table = result;
                            continue decode;
                        case 15:
                            table[index] = decoded;
                            index = 17;
                            encoded = "";
                            state = 16;
                            table = result;
                            continue decode;
                        case 16:
                            table[index] = decoded;
                            index = 18;
                            encoded = "";
                            state = 17;
                            table = result;
                            continue decode;
                        case 17:
                            table[index] = decoded;
                            index = 19;
                            encoded = "";
                            state = 18;
                            table = result;
                            continue decode;
                        case 18:
                            table[index] = decoded;
                            index = 20;
                            encoded = "";
                            state = 19;
                            table = result;
                            continue decode;
                        case 19:
                            table[index] = decoded;
                            index = 21;
                            encoded = "";
                            state = 20;
                            table = result;
                            continue decode;
                        case 20:
                            table[index] = decoded;
                            index = 22;
                            encoded = "";
                            state = 21;
                            table = result;
                            continue decode;
                        case 21:
                            table[index] = decoded;
                            index = 23;
                            encoded = "";
                            state = 22;
                            table = result;
                            continue decode;
                        case 22:
                            table[index] = decoded;
                            index = 24;
                            encoded = "";
                            state = 23;
                            table = result;
                            continue decode;
                        case 23:
                            table[index] = decoded;
                            index = 25;
                            encoded = "";
                            state = 24;
                            table = result;
                            continue decode;
                        case 24:
                            table[index] = decoded;
                            index = 26;
                            encoded = "";
                            state = 25;
                            table = result;
                            continue decode;
                        case 25:
                            table[index] = decoded;
                            index = 27;
                            encoded = "";
                            state = 26;
                            table = result;
                            continue decode;
                        case 26:
                            table[index] = decoded;
                            index = 28;
                            encoded = "";
                            state = 27;
                            table = result;
                            continue decode;
                        case 27:
                            table[index] = decoded;
                            index = 29;
                            encoded = "";
                            state = 28;
                            table = result;
                            continue decode;
                        case 28:
                            table[index] = decoded;
                            // The static final field is assigned exactly once, only after all 30
                            // slots are filled, and the labelled break leaves both loops.
                            strings = result;
                            break decode;
                        default:
                            table[index] = decoded;
                            encoded = "";
                            state = 0;
                            index = 1;
                            table = result;
                            continue decode;
                    }
                }
                checkFirst = 0;
            }
        }
    }

    /**
     * A single-thread executor runs the queued Resume, PageStart, Pause, PageStop and Flush tasks
     * one at a time, in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private String currentPage = null;
    String sessionId = null;
    /**
     * Holds page-name and seconds pairs collected since the cached report was last handed off. It
     * is replaced with a new list, not cleared, whenever that handoff happens.
     */
    ArrayList<AppListSource> durations = new ArrayList<>();
    /**
     * Idle gap in seconds after which a start counts as a new session. It is multiplied by 1000
     * before being compared with millisecond times, so 30 means more than 30000 ms.
     */
    long timeoutSeconds = 30L;
    long startTime = 0L;
    long endTime = 0L;
    /**
     * Set by handleSessionStart. When true, handleSessionEnd skips reloading page entries from the
     * cache, because that cache has just been sent.
     */
    boolean shouldReport = false;
    /**
     * Only the first start check in the process compares against the end time stored in
     * preferences; later checks use the in-memory endTime.
     */
    boolean firstRun = true;
    /**
     * Cached page entries are merged into durations at most once, on the first session end.
     */
    boolean needLoad = true;
    /**
     * True between a start call and the matching stop or pause. It blocks a second onPageStart and
     * makes onPageStop ignore a stop with no start.
     */
    private boolean running = false;
    /**
     * No method in this class clears this flag, so checkContext never rejects a context because of
     * it.
     */
    private boolean initialized = true;
    /**
     * Start time of the last paused page. handleSessionEnd uses it when no session start is stored
     * under strings[14].
     */
    long savedStartTime = 0L;
    private WeakReference<JSONObject> cachedRef = null;
    /**
     * In-memory copy of the cached report file. Null means getCachedReport reads the file again.
     */
    JSONObject reportObject = null;
    public static boolean enabled = false;
    public static boolean paused;
    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed instance.
     */
    private static volatile SessionReporter instance;
    /**
     * Held by both session handlers while they read, replace or write reportObject, durations and
     * the cache file, so their steps don't interleave.
     */
    final Object lock = new Object();
    static final String[] strings;

    private SessionReporter() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each creating one.
     */
    public static SessionReporter getInstance() {
        if (instance == null) {
            synchronized (SessionReporter.class) {
                if (instance == null) {
                    instance = new SessionReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Stores startTime as the session start and derives a new session ID, then returns the session
     * object. It returns null when CrashConfig refuses reporting or a JSON put fails, but the ID
     * and start time are stored either way.
     */
    private JSONObject buildReport(Context context1, long timestamp) {
        JSONObject result = null;
        PrefsStore.getInstance().putLong(context1, strings[14], this.startTime);
        StringBuilder idBuilder = new StringBuilder();
        String androidId = AndroidUtils.getAndroidId(context1);
        if (!StringUtils2.isEmpty(androidId)) {
            idBuilder.append(androidId);
        }

        String isp = AndroidUtils.getIsp(context1);
        if (!StringUtils2.isEmpty(isp)) {
            idBuilder.append(isp);
        }

        // The timestamp makes each session start hash to a different input on the same device. If
        // the Android ID and ISP are both empty, the hash input is only the timestamp digits.
        idBuilder.append(timestamp);
        this.sessionId = AndroidUtils.hash(idBuilder.toString());
        PrefsStore.getInstance().putString(context1, strings[4], this.sessionId);
        JSONObject obj = new JSONObject();

        try {
            if (!CrashConfig.canReport(context1)) {
                Logger.warn(strings[5], strings[25]);
            } else {
                addPlatformInfo(obj);
                obj.put(strings[2], DeviceInfo.getReportTime());
                obj.put(strings[4], this.sessionId);
                obj.put(strings[3], strings[24]);
                result = obj;
            }
        } catch (JSONException ignored) {
            ;
        }

        return result;
    }

    // Decides whether a new session starts and, if so, sends the new session together with the cached one.
    static void handleSessionStart(SessionReporter reporter, Context context) {
        // On the first call the stored end time is read with -1 as default; -1 means no earlier
        // session, so a new one starts. For example, with a 30 s timeout, a stored end of 1000 and
        // a start of 40000, the gap is 39000 > 30000, so a new session starts.
        boolean startNew = false;
        if (!CrashConfig.canReport(context)) {
            Logger.warn(strings[5], strings[8]);
        } else {
            if (reporter.firstRun) {
                reporter.firstRun = false;
                Logger.debug(strings[5], strings[9]);
                long lastEnd = PrefsStore.getInstance().getLong(context, strings[0], -1L);
                long gap = reporter.startTime - lastEnd;
                if (lastEnd == -1L || gap > reporter.timeoutSeconds * 1000L) {
                    startNew = true;
                }
            } else if (reporter.startTime - reporter.endTime > reporter.timeoutSeconds * 1000L) {
                startNew = true;
            }
            reporter.shouldReport = startNew;
            if (reporter.shouldReport) {
                Logger.debug(strings[5], strings[1]);
                // The batch puts the new session object first, followed by the previous cached
                // report if there is one.
                JSONArray array = new JSONArray();
                JSONObject report = reporter.buildReport(context, reporter.startTime);
                if (report != null) {
                    array.put(report);
                }
                JSONObject cached;
                // The cache is read and cleared under the lock, so handleSessionEnd can't write a
                // report between the read and the clear.
                synchronized (reporter.lock) {
                    cached = reporter.getCachedReport(context);
                    if (cached != null && cached.length() > 0) {
                        try {
                            // The cached report is tagged with a different type value than the new
                            // session object and gets a fresh report time before it is queued.
                            cached.put(strings[3], strings[6]);
                            cached.put(strings[2], DeviceInfo.getReportTime());
                        } catch (Exception ignored) {
                            ;
                        }
                        // Writing null to the cache file, dropping reportObject and replacing
                        // durations means the next session end starts from an empty report. The
                        // old page entries leave inside the cached object.
                        ReportCache.writeFile(context, strings[7], null);
                        reporter.reportObject = null;
                        reporter.durations = new ArrayList<>();
                    }
                }
                if (cached != null && cached.length() > 0) {
                    array.put(cached);
                }
                // cacheReports is called even when the array is empty, which happens when
                // buildReport returned null and no cached report existed.
                ReportCache.cacheReports(context, array);
            } else {
                // If no new session starts, the ID saved by an earlier buildReport is reused, so
                // later end reports carry the same session ID.
                reporter.sessionId = PrefsStore.getInstance().getString(context, strings[4], null);
            }
        }
    }

    /**
     * Splits the platform string and stores the first two pieces under two report keys. Both
     * handlers call it, so the session object and the end report carry the same fields.
     */
    private static void addPlatformInfo(JSONObject obj) throws JSONException {
        String platform = PlatformInfo.get();
        String p1 = platform.split("")[0];
        String p2 = platform.split("")[1];
        obj.put(strings[22], p1);
        obj.put(strings[23], p2);
    }

    // Stores the end time and writes the collected page durations into the cached report.
    static void handleSessionEnd(SessionReporter reporter, Context context) {
        // A null context makes the whole method a no-op. Otherwise the end time is stored under
        // two keys; strings[0] is the key handleSessionStart reads on its first run.
        int i = 0;
        if (context != null) {
            synchronized (reporter.lock) {
                PrefsStore.getInstance().putLong(context, strings[0], reporter.endTime);
                PrefsStore.getInstance().putLong(context, strings[10], reporter.endTime);
                if (reporter.needLoad) {
                    reporter.needLoad = false;
                    // Merging happens only when no new session was just reported; after a new
                    // session start, the cache was already moved into the batch.
                    if (!reporter.shouldReport && reporter.getCachedReport(context) != null) {
                        JSONArray pages = reporter.getCachedReport(context).optJSONArray(strings[12]);
                        if (pages != null) {
                            // Put the durations read from the cache before the ones collected in memory
                            ArrayList<AppListSource> list = new ArrayList<>();
                            for (int index = 0; index < pages.length(); index++) {
                                try {
                                    JSONObject page = pages.optJSONObject(index);
                                    if (page != null) {
                                        Iterator<String> keys = page.keys();
                                        if (keys.hasNext()) {
                                            String name = keys.next();
                                            long timeLength = page.getLong(name);
                                            list.add(new AppListSource(name, timeLength));
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error(strings[5], e.getMessage());
                                }
                            }
                            list.addAll(reporter.durations);
                            // The merged list replaces durations, so the in-memory list now holds
                            // both the old cached entries and the new ones.
                            reporter.durations = new ArrayList<>();
                            reporter.durations.addAll(list);
                        }
                    }
                }
                JSONObject report = reporter.getCachedReport(context);
                if (report == null) {
                    report = new JSONObject();
                }
                // Every entry in durations, old and new, becomes a one-key object mapping page
                // name to seconds, so the page array in the report is rewritten in full each time.
                JSONArray durationArray = new JSONArray();
                for (; i < reporter.durations.size(); i++) {
                    AppListSource ds = reporter.durations.get(i);
                    JSONObject entry = new JSONObject();
                    try {
                        entry.put(ds.pageName, ds.duration);
                        durationArray.put(entry);
                    } catch (JSONException ignored) {
                        ;
                    }
                }
                // When durations is empty, any page array already in the cached report is left
                // unchanged.
                if (durationArray.length() > 0) {
                    try {
                        report.put(strings[12], durationArray);
                    } catch (JSONException ignored) {
                        ;
                    }
                }
                // Nothing is written when there are no durations and no cached report.
                if (report.length() > 0) {
                    try {
                        // If no session start is stored (0), the duration is endTime minus
                        // savedStartTime in seconds, or 10 when that difference isn't positive,
                        // and savedStartTime becomes the stored start. Otherwise integer division
                        // truncates: a stored start of 100000 and an end of 165500 give 65.
                        long sessionStart = PrefsStore.getInstance().getLong(context, strings[14], 0L);
                        long timeLength = 10L;
                        if (sessionStart == 0L) {
                            long elapsed = reporter.endTime - reporter.savedStartTime;
                            if (elapsed > 0L) {
                                timeLength = elapsed / 1000L;
                            }
                            PrefsStore.getInstance().putLong(context, strings[14], reporter.savedStartTime);
                        } else {
                            timeLength = (reporter.endTime - sessionStart) / 1000L;
                        }
                        report.put(strings[13], timeLength);
                        report.put(strings[2], DeviceInfo.getReportTime());
                        report.put(strings[4], reporter.sessionId);
                        addPlatformInfo(report);
                    } catch (Exception ignored) {
                        ;
                    }
                    reporter.reportObject = report;
                    if (reporter.reportObject != null) {
                        try {
                            // ReportCache is given the report's size in bytes, encoded with the
                            // charset named by strings[11], before the report is written.
                            ReportCache.trimCache(context, reporter.reportObject.toString().getBytes(strings[11]).length);
                        } catch (UnsupportedEncodingException ignored) {
                            ;
                        } catch (Exception e) {
                            Logger.error(strings[5], e.getMessage());
                        }
                    }
                    // The write stays inside the lock, so a concurrent handleSessionStart sees
                    // either the previous report or this one, never a partial state.
                    ReportCache.writeFile(context, strings[7], report);
                }
            }
        }
    }

    /**
     * A context is accepted only if it is not null and not an Application. Callers take the page
     * name from the context's class, which an Application context would not identify; the rejected
     * method name is appended to the alert.
     */
    private boolean checkContext(Context ctx, String method) {
        boolean valid = false;
        if (!this.initialized) {
            Logger.info(strings[5], strings[18]);
        } else if (ctx == null) {
            Logger.info(strings[5], strings[17]);
        } else if (ctx instanceof Application) {
            Logger.alert(strings[5], strings[16] + method);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Loads lazily. If ReportCache.readCache returns null, reportObject stays null and the next
     * call reads again.
     */
    final JSONObject getCachedReport(Context context) {
        if (this.reportObject == null) {
            this.reportObject = ReportCache.readCache(context, strings[7]);
        }

        return this.reportObject;
    }

    /**
     * running is cleared just before the test, so every accepted resume takes the start branch: it
     * records the start time, uses the context's class name as the page, and queues a ResumeTask.
     */
    public final void onResume(Context context) {
        if (this.checkContext(context, strings[28])) {
            enabled = true;
            try {
                this.running = false;
            } catch (ClassCastException ignored) {
                ;
            } catch (Exception ignored) {
                ;
            }

            if (this.running) {
                Logger.debug(strings[5], strings[29]);
            } else {
                this.running = true;
                this.startTime = System.currentTimeMillis();
                this.currentPage = context.getClass().getName();

                try {
                    // If the executor rejects the task, the exception is swallowed and the timing
                    // fields are still updated.
                    this.executor.execute(new ResumeTask(this, context));
                } catch (Exception ignored) {
                    ;
                }

            }
        }
    }

    /**
     * Unlike onResume, no context check is made, and a call while a page is already running is
     * only logged. The caller-given name becomes the page that onPageStop must match.
     */
    public final void onPageStart(Context context, String name) {
        if (this.running) {
            Logger.debug(strings[5], strings[15]);
        } else {
            this.running = true;
            this.currentPage = name;
            this.startTime = System.currentTimeMillis();

            try {
                this.executor.execute(new PageStartTask(this, context));
            } catch (Exception ignored) {
                ;
            }

        }
    }

    /**
     * running is set just before the test, so an accepted pause always reaches the page
     * comparison. A duration is recorded only when the paused context's class equals the current
     * page; for example, a start of 10000 and an end of 72900 give 62 seconds.
     */
    public final void onPause(Context context) {
        if (this.checkContext(context, strings[19])) {
            paused = true;

            try {
                this.running = true;
            } catch (ClassCastException ignored) {
                ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!this.running) {
                Logger.debug(strings[5], strings[20]);
            } else {
                this.running = false;
                if (this.currentPage != null && this.currentPage.equals(context.getClass().getName())) {
                    this.endTime = System.currentTimeMillis();
                    long timeLength = (this.endTime - this.startTime) / 1000L;
                    AppListSource ds = new AppListSource(this.currentPage, timeLength);
                    this.durations.add(ds);
                    // The start time is kept for handleSessionEnd in case no session start was
                    // stored.
                    this.savedStartTime = this.startTime;

                    try {
                        this.executor.execute(new PauseTask(this, context));
                    } catch (Exception ignored) {
                        ;
                    }

                } else {
                    Logger.info(strings[5], strings[21]);
                }
            }
        }
    }

    /**
     * Matches the stop by the given name instead of a context class, and does not update
     * savedStartTime. A name mismatch still clears running but records no duration.
     */
    public final void onPageStop(Context context, String name) {
        if (!this.running) {
            Logger.debug(strings[5], strings[27]);
        } else {
            this.running = false;
            if (this.currentPage != null && this.currentPage.equals(name)) {
                this.endTime = System.currentTimeMillis();
                long timeLength = (this.endTime - this.startTime) / 1000L;
                AppListSource ds = new AppListSource(this.currentPage, timeLength);
                this.durations.add(ds);

                try {
                    this.executor.execute(new PageStopTask(this, context));
                } catch (Exception ignored) {
                    ;
                }

            } else {
                Logger.alert(strings[5], strings[26]);
            }
        }
    }

    /**
     * Records the open page's time so far without clearing running or currentPage. If no page has
     * ever started, nothing happens, and any exception, including a rejected task, is swallowed.
     */
    public final void flush(Context context) {
        try {
            if (this.currentPage == null) {
                return;
            }

            if (this.running) {
                this.endTime = System.currentTimeMillis();
                long timeLength = (this.endTime - this.startTime) / 1000L;
                AppListSource ds = new AppListSource(this.currentPage, timeLength);
                this.durations.add(ds);
                this.executor.execute(new FlushTask(this, context));
            }
        } catch (Exception ignored) {
            ;
        }

    }
}
