package app.util

import android.content.Context
import android.util.TypedValue

/**
 * Screen sizes and dp conversion for the screens' layout code.
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /**
     * The status bar's height from the system dimension; 0 where there is none.
     */
    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Whether the context's theme makes its window translucent or floating.
     */
    @JvmStatic
    fun isTranslucentOrFloating(context: Context): Boolean {
        val a = context.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating))
        val result = a.getBoolean(0, false) || a.getBoolean(1, false)
        a.recycle()
        return result
    }

}
