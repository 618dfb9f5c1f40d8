package app.base.log

import f.b0.a.b.c.f_2
import f.b0.a.b.c.g_2
import f.b0.a.b.c.j_2
import f.b0.a.b.g.c_2

/**
 * Empty bodies for every c_2 callback, so subclasses override only the ones they need, such as
 * onRefresh or onLoadMore.
 */
abstract class SimpleRefreshListener : c_2 {
    override fun a(header: f_2?, success: Boolean) {

    }

    override fun a(header: f_2?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun a(header: f_2?, offset: Int, bottomHeight: Int) {
    }

    override fun b(header: f_2?, offset: Int, headerHeight: Int) {
    }

    override fun a(footer: g_2?, offset: Int, footerHeight: Int) {
    }

    override fun a(footer: g_2?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun b(footer: g_2?, offset: Int, footerHeight: Int) {
    }

    override fun onLoadMore(refreshLayout: j_2) {
    }

    override fun onRefresh(refreshLayout: j_2) {
    }
}
