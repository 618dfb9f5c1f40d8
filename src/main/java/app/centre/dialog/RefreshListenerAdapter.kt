/*
 * Gives empty bodies for every OnMultiPurposeListener callback of the SmartRefresh layout, so a
 * subclass overrides only the header, footer, state, refresh or load-more events it needs. It
 * holds no state and makes no calls; the layout decides when and in what order each method runs.
 */
package app.centre.dialog

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

abstract class RefreshListenerAdapter : OnMultiPurposeListener {
    /**
     * Drag progress and header height values are ignored unless a subclass overrides this.
     */
    override fun onHeaderMoving(pHeader: RefreshHeader?, isDragging: Boolean, percent: Float, characters: Int, pHeaderHeight: Int, maxDragHeight: Int) {

    }

    override fun onHeaderStartAnimator(pHeader: RefreshHeader?, characters: Int, pHeaderHeight: Int) {}

    override fun onHeaderReleased(header: RefreshHeader?, first: Int, second: Int) {}

    override fun onFooterStartAnimator(foot: RefreshFooter?, characters: Int, pFooterHeight: Int) {}

    override fun onFooterReleased(foot: RefreshFooter?, first: Int, second: Int) {}

    override fun onHeaderFinish(header: RefreshHeader?, first: Boolean) {}

    override fun onFooterFinish(footer: RefreshFooter?, flag: Boolean) {}

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}

    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {}
}
