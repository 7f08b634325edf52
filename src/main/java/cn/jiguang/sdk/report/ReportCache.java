/*
 * Keeps a list of pending JSON reports both in a private app file and in the static `cache` field,
 * and uploads them in size-limited batches. The enqueue methods hand report arrays to a
 * single-thread executor as ReportTask jobs. sendReports appends new reports to the cached list
 * and only stores them when the device is offline. When online, it splits the list into batches,
 * adds identity fields, posts each batch through ReportClient.post, and rewrites or clears the
 * file according to each result code. writeFile serializes all file writes under `lock`, while
 * `cache` is assigned by several methods without it. Helper methods derive id and key strings from
 * the uid and token hashes and resolve the upload base URL.
 */
package cn.jiguang.sdk.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.log.Logger;
import cn.jiguang.sdk.Constants;
import cn.jiguang.sdk.config.CrashConfig;
import cn.jiguang.sdk.config.ExtensionConfig;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.appinfo.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
    /**
     * Every entry comes from decode at class init, and all message text, JSON keys, charset names
     * and file keys below are read by index from here, so indices must stay in step with their
     * uses.
     */
    static final String[] strings;
    static final String TAG;
    /**
     * Starts empty. getBaseUrl fills it lazily from CrashConfig, and setBaseUrl stores a
     * normalized value.
     */
    private static String baseUrl;
    private static String domain;
    private static String suffix;
    private static final String pathPrefix;
    /**
     * Tasks submitted by enqueueReports run one at a time in submission order.
     */
    private static ExecutorService executor;
    /**
     * In-memory copy of the object last stored under the strings[3] file key; null means not
     * loaded yet or cleared, and sendReports reloads it from the file in that case.
     */
    public static JSONObject cache;
    /**
     * Guards only the file write inside writeFile; `cache` itself is assigned outside it.
     */
    private static Object lock;

    static {
        // Must be built first, because pathPrefix below reads strings[8].
        strings = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")
        };
        TAG = ReportCache.class.getSimpleName();
        baseUrl = "";
        domain = decode("");
        suffix = decode("");
        pathPrefix = new StringBuilder(strings[8]).append(domain).toString();
        executor = Executors.newSingleThreadExecutor();
        cache = null;
        lock = new Object();
    }

    // XORs each character with a five-value repeating mask
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask depends only on position modulo 5, so positions 0 and 5 share a mask; since
            // XOR is its own inverse, decoding a result again returns the input.
            switch (i % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        // Interning lets equal decoded values share one String instance.
        return new String(chars).intern();
    }

    /**
     * Returns the uid followed by a hash of the uid concatenated with the hashed token, e.g. uid
     * 123 gives "123" plus that checksum. Returns null when the uid is 0 or the hash comes back
     * empty.
     */
    public static String buildId() {
        long development = CrashConfig.getUid(null);
        if (development == 0) {
            Logger.debug(TAG, strings[44]);
            return null;
        }

        String checksum = DeviceInfo.hash(development + DeviceInfo.hash(CrashConfig.getToken(null)));
        if (!StringUtils2.isEmpty(checksum)) {
            return development + "" + checksum;
        }
        return null;
    }

    /**
     * Performs a blocking DNS lookup of strings[8]. If the lookup throws, it falls back to the
     * configured base URL; otherwise it builds strings[7] + strings[8] + suffix.
     */
    public static String getAddress(int seed) {
        try {
            InetAddress.getByName(strings[8]);
        } catch (Exception e) {
            Logger.debug(TAG, strings[6], e);
            return getBaseUrl();
        }
        return new StringBuilder(strings[7]).append(strings[8]).append(suffix).toString();
    }

    /**
     * The parameter shadows the field. Empty input returns "" and leaves the stored URL unchanged.
     * Otherwise strings[20] is prefixed and suffix appended only when missing, so passing an
     * already normalized URL returns it as is.
     */
    public static String setBaseUrl(String baseUrl) {
        if (StringUtils2.isEmpty(baseUrl)) {
            Logger.warn(TAG, strings[19]);
            baseUrl = "";
        } else {
            if (!baseUrl.startsWith(strings[20])) {
                baseUrl = new StringBuilder(strings[20]).append(baseUrl).toString();
            }
            if (!baseUrl.endsWith(suffix)) {
                baseUrl += suffix;
            }
            ReportCache.baseUrl = baseUrl;
            Logger.verbose(TAG, new StringBuilder(strings[18]).append(baseUrl).toString());
        }
        return baseUrl;
    }

    /**
     * Works like buildId, but the hash also covers the gzip-and-encode form of value, so the key
     * changes with the content. Returns null for empty value, uid 0 or an empty hash.
     */
    public static String buildKey(String value, int seed) {
        if (StringUtils2.isEmpty(value)) {
            Logger.debug(TAG, strings[17]);
            return null;
        }
        String gzipEncode = gzipEncode(value);
        long keyVerType = CrashConfig.getUid(null);
        if (keyVerType == 0) {
            Logger.debug(TAG, strings[16]);
            return null;
        }

        String checksum = DeviceInfo.hash(keyVerType + DeviceInfo.hash(CrashConfig.getToken(null)) + gzipEncode);
        if (!StringUtils2.isEmpty(checksum)) {
            return keyVerType + "" + checksum;
        }
        return null;
    }

    // Splits the reports, newest first, into batches of at most 40 KB and stops once 200 KB in total is passed
    private static ArrayList<JSONArray> splitBatches(JSONArray originArray, int unSendDataSize) {
        JSONObject origin;
        JSONArray batchArray = new JSONArray();
        ArrayList<JSONArray> batchArrayList = new ArrayList<>();
        int byteLen;
        int totalSize = 0;
        int batchSize = 0;
        int limitDataSize = 40960;   //40*1024
        int limitPostSize = 200 * 1024;

        if (originArray == null || originArray.length() <= 0) {
            return batchArrayList;
        }

        // Walks from the last index down, so the most recently appended reports go into the first
        // batch.
        for (int i = originArray.length() - 1; i >= 0; i--) {
            origin = originArray.optJSONObject(i);
            if (origin == null) {
                continue;
            }
            try {
                byteLen = origin.toString().getBytes(strings[0]).length;
                totalSize += byteLen;
                // The report that pushes the running total past 200 KB is still added to the
                // current batch before returning, so that last batch can exceed 40 KB, and older
                // reports are left out of the result.
                if (totalSize > limitPostSize) {
                    batchArray.put(origin);
                    batchArrayList.add(batchArray);
                    return batchArrayList;
                }
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
                continue;
            }
            // Starts a new batch when this report would push the current one past 40 KB. The
            // closed batch is added even when empty: a lone 50 KB first report gives 0+50 KB > 40
            // KB, so an empty array is added, then a batch holding only that report. sendReports
            // discards such empty batches.
            if (batchSize + byteLen > limitDataSize) {
                try {
                    batchArrayList.add(batchArray);
                    batchArray = new JSONArray();
                    batchArray.put(origin);
                } catch (Exception e0) {
                    Logger.error(TAG, e0.getMessage());
                }
                batchSize = byteLen;
            } else {
                batchSize += byteLen;
                try {
                    batchArray.put(origin);
                } catch (Exception e1) {
                    Logger.error(TAG, e1.getMessage());
                }
            }
        }
        // Adds the last open batch, which the loop never closes.
        if (batchArray.length() > 0) {
            batchArrayList.add(batchArray);
        }
        return batchArrayList;
    }

    public static JSONObject readCache(Context context, String pathKey) {
        byte[] all;
        String json;
        if (pathKey == null || pathKey.length() <= 0) {
            Logger.debug(TAG, strings[33]);
            return null;
        }
        // The file is opened by pathKey itself; name from getFileName is used only in log text.
        String name = getFileName(pathKey);
        if (context == null) {
            Logger.debug(TAG, new StringBuilder(strings[39]).append(name).toString());
            return null;
        }

        FileInputStream inputFileStream = null;
        try {
            inputFileStream = context.openFileInput(pathKey);
            // Sizes the buffer from available() plus one and fills it with a single read call.
            all = new byte[(inputFileStream.available() + 1)];
            inputFileStream.read(all);
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, new StringBuilder(strings[38]).append(name).append(strings[32]).append(e.getMessage()).toString());
            return null;
        } catch (IOException e2) {
            Logger.debug(TAG, new StringBuilder(strings[36]).append(name).append(strings[41]).append(e2.getMessage()).toString());
            return null;
        } finally {
            // Closes the stream before parsing, whether the read succeeded or not.
            closeQuietly(inputFileStream);
        }

        // Returns null on empty text or invalid JSON, so callers treat a corrupt file like a
        // missing one.
        try {
            json = new String(all, strings[0]);
            if (StringUtils2.isEmpty(json)) {
                Logger.debug(TAG, name + strings[35]);
                return null;
            }
            return new JSONObject(json);
        } catch (UnsupportedEncodingException e3) {
            Logger.debug(TAG, new StringBuilder(strings[37]).append(name).append(strings[41]).append(e3.getMessage()).toString());
            return null;
        } catch (JSONException e6) {
            Logger.debug(TAG, new StringBuilder(strings[34]).append(name).append(strings[40]).append(e6.getMessage()).toString());
            return null;
        }
    }

    /**
     * Empties the strings[43] file, clears the memory copy and the cache file, then writes the
     * cache file empty once more.
     */
    public static void reset(Context context) {
        Logger.debug(TAG, strings[42]);
        writeFile(context, strings[43], null);
        clearCache(context);
        writeFile(context, strings[3], null);
    }

    /**
     * Drops the oldest entries so that the cache plus `amount` new bytes stays within 200 KB. If
     * `amount` alone reaches 200 KB, everything is cleared. Example: a 190 KB cache plus 20 KB
     * gives an overflow of 10 KB. With 4 KB entries, the running total before each check is 0, 4
     * and 8 KB, so three entries are dropped, and the fourth is kept once the total reaches 12 KB.
     */
    public static void trimCache(Context context, int amount) {
        if (cache == null) {
            return;
        }
        JSONObject jSONObject = cache;
        if (amount >= 200 * 1024) {
            clearCache(context);
            return;
        } else {
            int len = 0;
            try {
                // If encoding fails, len stays 0 and only `amount` counts toward the limit.
                len = jSONObject.toString().getBytes(strings[5]).length;
            } catch (UnsupportedEncodingException e) {
            }
            amount = (len + amount) - (200 * 1024);
            if (amount <= 0) {
                return;
            }
        }
        JSONArray sub1 = jSONObject.optJSONArray(strings[4]);
        if (sub1 != null && sub1.length() > 0) {
            try {
                JSONArray value = new JSONArray();
                int increment = 0;
                // Entries are kept only once the bytes already skipped reach the overflow, so the
                // front (oldest) entries go first.
                for (int i = 0; i < sub1.length(); i++) {
                    JSONObject delete = sub1.getJSONObject(i);
                    if (delete != null) {
                        if (increment >= amount) {
                            value.put(delete);
                        }
                        increment += delete.toString().getBytes(strings[5]).length;
                    }
                }
                if (value.length() > 0) {
                    // Edits the same object `cache` points to, then rewrites the file.
                    jSONObject.put(strings[4], value);
                } else {
                    // With nothing left, both the memory copy and the file are emptied, since
                    // writeFile writes "" for null.
                    jSONObject = null;
                }
                cache = jSONObject;
                writeFile(context, strings[3], jSONObject);
            } catch (JSONException e2) {
            } catch (UnsupportedEncodingException e3) {
            }
        }
    }

    /**
     * Queues the reports with an empty report path.
     */
    public static void cacheReports(Context context, JSONArray data) {
        enqueueReports(context, data, "");
    }

    /**
     * Posts the array directly on the calling thread and never reads or writes the cache file. The
     * callback gets 0 only when post returns 200 and -1 for every failure, including invalid
     * input.
     */
    public static void cacheReportsWithCallback(Context context, JSONArray array, ReportCallback callback) {
        Logger.verbose(TAG, strings[13]);
        JSONObject data = new JSONObject();
        if (context == null || array == null || array.length() <= 0) {
            Logger.warn(TAG, new StringBuilder(strings[10]).append(context).append(strings[12]).append(array).toString());
            if (callback != null) {
                callback.onResult(-1);
                return;
            }
            return;
        }

        try {
            Logger.debug(TAG, new StringBuilder(strings[14]).append(array.toString().getBytes(strings[5]).length).toString());
        } catch (UnsupportedEncodingException e) {
        }

        try {
            data.put(strings[4], array);
        } catch (JSONException e2) {
            Logger.debug(TAG, new StringBuilder(strings[15]).append(e2).toString());
            if (callback != null) {
                callback.onResult(-1);
                return;
            }
            return;
        }

        // An identity fill that returns false or throws fails the whole call before anything is
        // posted.
        try {
            if (!fillReportInfo(data, context)) {
                if (callback != null) {
                    callback.onResult(-1);
                }
                return;
            }
        } catch (Exception e4) {
            Logger.debug(TAG, new StringBuilder(strings[9]).append(e4).toString());
            if (callback != null) {
                callback.onResult(-1);
                return;
            }
            return;
        }

        try {
            // Tries an indented dump first and falls back to compact text if indenting throws.
            Logger.dump(TAG, new StringBuilder(strings[11]).append(data.toString(1)).toString());
        } catch (JSONException e3) {
            Logger.dump(TAG, new StringBuilder(strings[11]).append(data.toString()).toString());
        }

        int result = ReportClient.post(context, data, true);

        if (callback != null) {
            callback.onResult(result == 200 ? 0 : -1);
        }
    }

    /**
     * Returns immediately. A null context or an empty array is only logged, and nothing is queued.
     */
    public static void enqueueReports(Context context, JSONArray reports, String reportPath) {
        if (context == null) {
            Logger.debug(TAG, strings[61]);
        } else if (reports == null || reports.length() <= 0) {
            Logger.debug(TAG, strings[62]);
        } else {
            executor.execute(new ReportTask(context, reports, reportPath));
        }
    }

    public static void enqueueReport(Context context, JSONObject report) {
        JSONArray array = new JSONArray().put(report);
        enqueueReports(context, array, "");
    }

    public static void enqueueReportWithTag(Context context, JSONObject report, String reportPath) {
        JSONArray array = new JSONArray().put(report);
        enqueueReports(context, array, reportPath);
    }

    /**
     * Flattens every remaining batch back into one array under strings[4], replacing the single
     * batch placed there during sending, and persists it. Identity fields already added by
     * fillReportInfo are stored along with it. With no batches, the cache is cleared and then
     * rewritten holding an empty array.
     */
    private static void writeCacheList(Context context, JSONObject jsonObject, ArrayList<JSONArray> batchArr) {
        JSONArray jsonArray = new JSONArray();

        if (batchArr.size() <= 0) {
            clearCache(context);
        } else {
            for (int i = 0; i < batchArr.size(); i++) {
                JSONArray array = batchArr.get(i);
                for (int j = 0; j < array.length(); j++) {
                    if (array.optJSONObject(j) != null) {
                        jsonArray.put(array.optJSONObject(j));
                    }
                }
            }
        }

        try {
            jsonObject.put(strings[4], jsonArray);
        } catch (JSONException e) {
        }
        cache = jsonObject;
        writeFile(context, strings[3], jsonObject);
    }

    /**
     * Called after a batch is finished. With one batch left, that batch is taken to be the
     * finished one, so the whole cache is cleared. With more, it removes delData from the caller's
     * list, which shrinks sendReports' `remaining`, and stores the rest. A null delData or an
     * empty list changes nothing.
     */
    static void removeBatchAndSave(Context context, JSONObject jsonObject, JSONArray delData, ArrayList<JSONArray> jsonArrayList) {

        if (jsonArrayList.size() == 1) {
            clearCache(context);
        } else if (delData != null && jsonArrayList.size() > 1) {
            jsonArrayList.remove(delData);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < jsonArrayList.size(); i++) {
                JSONArray array = jsonArrayList.get(i);
                for (int j = 0; j < array.length(); j++) {
                    if (array.optJSONObject(j) != null) {
                        jsonArray.put(array.optJSONObject(j));
                    }
                }
            }

            try {
                jsonObject.put(strings[4], jsonArray);
            } catch (JSONException e) {
            }
            cache = jsonObject;
            writeFile(context, strings[3], jsonObject);
        }
    }

    /**
     * Close failures are swallowed so cleanup never throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Replaces the private file named pathKey with the JSON text, or with an empty string for
     * null, because MODE_PRIVATE overwrites. Returns true only when the write succeeded; a failing
     * close in the finally block is ignored.
     */
    public static boolean writeFile(Context context, String pathKey, JSONObject jSONObject) {

        String jsonString;

        if (StringUtils2.isEmpty(pathKey)) {
            Logger.debug(TAG, strings[45]);
            return false;
        }

        String fileName = getFileName(pathKey);
        if (context == null) {
            Logger.debug(TAG, new StringBuilder(strings[47]).append(fileName).toString());
            return false;
        }
        // Holding the shared lock keeps two writers from interleaving bytes in the same file.
        synchronized (lock) {
            if (jSONObject != null) {
                jsonString = jSONObject.toString();
                // The verbose indented dump is produced only for the cache file key.
                if (pathKey.equals(strings[3])) {
                    try {
                        Logger.verbose(TAG, new StringBuilder(strings[51]).append(jSONObject.toString(1)).toString());
                    } catch (Exception e) {
                        Logger.debug(TAG, strings[50], e);
                    }
                }
            } else {
                jsonString = "";
            }

            FileOutputStream outputFileStream = null;
            try {
                outputFileStream = context.openFileOutput(pathKey, Context.MODE_PRIVATE);
                outputFileStream.write(jsonString.getBytes(strings[0]));
                return true;
            } catch (FileNotFoundException e) {
                Logger.debug(TAG, new StringBuilder(strings[38]).append(fileName).append(strings[48]).append(e.getMessage()).toString());
                return false;
            } catch (UnsupportedEncodingException e3) {
                Logger.debug(TAG, new StringBuilder(strings[37]).append(fileName).append(strings[52]).append(e3.getMessage()).toString());
                return false;
            } catch (IOException e2) {
                Logger.debug(TAG, new StringBuilder(strings[46]).append(fileName).append(strings[52]).append(e2.getMessage()).toString());
                return false;
            } catch (NullPointerException e4) {
                Logger.debug(TAG, new StringBuilder(strings[49]).append(fileName).append(strings[53]).append(e4.getMessage()).toString());
                return false;
            } finally {
                closeQuietly(outputFileStream);
            }
        }
    }

    // Adds identity fields to a report; false when the uid or the device id is missing
    private static boolean fillReportInfo(JSONObject origin, Context context) throws JSONException {
        // This field is written before any check, so origin is already modified even when the
        // method returns false.
        origin.put(strings[31], "");

        // A uid of 0 counts as missing and fails the fill.
        long development = CrashConfig.getUid(context);
        if (development == 0) {
            Logger.error(TAG, strings[22]);
            return false;
        }
        origin.put(strings[30], development);

        String id = DeviceInfo.getDeviceId(context);

        if (StringUtils2.isEmpty(id)) {
            Logger.error(TAG, strings[25]);
            return false;
        }
        origin.put(strings[21], id);

        // Further fields come from the ReportInfo singleton.
        ReportInfo.getInstance().fill(origin);
        origin.put(strings[27], strings[24]);
        // Extension version and appId are optional; when missing, they are only logged and the
        // fill still succeeds.
        String extensionVer = ExtensionConfig.getVersion("");

        if (!StringUtils2.isEmpty(extensionVer)) {
            origin.put(strings[26], extensionVer);
        } else {
            Logger.notice(TAG, strings[28]);
        }

        if (!StringUtils2.isEmpty(Constants.appId)) {
            origin.put(strings[23], Constants.appId);
        } else {
            Logger.notice(TAG, strings[29]);
        }
        return true;
    }

    /**
     * If the configured URL is empty, setBaseUrl leaves the field empty, so every call retries
     * CrashConfig.
     */
    private static String getBaseUrl() {
        if (StringUtils2.isEmpty(baseUrl)) {
            setBaseUrl(CrashConfig.getBaseUrl());
        }
        return baseUrl;
    }

    /**
     * Clears the memory copy first, then empties the file. If that write fails, it tries to delete
     * the file named by getFileName. With a null context, writeFile returns false, and the
     * resulting NullPointerException from deleteFile lands in the generic catch.
     */
    private static void clearCache(Context context) {
        cache = null;
        if (!writeFile(context, strings[3], null)) {
            try {
                if (context.deleteFile(getFileName(strings[3]))) {
                    Logger.error(TAG, new StringBuilder(strings[60]).append(getFileName(strings[3])).toString());
                }
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, new StringBuilder(strings[59]).append(e.getMessage()).toString());
            } catch (Exception e2) {
                Logger.error(TAG, new StringBuilder(strings[59]).append(e2.getMessage()).toString());
            }
        }
    }

    static void sendReports(Context context, JSONArray reports, String reportPath) {
        String pathKey = strings[3];
        // Loads the file only when there is no memory copy yet.
        if (cache == null) {
            cache = readCache(context, pathKey);
        }
        JSONObject cacheObject = cache;
        if (cacheObject == null) {
            cacheObject = new JSONObject();
        }
        JSONArray pending = cacheObject.optJSONArray(strings[4]);
        if (pending == null) {
            pending = new JSONArray();
        }
        try {
            // Appends new reports to the end of the pending array, which is the cached array
            // itself when one was loaded.
            if (reports != null && reports.length() > 0) {
                for (int i = 0; i < reports.length(); i++) {
                    pending.put(reports.get(i));
                }
            }
            // Offline: everything is persisted and nothing is posted.
            if (!DeviceInfo.isConnected(context)) {
                cacheObject.put(strings[4], pending);
                writeFile(context, strings[3], cacheObject);
                return;
            }
        } catch (JSONException e) {
        }
        if (pending.length() > 0) {
            ArrayList<JSONArray> batches = splitBatches(pending, 40960);
            ArrayList<JSONArray> remaining = new ArrayList<>();
            // Tracks batches not yet finished; removeBatchAndSave shrinks it, and writeCacheList
            // persists it.
            remaining.addAll(batches);
            try {
                Logger.debug(TAG, new StringBuilder(strings[14]).append(pending.toString().getBytes(strings[5]).length).toString());
            } catch (UnsupportedEncodingException e) {
            }
            Logger.debug(TAG, new StringBuilder(strings[55]).append(batches.size()).append(strings[54]).toString());
            boolean stopped = false;
            for (int i = 0; i < batches.size(); i++) {
                JSONArray batch = batches.get(i);
                // `stopped` is set by a 401 and takes effect at the start of the next iteration.
                if (stopped) {
                    return;
                }
                // Drops the empty batches that splitBatches can produce.
                if (batch.length() <= 0) {
                    remaining.remove(batch);
                } else {
                    try {
                        // During the post, cacheObject holds only this batch under strings[4]; the
                        // full list lives in `remaining`.
                        cacheObject.put(strings[4], batch);
                    } catch (JSONException e) {
                        Logger.debug(TAG, new StringBuilder(strings[15]).append(e).toString());
                        removeBatchAndSave(context, cacheObject, batch, remaining);
                        continue;
                    }
                    try {
                        // If identity data is missing, every unfinished batch is written back and
                        // sending stops, so nothing is lost.
                        if (!fillReportInfo(cacheObject, context)) {
                            writeCacheList(context, cacheObject, remaining);
                            return;
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG, new StringBuilder(strings[9]).append(e).toString());
                        writeCacheList(context, cacheObject, remaining);
                        return;
                    }
                    if (cacheObject != null) {
                        try {
                            Logger.dump(TAG, new StringBuilder(strings[11]).append(cacheObject.toString(1)).toString());
                        } catch (JSONException e) {
                            Logger.dump(TAG, new StringBuilder(strings[11]).append(cacheObject.toString()).toString());
                        }
                    }
                    int result = ReportClient.post(context, cacheObject, true);
                    // Extra result logging happens only for one specific SdkType.
                    if (!TextUtils.isEmpty(reportPath) && reportPath.equals(SdkType.JANALYTICS.name())) {
                        Logger.info(TAG, new StringBuilder().append(reportPath).append(strings[57]).append(result == 200 ? strings[56] : strings[58]).toString());
                    }
                    // -5..-2 and 200 drop the batch, -1/404/429/500 keep every batch cached, 401 clears the cache and stops
                    switch (result) {
                        case -5:
                        case -4:
                        case -3:
                        case -2:
                            removeBatchAndSave(context, cacheObject, batch, remaining);
                            break;
                        case -1:
                        case 404:
                        case 429:
                        case 500:
                            // Persists every unfinished batch, including this one, and then moves
                            // on to post the next batch.
                            writeCacheList(context, cacheObject, remaining);
                            break;
                        case 200:
                            removeBatchAndSave(context, cacheObject, batch, remaining);
                            break;
                        case 401:
                            clearCache(context);
                            stopped = true;
                            break;
                        // Any other code leaves the file as last written, and the batch stays in
                        // `remaining`.
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Replaces the memory copy and the file together, so they stay in step.
     */
    static void setCacheAndWrite(Context context, JSONObject cacheObject) {
        cache = cacheObject;
        writeFile(context, strings[3], cacheObject);
    }

    /**
     * Refreshes the stored URL through getBaseUrl before an exact comparison; returns false if
     * either side is empty.
     */
    public static boolean isSameBaseUrl(String baseUrl) {
        ReportCache.baseUrl = getBaseUrl();
        if (StringUtils2.isEmpty(baseUrl) || StringUtils2.isEmpty(ReportCache.baseUrl)) {
            return false;
        }
        return baseUrl.equals(ReportCache.baseUrl);
    }

    /**
     * Same lookup as getAddress, but with the caller's suffix. The fallback base URL does not use
     * that suffix.
     */
    public static String getAddressWithSuffix(String suffix) {
        try {
            InetAddress.getByName(strings[8]);
        } catch (Exception e) {
            return getBaseUrl();
        }
        return new StringBuilder(strings[7]).append(strings[8]).append(suffix).toString();
    }

    public static String base64Encode(String srcStr) {
        String encodeToString = null;
        try {
            // Flag 10 combines Base64.NO_WRAP (2) and URL_SAFE (8). Any exception, such as a null
            // input, yields null.
            encodeToString = Base64.encodeToString(srcStr.getBytes(), 10);
        } catch (Exception e) {
            Logger.error(strings[2], strings[1]);
        }

        return encodeToString;
    }

    private static String gzipEncode(String data) {
        try {
            byte[] bytes = data.getBytes(strings[0]);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The stream must be closed before toByteArray so the gzip trailer is written; the
            // result is then passed to DeviceInfo.encode. Returns null on failure.
            OutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes);
            gZIPOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return DeviceInfo.encode(byteArray);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }


    /**
     * Maps the cache key to strings[63] and any other non-empty key to strings[64]. The result is
     * used in log text and for deleteFile in clearCache.
     */
    private static String getFileName(String pathKey) {
        if (StringUtils2.isEmpty(pathKey)) {
            Logger.debug(TAG, strings[45]);
            return null;
        } else if (pathKey.equals(strings[3])) {
            return strings[63];
        } else {
            return strings[64];
        }
    }
}
