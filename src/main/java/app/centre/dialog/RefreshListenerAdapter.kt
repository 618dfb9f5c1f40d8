package app.centre.dialog

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

/**
 * Every callback is a no-op, so subclasses override only the ones they need, such as onRefresh or
 * onLoadMore.
 */
abstract class RefreshListenerAdapter : OnMultiPurposeListener {
    override fun a(pHeader: RefreshHeader?, isDragging: Boolean, percent: Float, characters: Int, pHeaderHeight: Int, maxDragHeight: Int) {

    }

    override fun b(pHeader: RefreshHeader?, characters: Int, pHeaderHeight: Int) {}

    override fun a(header: RefreshHeader?, first: Int, second: Int) {}

    override fun b(foot: RefreshFooter?, characters: Int, pFooterHeight: Int) {}

    override fun a(foot: RefreshFooter?, first: Int, second: Int) {}

    override fun a(header: RefreshHeader?, first: Boolean) {}

    override fun a(footer: RefreshFooter?, flag: Boolean) {}

    override fun a(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {}

    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {}
}
