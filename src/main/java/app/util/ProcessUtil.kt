/*
 * Finds this process's entry by scanning ActivityManager.runningAppProcesses for the pid from
 * Process.myPid(), and yields null when nothing matches. isCurrentProcess compares that entry's
 * name to applicationId. It is false in a process whose name differs, such as one with a suffix
 * after the package, and also false when no entry matches.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtil {

    private fun getCurrentProcessName(context: Context): String? {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in activityManager.runningAppProcesses) {
            if (pid == processInfo.pid) {
                return processInfo.processName
            }
        }

        return null
    }

    fun isCurrentProcess(context: Context, applicationId: String): Boolean {
        return applicationId == getCurrentProcessName(context)
    }

    fun getCurrentProcessInfo(context: Context?): ActivityManager.RunningAppProcessInfo? {
        if (context == null) return null
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in activityManager.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo
            }
        }
        return null
    }
}
