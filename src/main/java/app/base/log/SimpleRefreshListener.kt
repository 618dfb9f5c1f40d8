package app.base.log

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

/**
 * Empty bodies for every c_2 callback, so subclasses override only the ones they need, such as
 * onRefresh or onLoadMore.
 */
abstract class SimpleRefreshListener : OnMultiPurposeListener {
    override fun a(header: RefreshHeader?, success: Boolean) {

    }

    override fun a(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun a(header: RefreshHeader?, offset: Int, bottomHeight: Int) {
    }

    override fun b(header: RefreshHeader?, offset: Int, headerHeight: Int) {
    }

    override fun a(footer: RefreshFooter?, offset: Int, footerHeight: Int) {
    }

    override fun a(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun b(footer: RefreshFooter?, offset: Int, footerHeight: Int) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }
}
