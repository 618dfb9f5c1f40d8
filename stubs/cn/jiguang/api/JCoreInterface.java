// Stand-in for JCore's cn.jiguang.api.JCoreInterface (push service host, not served).
package cn.jiguang.api;

public class JCoreInterface {
    /** The report time in seconds; with no push server to sync with, the device clock. */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000;
    }
}
