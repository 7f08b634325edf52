// Stand-in for iFlytek MSC (speech SDK): names the offline voice resources; the stand-in engines read none.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public static final String TTS_RES_PATH = "tts_res_path";

    public enum RESOURCE_TYPE {
        assets, path
    }

    /** An asset gives its android_asset URL; a path is returned as it is. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        if (type == RESOURCE_TYPE.assets) {
            return "file:///android_asset/" + path;
        }
        return path;
    }
}
