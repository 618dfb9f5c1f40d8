package app.core.common.util

import android.app.Activity

/**
 * Dims the screen behind a popup: the window's alpha (1f undims it).
 */
object WindowUtils {

    @JvmStatic
    fun setWindowAlpha(activity: Activity, alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    @JvmStatic
    fun setBackgroundAlpha(activity: Activity, alpha: Float) = setWindowAlpha(activity, alpha)

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
