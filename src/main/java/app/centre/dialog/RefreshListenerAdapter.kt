package app.centre.dialog

import f.b0.a.b.c.f_2
import f.b0.a.b.c.g_2
import f.b0.a.b.c.j_2
import f.b0.a.b.d.b_2
import f.b0.a.b.g.c_2

/**
 * Every callback is a no-op, so subclasses override only the ones they need, such as onRefresh or
 * onLoadMore.
 */
abstract class RefreshListenerAdapter : c_2 {
    override fun a(pHeader: f_2?, isDragging: Boolean, percent: Float, characters: Int, pHeaderHeight: Int, maxDragHeight: Int) {

    }

    override fun b(pHeader: f_2?, characters: Int, pHeaderHeight: Int) {}

    override fun a(header: f_2?, first: Int, second: Int) {}

    override fun b(foot: g_2?, characters: Int, pFooterHeight: Int) {}

    override fun a(foot: g_2?, first: Int, second: Int) {}

    override fun a(header: f_2?, first: Boolean) {}

    override fun a(footer: g_2?, flag: Boolean) {}

    override fun a(refreshLayout: j_2, oldState: b_2, newState: b_2) {}

    override fun onLoadMore(refreshLayout: j_2) {}

    override fun onRefresh(refreshLayout: j_2) {}
}
