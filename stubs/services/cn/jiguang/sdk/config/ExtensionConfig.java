// Stand-in for JPush/JCore (installed SDK extensions): none is installed, so the given default is the version.
package cn.jiguang.sdk.config;

public class ExtensionConfig {
    public static String getVersion(String defaultValue) {
        return defaultValue;
    }
}
