package com.statusbar.util

import android.app.Activity
import android.view.View
import com.jaeger.library.StatusBarUtil

/**
 * The screens' status bar: content drawn under a status bar darkened by alpha (0-255), the
 * optional view moved down below it (StatusBarUtil.setTranslucentForImageView).
 */
object StatusBarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, alpha: Int, offsetView: View?) =
        StatusBarUtil.setTranslucentForImageView(activity, alpha, offsetView)

    @JvmStatic
    fun setTranslucent(activity: Activity, alpha: Int, offsetView: View?) =
        StatusBarUtil.setTranslucentForImageView(activity, alpha, offsetView)

    @JvmStatic
    fun setStatusBar(activity: Activity, alpha: Int, offsetView: View?) =
        StatusBarUtil.setTranslucentForImageView(activity, alpha, offsetView)

    @JvmStatic
    fun init(activity: Activity) = StatusBarUtil.setTranslucentForImageView(activity, 0, null)
}
