package com.quatetix.common.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.common.R
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * A pull-to-refresh list of CommonWrapper rows (layout_smart_refresh): the factory picks the
 * holders, requestListSafe(index) asks for page index, and the subclass hands the rows to
 * replaceData and failures to postError. Loading more is off unless enableLoadMore; a lazy
 * fragment (isSingle, isLazy, lazyLoad) requests when it becomes visible, else when its view is
 * made.
 */
abstract class CommonSmartRefreshFragment<VM : BaseViewModel>(
    protected val factory: AbsWrapper.AbsFactory = CommonWrapper.CommonFactory(),
    protected val page: Int = 1,
    isSingle: Boolean = false,
    isLazy: Boolean = false,
    lazyLoad: Boolean = false,
    private val enableLoadMore: Boolean = false
) : BaseLifecycleFragment<VM>() {

    private val lazy = isSingle || isLazy || lazyLoad

    private var requested = false

    lateinit var adapter: CommonWrapperAdapter

    var index: Int = page

    abstract fun requestListSafe(index: Int)

    open fun onItemClick(view: View, position: Int) {
    }

    override fun setLayoutId(): Int = R.layout.layout_smart_refresh

    private fun refreshLayout() = view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)

    open fun autoRefresh() {
        refreshLayout()?.autoRefresh()
    }

    override fun initConfigure(view: View) {
        index = page
        adapter = setAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                onItemClick(view, position)
            }

            override fun reload() {
                adapter.reload()
                index = page
                requestListSafe(index)
            }
        }))
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommonSmartRefreshFragment.adapter
            onItemDecoration(context)?.let { addItemDecoration(it) }
        }
        refreshLayout()?.setEnableLoadMore(enableLoadMore)
        refreshLayout()?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                index++
                requestListSafe(index)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = page
                requestListSafe(index)
            }
        })
    }

    override fun requestData() {
        if (!lazy || userVisibleHint) {
            requested = true
            requestListSafe(index)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && lazy && !requested && view != null) {
            requested = true
            requestListSafe(index)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requested = false
    }

    /**
     * With refresh the rows replace the list, else they are appended; an empty first page shows
     * the empty row, and an empty page ends loading more.
     */
    fun replaceData(list: List<Visitable>, refresh: Boolean) {
        if (refresh && list.isEmpty()) {
            adapter.addLastItem()
        } else {
            adapter.addItems(list, refresh)
        }
        refreshLayout()?.finishRefresh()
        refreshLayout()?.finishLoadMore()
        refreshLayout()?.setNoMoreData(list.isEmpty())
    }

    // The list screens' other names: the page size they ask for, setData for replaceData, refresh
    // from the first page, the rows shown, a divider of their own, and no live data to bind
    protected var size: Int = 10

    fun setData(list: List<Visitable>, refresh: Boolean) = replaceData(list, refresh)

    fun refresh() {
        index = page
        requestListSafe(index)
    }

    // A list of its own on the rows' Support (the zone list's, with its sort and spec callbacks),
    // the page it asks for, and the end of a refresh
    open fun setAdapter(support: Support): CommonWrapperAdapter = CommonWrapperAdapter(support, factory)

    val pageNo: Int
        get() = index

    fun finishRefresh() {
        refreshLayout()?.finishRefresh()
    }

    // The recommend list's names: 1 while the first page is asked for, else 2 (more)
    fun getPullRefreshState(): Int = if (index == page) 1 else 2

    fun setPullRefreshComplete() = finishRefresh()

    fun disableLoadMore() {
        refreshLayout()?.setEnableLoadMore(false)
    }

    fun loadMoreComplete() {
        refreshLayout()?.finishLoadMore()
    }

    val list: List<Visitable>
        get() = adapter.list

    open fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    override fun bindLiveData() {
    }

    /**
     * A failed first page shows the error row (tap to reload); a failed further page steps the
     * index back.
     */
    fun postError(message: String?) {
        if (index == page) {
            adapter.addItem(message)
        } else {
            index--
        }
        refreshLayout()?.finishRefresh()
        refreshLayout()?.finishLoadMore()
    }
}
