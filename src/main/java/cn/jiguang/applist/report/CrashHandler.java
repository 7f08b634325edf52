/*
 * Installs itself as the default uncaught-exception handler and keeps a JSON array of crash
 * records in an app-private file. On a crash while enabled, it merges the stack trace into that
 * array, rewrites the file, starts an UploadThread, waits briefly for it, and then passes the
 * throwable to the handler that was installed before it. Records with identical stack-trace text
 * are merged by bumping a count and are moved to the end. reportEvent turns the stored file into a
 * report, queues it with ReportCache and deletes the file. register must be given a Context before
 * a crash so records can be read and written.
 */
package cn.jiguang.applist.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.jiguang.appinfo.DeviceInfo;
import cn.jiguang.appinfo.StringUtils2;
import cn.jiguang.core.config.CrashConfig;
import cn.jiguang.core.config.SdkInfo;
import cn.jiguang.sdk.report.ReportCache;
import cn.jiguang.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Decoded once at class load; its entries serve as JSON keys, log tags, log messages and the
     * record file name.
     */
    private static final String[] strings;
    private static CrashHandler instance;
    Context context;
    /**
     * Captured on the first register call only, so calling register again never makes this handler
     * its own delegate.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Starts from the persisted CrashConfig value; enable and disable write changes back.
     */
    public boolean enabled = true;

    static {
        // XOR-encoded string table, decoded with a repeating five-value key
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            // The key cycles through five values by character position, so positions 0, 5 and 10
            // share one key.
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 58;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 50;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            // Interning lets equal decoded strings share one pooled instance.
            encoded[n] = new String(chars).intern();
        }
        strings = encoded;
        // Created eagerly at class load, so getInstance needs no lazy setup or locking.
        instance = new CrashHandler();
    }

    private CrashHandler() {
        enabled = CrashConfig.isEnabled();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Prefixes str to e.toString() and scans the resulting lines from last to first. It returns
     * the first line that ends with either of two suffixes, or the whole message when there are no
     * lines, none match, or splitting throws.
     */
    private static String findCrashLine(Throwable e, String str) {
        String msg = new StringBuilder(String.valueOf(str)).append(e.toString()).toString();
        try {
            String[] lines = msg.split("");
            if (lines.length > 1) {
                for (int i = lines.length - 1; i >= 0; i--) {
                    if (lines[i].endsWith(strings[25]) || lines[i].endsWith(strings[24])) {
                        return lines[i];
                    }
                }
            }
        } catch (NullPointerException e2) {
        } catch (PatternSyntaxException e3) {
        }
        return msg;
    }

    /**
     * The context parameter supplies the device id, while this.context supplies package version
     * data. A null array is replaced with a new one.
     */
    private JSONArray buildCrashRecords(Context context, JSONArray jSONArray, Throwable e, String str) {
        StringWriter info = new StringWriter();
        e.printStackTrace(new PrintWriter(info));
        String writer = info.toString();
        if (jSONArray == null) {
            jSONArray = new JSONArray();
        }
        try {
            // The SDK time offset is added to the wall clock, so stored times share the SDK's
            // adjusted time base.
            long r = SdkInfo.getTimeOffset();
            int i = 0;
            JSONObject jSONObject = null;
            // look for an existing record with the same stack trace and bump its count
            while (i < jSONArray.length()) {
                jSONObject = jSONArray.optJSONObject(i);
                // The full printed stack trace is the dedupe key, so the same exception thrown
                // from different call paths gives separate records.
                if (jSONObject == null || !writer.equals(jSONObject.getString(strings[13]))) {
                    jSONObject = null;
                    i++;
                } else {
                    // A record whose count is 3 becomes 4, and its time is refreshed.
                    jSONObject.put(strings[10], jSONObject.getInt(strings[10]) + 1);
                    jSONObject.put(strings[9], System.currentTimeMillis() + r);
                    break;
                }
            }
            if (jSONObject != null) {
                // move the updated record to the end
                jSONArray = removeRecordAt(jSONArray, i);
                jSONArray.put(jSONObject);
                return jSONArray;
            }
            jSONObject = new JSONObject();
            jSONObject.put(strings[9], r + System.currentTimeMillis());
            jSONObject.put(strings[13], writer);
            jSONObject.put(strings[12], findCrashLine(e, str));
            jSONObject.put(strings[10], 1);
            // The device id is added when either context is non-null, but it is looked up with the
            // parameter.
            if (!(this.context == null && context == null)) {
                jSONObject.put(strings[14], DeviceInfo.getDeviceId(context));
            }
            if (this.context != null) {
                // Flag 1 is PackageManager.GET_ACTIVITIES. A null versionName falls back to a
                // fixed table entry, and versionCode is stored as text.
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                if (packageInfo != null) {
                    String str2;
                    if (packageInfo.versionName == null) {
                        str2 = strings[15];
                    } else {
                        str2 = packageInfo.versionName;
                    }
                    str = "" + packageInfo.versionCode;
                    jSONObject.put(strings[8], str2);
                    jSONObject.put(strings[11], str);
                }
            }
            jSONArray.put(jSONObject);
            return jSONArray;
        } catch (JSONException e3) {
        } catch (Throwable th2) {
        }
        // If JSON or package lookup fails, the array is returned as built so far, and a new record
        // may be left unappended.
        return jSONArray;
    }

    /**
     * Returns a fresh copy without the given index. An index out of range copies every element,
     * and null stays null.
     */
    private static JSONArray removeRecordAt(JSONArray recordsJA, int index) {
        if (recordsJA == null) {
            return null;
        }
        JSONArray newJA = new JSONArray();
        for (int i = 0; i < recordsJA.length(); i++) {
            if (i != index) {
                try {
                    newJA.put(recordsJA.get(i));
                } catch (JSONException e) {
                }
            }
        }
        return newJA;
    }

    /**
     * Only the event type in strings[4] triggers a report. It needs a non-null context and
     * CrashConfig permission, and the file is cleared only after a report is built and queued.
     */
    public static void reportEvent(Context context, String eventType, String record) {
        Logger.debug(strings[1], new StringBuilder(strings[6]).append(eventType).append(strings[5]).append(record).toString());
        if (StringUtils2.isEmpty(eventType)) {
            Logger.debug(strings[1], strings[0]);
        } else if (eventType.equals(strings[4])) {
            CrashHandler instance = getInstance();
            if (context == null) {
                Logger.warn(strings[1], strings[3]);
            } else if (CrashConfig.isReportAllowed(context)) {
                JSONObject buildReport = buildReport(context);
                if (buildReport != null) {
                    ReportCache.enqueueReport(context, buildReport);
                    clearRecords(context);
                }
            }
        } else {
            Logger.warn(strings[1], strings[2]);
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is replaced with the whole array. Write failures
     * are swallowed, and a null context drops the records.
     */
    private static void saveRecords(Context context, JSONArray records) {
        String recordsStr = records.toString();
        if (recordsStr != null && recordsStr.length() > 0) {
            if (context == null) {
                return;
            }
            try {
                FileOutputStream os = context.openFileOutput(strings[7], 0);
                os.write(recordsStr.getBytes());
                os.flush();
                os.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            }
        }
    }

    /**
     * The result of delete is not checked.
     */
    public static void clearRecords(Context context) {
        if (context == null) {
            Logger.warn(strings[1], strings[21]);
            return;
        }
        File file = new File(context.getFilesDir(), strings[7]);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null when no records are stored. A JSON failure partway through still returns the
     * partly filled object. The type field reuses the same table entry that reportEvent matches.
     */
    public static JSONObject buildReport(Context context) {
        JSONArray records = loadRecords(context);
        JSONObject reportJO = null;
        if (records != null) {
            reportJO = new JSONObject();
            try {
                reportJO.put(strings[19], records);
                reportJO.put(strings[17], SdkInfo.getUid());
                reportJO.put(strings[16], strings[4]);
                reportJO.put(strings[20], DeviceInfo.getDeviceId(context));
                JSONObject extraJO = ExtraInfoCollector.collect(context);
                if (extraJO != null && extraJO.length() > 0) {
                    reportJO.put(strings[18], extraJO);
                }
            } catch (JSONException e) {
            } catch (Exception e2) {
            }
        }
        return reportJO;
    }

    /**
     * Reads the file in 1024-byte chunks and parses the result as one JSON array. It returns null
     * if the file is missing, empty or unparsable, and any exception is printed rather than
     * thrown.
     */
    private static JSONArray loadRecords(Context context) {
        JSONArray recordsJA = null;
        File file = new File(context.getFilesDir(), strings[7]);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = context.openFileInput(strings[7]);
                byte[] buffer = new byte[1024];
                int readed;
                StringBuffer sbuffer = new StringBuffer();
                while (true) {
                    readed = in.read(buffer);
                    if (readed == -1) {
                        break;
                    }
                    sbuffer.append(new String(buffer, 0, readed));
                }
                if (sbuffer.toString().length() > 0) {
                    recordsJA = new JSONArray(sbuffer.toString());
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        return recordsJA;
    }

    /**
     * Keeps the context for later crash writes and installs this object as the process-wide
     * default handler.
     */
    public final void register(Context context) {
        this.context = context;
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Persists only on a real state change, so repeated calls do not rewrite the config.
     */
    public final void enable(Context context) {
        this.context = context;
        if (!this.enabled) {
            this.enabled = true;
            CrashConfig.setEnabled(context, this.enabled);
        }
    }

    public final void disable(Context context) {
        this.context = context;
        if (this.enabled) {
            this.enabled = false;
            CrashConfig.setEnabled(context, this.enabled);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (this.enabled) {
            Logger.debug(strings[1], strings[22]);
            // The stored records are loaded first, so this crash is merged with the earlier ones.
            JSONArray contentArray = buildCrashRecords(this.context, loadRecords(this.context), ex, "");
            // Deleting the file before saving leaves exactly the merged array on disk.
            clearRecords(this.context);
            saveRecords(this.context, contentArray);
            Thread thread2 = new UploadThread(this);
            thread2.start();
            try {
                // The wait is capped at two seconds so a slow upload cannot hold up the delegated
                // handler for long.
                thread2.join(2000);
            } catch (InterruptedException e) {
            }
        } else {
            Logger.debug(strings[1], strings[23]);
        }
        // This check skips delegation when the captured handler is this object, which would
        // otherwise call itself.
        if (this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
        throw new RuntimeException(ex);
    }
}
