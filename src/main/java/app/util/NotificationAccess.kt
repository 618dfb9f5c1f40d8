/*
 * Checks whether the app may post notifications and opens the matching system settings screen.
 * openNotificationSetting reports the state through a callback using isNotificationEnabled.
 * gotoSet, also reached as openNotificationSettings, builds an Intent that differs by API level.
 * The class holds no state, so its methods can be called in any order.
 */
package app.util

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

/**
 * 获取 Android 设备的“允许通知”权限状态，并跳转到通知设置
 */
@SuppressLint("StaticFieldLeak")
class NotificationAccess {

    /**
     * 检测通知 开启状态：未开启时回调 true，已开启时回调 false
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun openNotificationSetting(context: Context, mStateListener: (Boolean) -> Unit) {
        // This method only reports the state; opening the settings screen is left to gotoSet.
        if (!isNotificationEnabled(context)) {
            mStateListener(true)
        } else {
            mStateListener(false)
        }
    }

    // The name MainActivity calls it by
    fun openNotificationSettings(context: Context) = gotoSet(context)

    /**
     * 跳转到通知管理
     */
    fun gotoSet(context: Context) {
        val intent = Intent()
        val curr_api = Build.VERSION.SDK_INT
        // API 26 and up pass the package through EXTRA_APP_PACKAGE. API 21 to 25 use the same
        // action with plain app_package and app_uid extras. Older versions fall back to the app
        // details page, addressed by a package: URI.
        if (curr_api >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (curr_api >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, for
        // example an application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 判断 是否已开启通知
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun isNotificationEnabled(context: Context): Boolean {
        // KITKAT is API 19, so the reflection branch runs only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            try {
                val appOpsClass: Class<*> = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    CHECK_OP_NO_THROW_METHOD, Integer.TYPE, Integer.TYPE, String::class.java
                )
                val opPostNotification = appOpsClass.getDeclaredField(POST_NOTIFICATION_OP)
                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored
                // and the op code comes back as an Int. checkOpNoThrow is then called with that
                // op, the app uid and the package, and only MODE_ALLOWED counts as enabled.
                val value = opPostNotification[Int::class.java] as Int
                return checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any reflection failure, such as a missing method or field, ends here and reports
            // notifications as disabled.
            return false
        }
    }

    /**
     * These are the AppOpsManager member names looked up by reflection in isNotificationEnabled,
     * so they must match those names exactly.
     */
    companion object {
        //low API 检测通知开关
        const val CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow"
        const val POST_NOTIFICATION_OP = "OP_POST_NOTIFICATION"
    }
}
