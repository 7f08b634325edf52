// Stand-in for JPush/JCore (the Jiguang SDKs that share the report channel).
package cn.jiguang.api;

public enum SdkType {
    JCORE, JPUSH, JANALYTICS
}
