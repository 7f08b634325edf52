// Stand-in for JPush/JCore (string helpers).
package cn.jiguang.appinfo;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
