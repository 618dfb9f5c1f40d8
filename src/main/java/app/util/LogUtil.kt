/*
 * Writes messages to the Android log under one fixed tag; log, d and debug log at debug level and
 * info at info level, and a null message is written as the text "null".
 */
package app.util

import android.util.Log

/**
 * The app's debug log, under one tag.
 */
object LogUtil {

    private const val TAG = "system"

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun info(msg: String?) {
        Log.i(TAG, msg.toString())
    }

}
