/*
 * Application setup. onCreate creates the notification channel and initializes push and share with
 * debug logging off. Bugly upgrade checks are configured only in the process named
 * com.quatetix.system; there, an arriving upgrade strategy opens UpgradeActivity and each upgrade
 * state is logged. The overridden BaseApplication hooks install a debug permission helper once in
 * debug mode and give WebView in other processes its own data directory.
 */
package app.system

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import android.webkit.WebView
import app.common.BaseApplication
import app.debug.monitor.PermissionHelper
import app.util.ProcessUtil
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatformConfig
import cn.jpush.android.api.JPushInterface
import com.quatetix.system.R
import com.quatetix.system.ui.update.UpgradeActivity
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.upgrade.UpgradeListener
import com.tencent.bugly.beta.upgrade.UpgradeStateListener

class App : BaseApplication() {



    companion object {
        const val UPGRADE_LOG_TAG = "aurora_version_update"
    }

    private fun buglyConfig() {
        Beta.autoInit = true
        // Automatic upgrade checks and automatic APK install are both off.
        Beta.autoCheckUpgrade = false
        Beta.autoInstallApk = false
        // 设置初始化延时
        Beta.initDelay = 100
        Beta.enableHotfix = false
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = false
        // Hotfix, patch download and patch application all stay disabled.
        Beta.canAutoPatch = false
        // 设置升级检查周期为60s
        Beta.upgradeCheckPeriod = 60 * 1000
        // The launcher icon doubles as the large and small notification icon and as the default
        // banner.
        Beta.largeIconId = R.mipmap.ic_launcher
        Beta.smallIconId = R.mipmap.ic_launcher
        Beta.defaultBannerId = R.mipmap.ic_launcher
        // 设置sd卡的Download为更新资源保存目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        Beta.showInterruptedStrategy = true;
        Beta.canShowApkInfo = true
        Beta.upgradeListener = object : UpgradeListener {
            override fun onUpgrade(ret: Int, strategy: UpgradeInfo?, isManual: Boolean, isSilence: Boolean) {
                // A null strategy shows nothing; any non-null one opens UpgradeActivity regardless
                // of ret, isManual or isSilence.
                if (strategy != null) {
                    println("------------>upgrade")
                    val intent = Intent(this@App, UpgradeActivity::class.java)
                    // Starting an activity from the Application context, outside any Activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

            }
        }
        Beta.upgradeStateListener = UpgradeStateLogger()
        // Bugly.init comes last, so every Beta field and listener above is already set when it
        // initializes.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    /**
     * Logs one fixed message per upgrade state under UPGRADE_LOG_TAG and ignores isManual.
     */
    class UpgradeStateLogger : UpgradeStateListener {

        override fun onUpgradeSuccess(isManual: Boolean) {
            Log.d(UPGRADE_LOG_TAG, "UPGRADE_SUCCESS")
        }

        override fun onUpgrading(isManual: Boolean) {
            Log.d(UPGRADE_LOG_TAG, "UPGRADE_CHECKING")
        }

        override fun onUpgradeNoVersion(isManual: Boolean) {
            Log.d(UPGRADE_LOG_TAG, "UPGRADE_NO_VERSION")
        }

        override fun onUpgradeFailed(isManual: Boolean) {
            Log.d(UPGRADE_LOG_TAG, "UPGRADE_FAILED")
        }

        override fun onDownloadCompleted(isManual: Boolean) {
            Log.d(UPGRADE_LOG_TAG, "UPGRADE_COMPLETED")
        }

    }

    @SuppressLint("WrongConstant")
    private fun initChannel() {
        // Notification channels exist only from Android O (API 26), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationchannel = NotificationChannel("developer-system", "消息通知", NotificationManager.IMPORTANCE_HIGH)
            notificationchannel.enableLights(true)
            notificationchannel.enableVibration(true)
            notificationchannel.setShowBadge(true)
            // Creating a channel whose id already exists updates that channel instead of adding
            // another, so re-running this on each launch is fine.
            notificationManager.createNotificationChannel(notificationchannel)
        }
    }

    override fun initConfigure(debugMode: Boolean) {
        // Outside debug mode nothing is installed; in debug mode the isInstalled check means
        // install runs at most once.
        if (debugMode) {
            if (PermissionHelper.isInstalled(this)) {
                return
            }
            PermissionHelper.install(this)
        }
    }

    override fun setProcessDir() {
        webViewSetPath(this)
    }


    /**
     * onCreate runs in every process of the app, which is why Bugly setup below is limited by a
     * process-name check.
     */
    override fun onCreate() {
        super.onCreate()
        initChannel()
        JPushInterface.setDebugMode(false)
        JShareInterface.setDebugMode(false)
        JPushInterface.init(this)
        JShareInterface.init(
                this,
                PlatformConfig()
                        .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                        .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        )
        // Bugly is configured only in the process named "com.quatetix.system".
        if (ProcessUtil.isCurrentProcess(this, "com.quatetix.system")) {
            println("------------->App onCreate")
            buglyConfig()
        }
    }


    // 非主进程的WebView使用以进程名为后缀的数据目录
    private fun webViewSetPath(context: Context) {
        // WebView.setDataDirectorySuffix exists only from Android P (API 28).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processInfo = ProcessUtil.getCurrentProcessInfo(context)
            // From Android P, processes may not share one WebView data directory. A null
            // processInfo or the main process leaves the default directory unchanged.
            if (processInfo != null && "com.quatetix.system" != processInfo.processName) {
                WebView.setDataDirectorySuffix(processInfo.processName)
            }
        }
    }


}
