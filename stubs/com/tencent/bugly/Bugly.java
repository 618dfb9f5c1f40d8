/*
 * Stands for Bugly's entry point (com.tencent.bugly:crashreport_upgrade), a crash-report and
 * upgrade host. The served SDK cannot run under Robolectric: it reads getprop, logcat and /proc,
 * calls its hosts, keeps the first Application's context in static state (later Applications get
 * toasts with a null context) and ends the JVM on any uncaught exception. This plain stand-in only
 * starts the upgrade module (Beta) and reports nothing.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static Context applicationContext;

    public static void init(Context context, String appId, boolean debug) {
        applicationContext = context.getApplicationContext();
        Beta.init(applicationContext, debug);
    }
}
