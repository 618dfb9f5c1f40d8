/*
 * Logs each vertical offset an AppBarLayout reports, through LogUtil, as one shared listener
 * instance.
 */
package com.quatetix.system.ui

import com.google.android.material.appbar.AppBarLayout
import app.util.LogUtil

object OffsetLogger : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        LogUtil.d("滑动位置$offset")
    }
}
