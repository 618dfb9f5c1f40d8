// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service host, not served).
// Keeps the push state of this device in memory: started or stopped, and the alias last set.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** A process start: the memory is empty again. */
    public static void init(Context context) {
        stopped = false;
        alias = null;
        if (debug) Log.d("JPush", "init");
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** The sequence number names the request in the SDK's result broadcast; no receiver is in the app. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        if (debug) Log.d("JPush", "setAlias " + sequence + " " + alias);
    }
}
