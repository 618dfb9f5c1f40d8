package com.quatetix.common.helper

/**
 * Stands for the missing activity-stack manager of the sign-in screens: closes every open screen
 * (ActivityHelper keeps them), before the login returns to a fresh MainActivity or the app exits.
 */
class ActivityStackManager private constructor() {

    fun finishAll() = ActivityHelper.getInstance().finishAll()

    fun exitApp() = finishAll()

    companion object {
        private val instance = ActivityStackManager()

        @JvmStatic
        fun getInstance(): ActivityStackManager = instance
    }
}
