package com.quatetix.common.util

import android.app.Activity
import java.util.Stack

/**
 * The open activities, newest on top.
 */
object ActivityStack {

    private val activities = Stack<Activity>()

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

}
