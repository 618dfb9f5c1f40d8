package com.quatetix.common.helper

import android.app.Activity

/**
 * Keeps the activities that are alive, from their onCreate to their onDestroy.
 */
class ActivityHelper private constructor() {

    private val activities = ArrayList<Activity>()

    fun register(activity: Activity) {
        activities.add(activity)
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every activity still alive (the sign-in screens' finishAll). */
    fun finishAll() {
        ArrayList(activities).forEach { it.finish() }
    }

    companion object {

        private val instance = ActivityHelper()

        @JvmStatic
        fun getInstance(): ActivityHelper = instance
    }

}
