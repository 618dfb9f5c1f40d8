/*
 * Lets a class listen to a SmartRefreshLayout refresh view while defining only the callbacks it
 * cares about.
 */
package app.base.log

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

/**
 * Empty bodies for every OnMultiPurposeListener callback, so subclasses override only the ones they need, such as
 * onRefresh or onLoadMore.
 */
abstract class SimpleRefreshListener : OnMultiPurposeListener {
    /**
     * The header finish callback and the movement callbacks below are no-ops here. A subclass that
     * needs drag progress (percent, offset, heights) overrides just those it uses.
     */
    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {

    }

    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderReleased(header: RefreshHeader?, offset: Int, bottomHeight: Int) {
    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, offset: Int, headerHeight: Int) {
    }

    /**
     * The footer callbacks mirror the header ones and are left empty in the same way.
     */
    override fun onFooterReleased(footer: RefreshFooter?, offset: Int, footerHeight: Int) {
    }

    override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterStartAnimator(footer: RefreshFooter?, offset: Int, footerHeight: Int) {
    }

    /**
     * Also empty, so a subclass that overrides neither onLoadMore nor onRefresh does nothing when
     * a load-more or refresh is triggered.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
