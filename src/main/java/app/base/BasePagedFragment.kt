/*
 * Builds a paged, refreshable list screen on SmartRefreshFragment, with a linear layout manager,
 * no item decoration and an adapter made from the factory. Page requests from the base class go to
 * the subclass's loadPage. Returned data is added to the adapter, which then ends either the
 * load-more state or the refresh state. viewCreated follows the view's lifetime, and onFirstLoad
 * runs from the first bindLiveData of each instance.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.BaseListAdapter
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support

/**
 * 分页+刷新的基础fragment
 */
abstract class BasePagedFragment<VM : BaseViewModel>(
    val factory: AbsWrapper.AbsFactory = CommonWrapper.CommonFactory(), startPageNum: Int = 1
    , val enableLoadMore: Boolean = false

) : SmartRefreshFragment<CommonWrapper.CommonVisitable, VM>(startPageNum, enableLoadMore = enableLoadMore) {

    // 视图是否已创建
    var viewCreated = false

    /**
     * Never reset in onDestroyView, so onFirstLoad runs once per fragment instance, even when the
     * view is rebuilt.
     */
    var firstLoad = true

    override fun setAdapter(support: Support): AbsBaseAdapter<CommonWrapper.CommonVisitable, AbsWrapper.BaseViewHolder> {
        return CommonVisitableAdapter(support, factory);
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * itemsSize is passed to addItems and also picks the ending: true calls finishMore through
     * refresh, false calls finishRefresh.
     */
    override fun replaceData(data: List<CommonWrapper.CommonVisitable>, itemsSize: Boolean) {
        adapter.addItems(data, itemsSize)
        if (itemsSize) {
            refresh()
        } else {
            finishRefresh()
        }
    }

    // The page the list is at, and the screens' hook for their listeners
    val pageIndex: Int
        get() = getIndex()

    /**
     * Forwards to getShowDialog, which does nothing unless a subclass overrides it.
     */
    override fun injectListener() = getShowDialog()

    private fun refresh() = finishMore()

    open fun getShowDialog() {
    }

    /**
     * 按页码加载数据
     */
    abstract fun loadPage(startPageNum: Int);

    override fun bindLiveData() {
        if (firstLoad) {
            firstLoad = false
            onFirstLoad()
        }
    }

    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
    }

    protected open fun onFirstLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set, and onViewReady called, before super.onViewCreated, so subclass setup in
        // onViewReady runs before the base view setup.
        viewCreated = true

        onViewReady()
        super.onViewCreated(view, savedInstanceState)
    }

    protected open fun onViewReady() {
    }

    /**
     * The page number comes from the base class. It starts from startPageNum, which defaults to 1.
     */
    override fun requestList(startPageNum: Int) {
        loadPage(startPageNum);
    }
}
