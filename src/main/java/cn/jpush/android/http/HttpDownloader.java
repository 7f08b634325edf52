/*
 * Fetches a URL's body as bytes over HttpURLConnection, and runs GET requests through HttpUtils,
 * each with its own retry loop and delay between attempts. downloadWithRetry repeats
 * downloadBytes, which itself retries internally with a growing sleep and checks the body length
 * against Content-Length. httpGet instead returns the HttpResponse and waits a fixed time between
 * attempts. All log tags and messages, header names and values, and one system property come from
 * the STRINGS table filled in when the class loads.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpDownloader {
    // XOR-obfuscated string table
    private static final String[] STRINGS;

    static {
        // Each entry is decoded once at class load, and callers read STRINGS by index, so moving
        // or removing an entry changes every lookup that follows it.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    /**
     * Each character is XORed with one of five keys picked by its position mod 5 (for example,
     * index 7 gives 7 % 5 = 2, so key 16), and the result is interned.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static byte[] downloadWithRetry(String srcUrl, int acceptableCode, long timeout, int count) {
        byte[] data = null;
        // The loop body is empty: the condition makes the call, so there are at most four calls.
        // Each call uses count 5 and timeout 5000, which allows up to six connection attempts per
        // call with sleeps of 5, 10, 15, 20 and 25 seconds between them.
        for (int i = 0; i < 4 && (data = downloadBytes(srcUrl, 5, 5000L)) == null; i++) {
        }
        return data;
    }

    private static byte[] downloadBytes(String srcUrl, int count, long timeout) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        int responseCode = 0;
        int contentLength = 0;
        byte[] data = null;
        int retry = 0;
        // Out-of-range values are replaced rather than rejected: count becomes 1 (two attempts)
        // and timeout becomes 2000 ms.
        if (count <= 0 || count > 10) {
            count = 1;
        }
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }
        Logger.debug(STRINGS[5], STRINGS[7] + srcUrl);
        while (true) {
            try {
                connection = (HttpURLConnection) new URL(srcUrl).openConnection();
                connection.setRequestProperty(STRINGS[17], STRINGS[6]);
                connection.addRequestProperty(STRINGS[8], STRINGS[12]);
                // Build.VERSION.SDK is a string, so it is parsed; on API levels below 8 a JVM-wide
                // system property is set before the connection is used.
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(STRINGS[11], STRINGS[3]);
                }
                responseCode = connection.getResponseCode();
                Logger.verbose(STRINGS[5], STRINGS[13] + responseCode);
                // 400 and 404 last, so they go straight to the handling after the loop; other codes
                // than 200 are retried
                if (400 == responseCode || 404 == responseCode) {
                    break;
                }
                if (200 == responseCode) {
                    contentLength = connection.getContentLength();
                    // The body is read fully here, before the finally block below closes the
                    // stream and disconnects, so data stays valid after the break.
                    inputStream = connection.getInputStream();
                    if (inputStream != null) {
                        data = HttpUtils.readInputStream(inputStream);
                    } else {
                        data = null;
                    }
                    break;
                }
            } catch (SSLPeerUnverifiedException e) {
                Logger.error(STRINGS[5], STRINGS[2]);
            } catch (Exception e) {
                Logger.logException(STRINGS[5], STRINGS[1], e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // There are count + 1 attempts in total: the check comes after an attempt, and retry
            // starts at 0.
            if (retry >= count) {
                return null;
            }
            retry++;
            try {
                // The delay grows linearly: with timeout 2000 the sleeps are 2000, 4000, 6000 ms
                // and so on. An interrupt only cuts the current sleep short.
                Thread.sleep(retry * timeout);
            } catch (InterruptedException e) {
            }
        }
        if (200 == responseCode) {
            try {
                // An unknown length (-1) passes both checks, so only an explicit zero or a body
                // shorter than the header gives null. A null stream leaves data null, and
                // data.length then throws, which the catch turns into null.
                if (contentLength == 0) {
                    Logger.debug(STRINGS[5], STRINGS[10]);
                    data = null;
                } else if (data.length < contentLength) {
                    Logger.debug(STRINGS[5], STRINGS[16]);
                    data = null;
                }
            } catch (Exception e) {
                Logger.logException(STRINGS[5], STRINGS[0], e);
                data = null;
            }
        } else if (400 == responseCode) {
            Logger.debug(STRINGS[5], STRINGS[15] + srcUrl);
            data = null;
        } else if (404 == responseCode) {
            Logger.debug(STRINGS[5], STRINGS[14] + srcUrl);
            data = null;
        } else {
            Logger.debug(STRINGS[5], STRINGS[4] + responseCode + STRINGS[9] + srcUrl);
            data = null;
        }
        return data;
    }

    public static HttpResponse httpGet(String strUrl, int count, long timeout) {
        HttpResponse response = null;
        Logger.debug(STRINGS[5], STRINGS[18] + strUrl);
        // count is not read below: the loop always allows six attempts, with a fixed sleep of
        // timeout between them.
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }
        int retry = 0;
        while (true) {
            try {
                HttpRequest request = new HttpRequest(strUrl);
                request.setRequestProperty(STRINGS[8], STRINGS[12]);
                request.setRequestProperty(STRINGS[17], STRINGS[6]);
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(STRINGS[11], STRINGS[3]);
                }
                response = HttpUtils.httpGet(null, request);
                int responseCode = response.getResponseCode();
                Logger.verbose(STRINGS[5], STRINGS[13] + responseCode);
                // 400 and 404 are returned like 200, so the caller must check the code. Any other
                // code, or an exception, leads to a retry.
                if (200 == responseCode || 400 == responseCode || 404 == responseCode) {
                    return response;
                }
            } catch (AssertionError e) {
                Logger.warn(STRINGS[5], STRINGS[19] + e.toString());
            } catch (Exception e2) {
                Logger.logException(STRINGS[5], STRINGS[1], e2);
            }
            if (retry >= 5) {
                // After the last attempt the most recent response is returned. It can carry a
                // non-success code, or be null if no attempt got a response.
                return response;
            }
            retry++;
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e3) {
            }
        }
    }
}
