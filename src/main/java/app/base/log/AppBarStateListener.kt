/*
 * Turns AppBarLayout scroll offsets into AppBarState values and calls the callback only when the
 * state changes. Each offset is checked in a fixed order: zero, a small pull of 1 to 50 pixels,
 * full collapse, and otherwise idle. The last state is kept in a field, so repeated offsets within
 * one phase fire nothing.
 */
package app.base.log

import com.google.android.material.appbar.AppBarLayout

open class AppBarStateListener(var callback : (AppBarState?) -> Unit) : AppBarLayout.OnOffsetChangedListener {

    private var state : AppBarState? = null

    /**
     * Starting as EXPANDED means the first offset of zero fires no callback.
     */
    init {
        state = AppBarState.EXPANDED
    }


    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        if (verticalOffset == 0) {
            if (state != AppBarState.EXPANDED) {
                callback(AppBarState.EXPANDED)
            }
            state = AppBarState.EXPANDED
        } else if (verticalOffset in -50..-1 && Math.abs(verticalOffset) < appBarLayout.totalScrollRange) {
            if (state != AppBarState.EXPANDED_OFFSET) {
                callback(AppBarState.EXPANDED_OFFSET)
            }
            state = AppBarState.EXPANDED_OFFSET
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (state != AppBarState.COLLAPSED) {
                callback(AppBarState.COLLAPSED)
            }
            state = AppBarState.COLLAPSED
        } else {
            if (state != AppBarState.IDLE) {
                callback(AppBarState.IDLE)
            }
            state = AppBarState.IDLE
        }


    }

}
