/*
 * Toolbar that adds the system status bar height to its own top padding once, at construction, so
 * its content is pushed down by that height.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * 兼容到KitKat的自定义Toolbar
 */
class CompatToolbar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : Toolbar(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)

    /**
     * Passes the appcompat toolbarStyle attribute as the default style, so the theme's toolbar
     * style applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    init {
        applyStatusBarPadding()
    }

    /**
     * 获取状态栏高度
     */
    private val statusBarHeight: Int
        get() {
            // getIdentifier returns 0 when no such platform dimen exists, which gives a height of
            // 0.
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (statusBarHeightId > 0) {
                resources.getDimensionPixelSize(statusBarHeightId)
            } else 0
        }

    /**
     * 应用状态栏填充
     */
    private fun applyStatusBarPadding() {
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) statusBarHeight else 0
        // Adds to whatever top padding the attributes set, e.g. 8px plus a 72px status bar gives
        // 80px.
        setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)
    }
}
