/*
 * Stands for Bugly's upgrade module (com.tencent.bugly.beta.Beta), the client of an upgrade host
 * that publishes strategies (a newer APK). A plain stand-in: the host publishes no strategy, so a
 * check answers "no version", unless a test's own call hands one to publish(); the strategy's APK is
 * downloaded for real (DownloadTask) and installed through the system's package installer intent.
 * Settings the app assigns are kept and not otherwise used.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;

public class Beta {
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static boolean autoInit, autoCheckUpgrade, autoInstallApk, enableHotfix, canAutoDownloadPatch, canAutoPatch,
            showInterruptedStrategy, canShowApkInfo;
    public static int smallIconId, largeIconId, defaultBannerId;
    public static File storageDir;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    private static Context context;
    private static UpgradeInfo strategy;
    private static DownloadTask task;
    private static DownloadListener downloadListener;

    public static synchronized void init(Context appContext, boolean debug) {
        context = appContext;
    }

    /** The upgrade host publishes [info] (null: none); only a test's own call does this. */
    public static synchronized void publish(UpgradeInfo info) {
        strategy = info;
        task = null;
    }

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        UpgradeInfo info = getUpgradeInfo();
        if (upgradeStateListener != null) {
            if (info == null) upgradeStateListener.onUpgradeNoVersion(isManual);
            else upgradeStateListener.onUpgradeSuccess(isManual);
        }
        if (upgradeListener != null) upgradeListener.onUpgrade(0, info, isManual, isSilence);
    }

    public static synchronized UpgradeInfo getUpgradeInfo() {
        return strategy;
    }

    public static synchronized DownloadTask getStrategyTask() {
        if (strategy == null) return null;
        if (task == null) {
            File dir = storageDir != null ? storageDir : context.getCacheDir();
            task = new DownloadTask(strategy.apkUrl, new File(dir, "upgrade-" + strategy.versionCode + ".apk"));
            task.setListener(downloadListener);
        }
        return task;
    }

    public static synchronized void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        if (task != null) task.setListener(listener);
    }

    public static synchronized void unregisterDownloadListener() {
        registerDownloadListener(null);
    }

    public static DownloadTask startDownload() {
        DownloadTask t = getStrategyTask();
        if (t != null) t.download();
        return t;
    }

    public static void cancelDownload() {
        DownloadTask t = getStrategyTask();
        if (t != null) t.stop();
    }

    public static void installApk(File apk) {
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
