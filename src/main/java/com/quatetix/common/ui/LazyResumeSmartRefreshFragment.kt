/*
 * A base fragment for a paged list shown inside a pull-to-refresh layout, which loads its first
 * page on the first resume after each view is created. initConfigure builds the Support and
 * adapter, attaches them to the RecyclerView, and routes pull-to-refresh and load-more into the
 * subclass's requestList. The subclass answers with refresh, deplayRefresh, error, empty or
 * noMore, which fill the adapter and close the matching refresh or load-more state. index is the
 * shared page cursor, and setIndex steps it back after a failed load. Views are looked up on every
 * call, so the layout calls are skipped while view is null.
 */
package com.quatetix.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.util.smoothToPosition
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * page is the first page number and size is the expected item count per page, which the
 * no-more-data check compares against the list length.
 */
abstract class LazyResumeSmartRefreshFragment<T, VM : BaseViewModel>(
    var page: Int = 1,
    var size: Int = 10
) :
    BaseLifecycleFragment<VM>() {

    /**
     * Both lateinit fields are set in initConfigure, so any method touching them before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>
    lateinit var mSmartSupport: Support

    // The list screens' names for the two
    val adapter get() = mAdapter
    val smartSupport get() = mSmartSupport

    fun recycler() = view?.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Starts at page; refresh and the first resume reset it to page, and each load-more adds one
     * before requesting.
     */
    private var index: Int = page

    /**
     * Set back to true in onDestroyView, so a recreated view loads page one again on its next
     * resume.
     */
    private var isFirstLoad: Boolean = true

    fun getIndex(): Int = index

    /**
     * Returns index to page, the first page number.
     */
    fun resetIndex() {
        index = page
    }

    /**
     * Steps the cursor back one page but never below page, for example with page 1, index 3
     * becomes 2 while index 1 stays 1.
     */
    fun setIndex() {
        if (index > page) {
            index--
        }else{
            index = page
        }
    }


    override fun setLayoutId(): Int = R.layout.layout_smart_refresh

    open fun autoDelayRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.autoRefresh(3)
    }

    open fun autoRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
    }

    /**
     * Requests only on the first resume after the view is created, not on later resumes.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            index = page
            requestList(index)
        }
    }

    /**
     * 返回列表，自己内部维护
     */
    fun getList(): ArrayList<T> = mAdapter.getItems()

    fun noLoadMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(false)
    }

    fun noRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableRefresh(false)
    }

    open fun onlyFinishMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
    }

    open fun finishMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
        // No more data when the pages requested could hold more than the list has, for example
        // index 2 and size 10 with 15 items gives 20 > 15, so no more, while 20 items gives false.
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(index * size > getList().size)
    }

    open fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(index * size > getList().size)
        // After a refresh the list scrolls back to position 0.
        smoothTo(0)
    }

    open fun noMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
    }

    open fun onlyFinishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
        smoothTo(0)
    }

    /**
     * The flag picks the closing step, finishRefresh for a refresh and finishMore for a load-more.
     */
    open fun refresh(list: List<T>, refresh: Boolean) {
        mAdapter.addItems(list, refresh)
        if(refresh){
            finishRefresh()
        }else{
            finishMore()
        }
    }

    /**
     * @param refresh 为true时延时2秒再更新列表并关闭刷新
     */
    @SuppressLint("CheckResult")
    open fun deplayRefresh(list: List<T>, refresh: Boolean) {
        if(refresh){
            // On refresh the items are added and the refresh closed two seconds later, on the main
            // thread.
            Flowable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    mAdapter.addItems(list, refresh)
                    finishRefresh()
                }
        }else{
            mAdapter.addItems(list, refresh)
            finishMore()
        }
    }

    open fun error(errorTip: String? = "未知异常") {
        // On the first page the tip is added as an item; on later pages only load-more is closed
        // and index is left as it is, so callers step it back with setIndex or rollbackIndex.
        if (index == page) {
            mAdapter.addItem(errorTip)
            finishRefresh()
        } else {
            finishMore()
        }
    }

    open fun empty(resId: Int = R.layout.item_empty) {
        mAdapter.addLastItem()
        finishRefresh()
    }

    open fun onReload(){}

    // The names the list screens call these by.
    fun updateList(list: List<T>, refresh: Boolean) = refresh(list, refresh)

    fun finishWithNoMore() = noMore()

    fun rollbackIndex() = setIndex()

    fun showError(errorTip: String?) = error(errorTip)

    fun resolveViewModelClass() = autoRefresh()

    val list: ArrayList<T>
        /**
         * Seen from Java as listOf() through the JvmName.
         */
        @JvmName("listOf") get() = getList()


    fun enableLoadMoreWhenContentNotFull(canLoadMore:Boolean){
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMoreWhenContentNotFull(canLoadMore)
    }

    fun partialRefresh(position: Int) {
        mAdapter.notifyItemChanged(position)
    }

    fun smoothTo(position: Int) {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.smoothToPosition(position)
    }

    override fun initConfigure(view: View) {
        mSmartSupport =
            Support(
                SimpleImageLoad<String>(this),
                object : ItemEventListener {
                    override fun itemClick(view: View, position: Int) {
                        onItemClick(view, position)
                    }

                    // Reloads the adapter, then autoRefresh fires onRefresh, which requests page
                    // again, and the onReload hook runs last.
                    override fun reload() {
                        mAdapter.reload()
                        autoRefresh()
                        onReload()
                    }
                })
        mAdapter = initAdapter(mSmartSupport)
        this.view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            onItemDecoration(requireContext())?.let {
                addItemDecoration(it)
            }
            this.layoutManager = initLayoutManager()
            adapter = mAdapter
        }
        this.view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The cursor moves ahead before the request, so a failed load-more must be undone
                // with setIndex.
                index += 1
                this@LazyResumeSmartRefreshFragment.requestList(index)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = page
                this@LazyResumeSmartRefreshFragment.requestList(index)
            }
        })
    }

    open fun onItemClick(view: View, position: Int) {}

    abstract fun onItemDecoration(context: Context): RecyclerView.ItemDecoration?

    abstract fun setAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>

    /**
     * Called with the page to load, either page or a later one, and expected to report back
     * through refresh, error, empty or noMore.
     */
    abstract fun requestList(index: Int)

    abstract fun initLayoutManager(): RecyclerView.LayoutManager

    private fun initAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder> =
        setAdapter(support)
}
