// Stand-in for JPush/JCore (SDK constants): the JPush app key; this app configures none.
package cn.jiguang.sdk;

public class Constants {
    public static String appId = "";
}
