package app.lib.statusbar

import android.app.Activity
import android.view.View
import com.jaeger.library.StatusBarUtil

/**
 * Stands for the missing status-bar helper of the password reset: content under a transparent
 * status bar (black at [alpha], 0-255), as StatusBarUtil.setTranslucentForImageView.
 */
object StatusBarUtils {
    fun setTranslucent(activity: Activity, alpha: Int, needOffsetView: View?) =
        StatusBarUtil.setTranslucentForImageView(activity, alpha, needOffsetView)
}
