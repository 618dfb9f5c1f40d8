package com.quatetix.common.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.common.ChatApplication
import java.util.LinkedList

/**
 * The app's open screens, to close them all (after a new login, on leaving the app). It follows
 * the screens through the Application's lifecycle callbacks from the first getInstance() on;
 * screens already open then are not known to it.
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = LinkedList<Activity>()

    fun finishAll() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    fun exitApp() {
        finishAll()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val stack: ActivityStackManager by lazy {
            ActivityStackManager().also {
                (ChatApplication.appContext as? Application)?.registerActivityLifecycleCallbacks(it)
            }
        }

        @JvmStatic
        fun getInstance(): ActivityStackManager = stack
    }
}

// The name the SMS login screen uses
typealias AppManager = ActivityStackManager
