/*
 * Checks a server for a newer app build, compares it with the installed version, and then installs
 * a package already downloaded, shows an update dialog, or downloads and installs a package.
 * fetchVersionInfo stores the server answer in updateInfo and calls checkVersion. That leads to
 * handleExistingApk and then showUpdateDialog, whose start callback runs downloadApk. The download
 * listener moves the temporary file to the final path and checks it before installApk. The shared
 * instance holds the activity reference, version data, dialog and updating flag, and the network
 * receiver and handler read the same state, so they do nothing until fetchVersionInfo has stored
 * updateInfo.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiUrls2;
import app.net.callback.ResponseCallback;
import app.dialog.edit.UpdateDialog;
import app.core.base.download.ApkFileWriter;
import app.core.base.download.DownloadManager;
import app.core.base.download.NetworkUtils2;
import app.base.log.Logger;
import app.net.http.HttpUtils;
import app.tools.common.FileUtils;
import app.util.ToastHelper;
import lib.event.bus.EventLogger;

import cn.jmessage.support.google.gson.Gson;

import com.quatetix.common.entity.UpdateBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UpdateManager {

    /**
     * Created when the class loads and returned by getInstance; the constructor is public, so
     * other instances with their own state can still be made.
     */
    private static final UpdateManager instance = new UpdateManager();
    /**
     * Held weakly, so get() may return null by the time the handler or receiver uses it.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Latest server answer; null until fetchVersionInfo succeeds, and the handler and receiver
     * return early while it is null.
     */
    private UpdateBean.DataBean updateInfo;
    private UpdateDialog dialog;

    private NetworkReceiver receiver;
    private final ApkHelper apkHelper;
    /**
     * Set while a dialog is being set up; showUpdateDialog skips a second call only when this is
     * true and the forced-update field is non-empty. The handler and receiver reset it before
     * showing again.
     */
    private boolean updating = false;


    private boolean autoInstall = true;
    /**
     * Handles message 1, which the receiver posts one second after Wi-Fi becomes active. It
     * refreshes a visible dialog with the plain changelog or shows the dialog. The no-argument
     * constructor binds it to the looper of the thread that builds the manager.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (updateInfo == null || activityRef == null) {
                return;
            }
            updating = false;
            if (dialog != null && dialog.isVisible()) {
                // The changelog is split on newlines so each line becomes one list entry; true
                // marks the Wi-Fi state.
                String[] list = updateInfo.getVersionContent().split("\n");
                dialog.updateStatus(true, Arrays.asList(list));
            } else {
                showUpdateDialog((FragmentActivity) activityRef.get());
            }
        }
    };


    public UpdateManager() {
        apkHelper = ApkHelper.getInstance();
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * 网络状态接收器，处理网络变化引发的相应变化
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // removeMessages before the delayed send means a burst of Wi-Fi broadcasts within
                // one second leaves a single pending message.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (updateInfo == null || activityRef == null) {
                        return;
                    }
                    updating = false;
                    if (dialog != null && dialog.isVisible()) {
                        // Mobile data is handled at once, not through the handler. A data-usage
                        // warning is prepended as the first list line, and false marks the
                        // non-Wi-Fi state.
                        String[] list = ("您当前处于数据流量状态下，下载更新将会消耗一定的流量，您确定需要更新吗？\n" + updateInfo.getVersionContent()).split("\n");
                        dialog.updateStatus(false, Arrays.asList(list));
                    } else {
                        showUpdateDialog((FragmentActivity) activityRef.get());
                    }
                }
            } else {
                // With no usable network the flag is cleared so a later show is not blocked, and
                // the tip needs only a stored reference.
                updating = false;
                if (activityRef != null)
                    NetworkUtils2.showNoNetworkTip(activityRef.get());
            }
        }
    }

    /**
     * On success the answer replaces updateInfo, its forced-update field is saved to preferences,
     * and checkVersion runs; on failure only a toast is shown.
     */
    public void fetchVersionInfo(Activity activity) {
        activityRef = new WeakReference<>(activity);

        Map<String, String> params = new HashMap<>();
        params.put("appName", "");
        params.put("clientType", "ANDROID");

        // The parameter map is serialized with Gson and attached with upJson to the request tagged
        // "version".
        String json = new Gson().toJson(params);

        HttpUtils.get(ApiUrls2.GET_NEW_APP_VERSION_URL)
                .tag("version")
                .upJson(json)
                .execute(new ResponseCallback<UpdateBean.DataBean>() {
                    @Override
                    public void handleResult(UpdateBean.DataBean bean, String msg) {
                        updateInfo = bean;
                        PreferenceUtil.INSTANCE.putString(activity, "IS_FORCE_UPDATE", updateInfo.getIsForcedUpdate());
                        checkVersion(activity);
                    }

                    @Override
                    public void handleFailure(String code) {
                        ToastHelper.getInstance().show(activity, "未获取到版本信息");
                    }
                });

    }


    /**
     * Reads the server version first as an integer version code; if parsing throws, as with
     * "1.2.3", it compares it as a dotted name with versionName. When the installed build is as
     * new or newer, the apk folder is emptied and a "Newest" event is logged.
     */
    private void checkVersion(Activity activity) {
        String curName = apkHelper.getPackageInfo(activity).versionName;
        int curCode = apkHelper.getPackageInfo(activity).versionCode;
        // A non-empty forced-update field resets updating so that an earlier call does not block
        // showUpdateDialog.
        if (!"".equals(updateInfo.getIsForcedUpdate())) {
            updating = false;
        }

        try {
            // Example: server "42" against versionCode 40 goes on to handleExistingApk, while "40"
            // returns here.
            if (Integer.parseInt(updateInfo.getAppVersion()) <= curCode) {

                FileUtils.clearDirectory(activity.getExternalFilesDir("apk").getAbsolutePath());
                EventLogger.getInstance().event("Newest");
                return;
            }
        } catch (Exception e) {
            if (compareVersion(updateInfo.getAppVersion(), curName) <= 0) {
                FileUtils.clearDirectory(activity.getExternalFilesDir("apk").getAbsolutePath());
                EventLogger.getInstance().event("Newest");
                return;
            }
        }
        handleExistingApk(curName, curCode, activity);
    }


    /**
     * Looks for a package downloaded earlier, keyed by the server version with dots removed, so
     * "1.2.3" gives "123". If it parses and has the installed app's package name and signatures,
     * it is installed only when the forced-update field is empty. A missing or failing package
     * shows the dialog if the version is newer, using the integer-then-dotted comparison.
     */
    private void handleExistingApk(String curName, int curCode, Activity activity) {
        String newName = updateInfo.getAppVersion();
        String verCode = newName.replace(".", "");
        File apkFile = apkHelper.getApkFile(activity, verCode);
        if (apkFile.exists()) {
            if (apkHelper.isApkValid(activity, apkFile.getAbsolutePath()) && hasInstalledAppSigner(activity, apkFile)) {
                autoInstall = false;
                if (autoInstall && updateInfo.getIsForcedUpdate().equals("")) {
                    ToastHelper.getInstance().show(activity, "发现最新版本安装包,可直接安装");
                    installApk(activity, apkFile);
                } else if (updateInfo.getIsForcedUpdate().equals("")) {
                    ToastHelper.getInstance().show(activity, "发现最新版本安装包,可直接安装");
                    installApk(activity, apkFile);
                }
            } else {
                try {
                    if (Integer.parseInt(newName) > curCode) {
                        showUpdateDialog((FragmentActivity) activity);
                    }
                } catch (Exception e) {
                    if (compareVersion(newName, curName) > 0) {
                        showUpdateDialog((FragmentActivity) activity);
                    }
                }
            }
        } else {
            try {
                if (Integer.parseInt(newName) > curCode) {
                    showUpdateDialog((FragmentActivity) activity);
                }
            } catch (Exception e) {
                if (compareVersion(newName, curName) > 0) {
                    showUpdateDialog((FragmentActivity) activity);
                }
            }
        }
    }

    /**
     * Repeats checkVersion's comparison without side effects and returns true when the server
     * version is not newer. It guards showUpdateDialog against later calls from the handler and
     * receiver.
     */
    private boolean isLatestVersion(FragmentActivity activity) {

        String newName = updateInfo.getAppVersion();
        String curName = apkHelper.getPackageInfo(activity).versionName;
        int curCode = apkHelper.getPackageInfo(activity).versionCode;

        try {
            if (Integer.parseInt(updateInfo.getAppVersion()) <= curCode) {
                return true;
            }
        } catch (Exception e) {
            if (compareVersion(newName, curName) <= 0) {
                return true;
            }
        }

        return false;
    }

    /** Compares dotted versions part by part, numbers as numbers: 1.10.0 is newer than 1.9.0. */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as "0", so "1.2" equals "1.2.0".
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Parts of one to nine digits compare as integers, which fits in an int; any other
            // pair, such as "10b" and "9b", falls back to String.compareTo, which puts "10b"
            // first.
            int d = p.matches("\\d{1,9}") && q.matches("\\d{1,9}") ? Integer.compare(Integer.parseInt(p), Integer.parseInt(q)) : p.compareTo(q);
            // The first differing part decides; callers use only the sign.
            if (d != 0) return d;
        }
        return 0;
    }

    /**
     * Synchronized because the handler, receiver and fetch callback can all reach it. It fills the
     * dialog with the version, ignore flag and changelog, wires download and cancel, and shows it
     * under the "update_dialog" tag.
     */
    private synchronized void showUpdateDialog(FragmentActivity activity) {

        if (isLatestVersion(activity)) {
            return;
        }
        if (!"".equals(updateInfo.getIsForcedUpdate()) && updating) {
            return;
        }

        updating = true;
        if (dialog == null) {
            dialog = UpdateDialog.getInstance();
        }

        dialog.setVersion(updateInfo.getAppVersion() == null ? "" : updateInfo.getAppVersion());
        // The forced-update field is passed unchanged as the dialog's ignore flag.
        dialog.setIgnoreFlag(updateInfo.getIsForcedUpdate());

        // Wi-Fi gets the plain changelog and other networks get the data-usage warning first; with
        // no network the dialog is dismissed and network settings are opened.
        if (NetworkUtils2.isNetworkAvailable(activity)) {
            if (NetworkUtils2.isWifiConnected(activity)) {
                String[] list = updateInfo.getVersionContent().split("\n");
                dialog.setUpdateInfo(true, Arrays.asList(list));
            } else {
                String[] list = ("您当前处于数据流量状态下，下载更新将会消耗一定的流量，您确定需要更新吗？\n" + updateInfo.getVersionContent()).split("\n");
                dialog.setUpdateInfo(false, Arrays.asList(list));
            }
        } else {
            dismissDialog();
            ToastHelper.getInstance().show(activity, "");
            NetworkUtils2.openNetworkSettings(activity);
            // dismissDialog nulls the field only if the dialog was added or visible, so this
            // return happens only then.
            if (dialog == null) return;
        }

        // The callback captures this activity and dialog; cancel asks HttpUtils to drop requests
        // tagged "downLoad".
        dialog.setCallback(new UpdateDialog.UpdateCallback() {
            @Override
            public void onStartDownload() {
                downloadApk(activity, dialog);
            }

            @Override
            public void cancel() {
                HttpUtils.getInstance().cancel("downLoad");
            }
        });

        // Shown only if it is not added, visible or found under the tag; otherwise it is
        // dismissed, so a repeat call closes an open dialog.
        if (!dialog.isAdded() && !dialog.isVisible() &&
                activity.getSupportFragmentManager().findFragmentByTag("update_dialog") == null) {
            dialog.show(activity.getSupportFragmentManager(), "update_dialog");
        } else {
            dialog.dismiss();
        }
    }


    /**
     * Streams into a temporary file keyed by the version with dots removed, then moves it to the
     * final apk path and checks it before installing. A package that fails the check is deleted.
     * On failure a toast shows; two seconds later the dialog closes, and the activity finishes if
     * the forced-update field is empty.
     */
    private void downloadApk(final FragmentActivity activity, final UpdateDialog updateDialog) {

        String appDirectory = activity.getExternalFilesDir("apk").getAbsolutePath();

        String verCode = updateInfo.getAppVersion().replace(".", "");

        final File tempFile = apkHelper.getTempApkFile(activity, verCode);
        final File apkFile = apkHelper.getApkFile(activity, verCode);
        File dir = new File(appDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //断点续传，获取本地文件的大小，然后计算范围，传给下载的请求
        long getfileLength = getApkFileLength(appDirectory, verCode) > 0 ? getApkFileLength(appDirectory, verCode) - 1 : getApkFileLength(appDirectory, verCode);

        Logger listener = new Logger() {
            @Override
            public void logTimed(long time, float persent) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDialog.updateProgress(persent);
                    }
                });
            }


            // 文件下载完成，开始安装
            @Override
            public void logFile(File file) {
                apkHelper.moveApk(tempFile.getAbsolutePath(), apkFile.getAbsolutePath());
                if (apkHelper.isApkValid(activity, apkFile.getAbsolutePath()) && hasInstalledAppSigner(activity, apkFile)) {
                    installApk(activity, apkFile);
                } else {
                    if (apkFile.isFile() && apkFile.exists()) {
                        apkFile.delete();
                    }
                }
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }

            }

            @Override
            public void logCoded(int code, String msg) {
                System.out.println(msg);
            }

            @Override
            public void log(String msg) {
                System.out.println(msg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().show(activity, "下载更新失败，请稍后重试！");

                        // Created inside runOnUiThread, so this Handler uses the main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                                if ("".equals(updateInfo.getIsForcedUpdate())) {
                                    activity.finish();
                                }
                            }
                        }, 2000);
                    }
                });
            }
        };
        // The same offset goes to DownloadManager and to the seek below, so the two must agree.
        DownloadManager.getInstance().download(updateInfo.getAppDownloadUrl(), listener, getfileLength, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.log(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // An empty body counts as a finished download: the temporary file is moved and
                // checked without writing.
                if (response.body().contentLength() == 0) {
                    apkHelper.moveApk(tempFile.getAbsolutePath(), apkFile.getAbsolutePath());
                    if (apkHelper.isApkValid(activity, apkFile.getAbsolutePath()) && hasInstalledAppSigner(activity, apkFile)) {
                        installApk(activity, apkFile);
                    } else {
                        if (apkFile.isFile() && apkFile.exists()) {
                            apkFile.delete();
                        }
                    }
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    return;
                }
                InputStream input = null;
                BufferedInputStream bis = null;
                ApkFileWriter output = null;
                try {
                    byte[] buffer = new byte[2048];// 缓冲区
                    input = response.body().byteStream();
                    bis = new BufferedInputStream(input);
                    output = new ApkFileWriter(tempFile, "");//将文件写入临时文件，下载完成后，再重命名为正式的文件
                    int len = 0;// 每次读取的数据长度
                    output.seek(getfileLength);//断点续传

                    // Copies in 2048-byte chunks until end of stream; output is closed before
                    // logFile so the file is complete when moved.
                    while ((len = bis.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    // 关闭文件流
                    output.close();
                    listener.logFile(tempFile.getAbsoluteFile());

                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and write errors take the same failure path as a network failure.
                    listener.log(e.getMessage());
                } finally {
                    // 关闭输入流
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取临时文件的大小
     */
    private long getApkFileLength(String appDirectory, String version) {
        // File.length returns 0 when the file is absent, which gives offset 0 above.
        File file = new File(appDirectory, "mysystem" + version + ".apk");
        return file.length();
    }

    /**
     * True only when the archive parses, declares this app's package name, and its signature array
     * equals the installed one element by element; a missing package returns false.
     */
    private boolean hasInstalledAppSigner(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(Activity activity, File file) {
        // From Android 8 installing needs the user's permission for unknown sources; every branch
        // ends in ApkHelper.install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                apkHelper.install(activity, file);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{}, 0);
                apkHelper.install(activity, file);
            }
        } else {
            apkHelper.install(activity, file);
        }
    }

    /**
     * Each call builds a new receiver and replaces the stored one; registration errors are
     * swallowed.
     */
    public void registerNetworkReceiver(Activity activity) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new NetworkReceiver();
            activity.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters only the last stored receiver; errors, such as none registered, are swallowed.
     */
    public void unregisterNetworkReceiver(Activity activity) {
        try {
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Clearing the field makes the next showUpdateDialog take a dialog from
     * UpdateDialog.getInstance.
     */
    public void dismissDialog() {
        if ((dialog != null) && (dialog.isAdded() || dialog.isVisible())) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
