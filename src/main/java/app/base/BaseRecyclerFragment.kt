/*
 * Configures the generic list fragment for CommonVisitable items, with a linear layout manager, an
 * adapter built from the factory and no item decoration. It also adds the aliases updateList,
 * showError and observerHost, which forward to setData, postError and compositeDisposable.
 */
package app.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.BaseListAdapter
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable

/**
 * 内部默认配置一个LinearLayoutManager布局的RecyclerView的fragment
 */
abstract class BaseRecyclerFragment<VM : BaseViewModel>(
    val factory: AbsWrapper.AbsFactory = CommonWrapper.CommonFactory(), startPageNum: Int = 1

    ) : BaseListFragment<CommonWrapper.CommonVisitable, VM>(startPageNum) {
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    /**
     * Each call builds a new adapter. Every call shares the factory given to the constructor, and
     * the default factory is created once per fragment instance.
     */
    override fun createAdapter(support: Support): AbsBaseAdapter<CommonWrapper.CommonVisitable, AbsWrapper.BaseViewHolder> {
        return CommonVisitableAdapter(support, factory)
    }

    /**
     * Returning null adds no divider or spacing between rows.
     */
    override fun createItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    // The record lists' names for setData, postError and the request container.
    @Suppress("UNCHECKED_CAST")
    fun updateList(list: List<Visitable>, refresh: Boolean) = setData(list as List<CommonWrapper.CommonVisitable>, refresh)

    /**
     * A null message is passed to postError unchanged.
     */
    fun showError(message: String?) = postError(message)

    /**
     * Returns the composite from the base class's compositeDisposable(), without creating a new
     * one.
     */
    fun observerHost() = compositeDisposable()
}
