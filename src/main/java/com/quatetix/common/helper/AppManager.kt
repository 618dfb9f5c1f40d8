package com.quatetix.common.helper

/** Stands for the missing screen manager of the SMS sign-in: closes every open screen. */
class AppManager private constructor() {

    fun finishAll() = ActivityHelper.getInstance().finishAll()

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
