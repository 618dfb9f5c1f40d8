package app.debug.monitor

import android.app.Application
import android.content.Context
import com.squareup.leakcanary.LeakCanary

/**
 * The debug build's memory monitor (LeakCanary), as the other Application classes start it:
 * nothing is installed in the monitor's own analyzer process.
 */
object PermissionHelper {

    fun isInstalled(context: Context): Boolean = LeakCanary.isInAnalyzerProcess(context)

    fun install(application: Application) {
        LeakCanary.install(application)
    }

    // SquareBaseActivity's names for the two
    fun checkPermission(context: Context): Boolean = isInstalled(context)

    fun requestPermission(application: Application) = install(application)

}
