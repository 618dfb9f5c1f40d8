package com.quatetix.common.utils

import android.content.Context

/**
 * 尺寸辅助类: dp 转 px, 屏幕宽高
 */
object DisplayUtils {

    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
