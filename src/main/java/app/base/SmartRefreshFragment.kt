/*
 * Loads a paged list into a RecyclerView inside a SmartRefreshLayout and drives pull-to-refresh
 * and load-more for subclasses. initConfigure builds the Support and adapter, attaches the layout
 * manager and decoration, and installs a listener that moves index and calls the subclass's
 * requestList. Subclasses hand results back through refresh, onlyRefresh, deplayRefresh, empty or
 * error, which add items to the adapter and close the matching indicator. page is the start page
 * and index the page last requested. The first request is gated by view-created, visibility and
 * dataLoaded flags so that a pager page loads when it is shown.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.util.smoothToPosition
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.layout_smart_refresh.*
import java.util.concurrent.TimeUnit

/**
 * smartRefreshLayout为根的BaseLifecycleFragment，主要包含了下拉刷新上拉加载的数据请求流程处理和UI处理
 */

abstract class SmartRefreshFragment<T,VM: BaseViewModel>(
  @get:JvmName("page") @set:JvmName("page") protected var page:Int = 1,
  @get:JvmName("singleLoad") @set:JvmName("singleLoad") protected var isSingleLoad:Boolean = false,
  private var isRequest:Boolean = true,
  private var isVisibleRequest:Boolean = true,
  @get:JvmName("size") @set:JvmName("size") protected var size:Int = 10,
  // Set by the screens that name it; else the layout's own setting stays.
  private val enableLoadMore: Boolean? = null,
  private val enableRefresh: Boolean? = null) : BaseLifecycleFragment<VM>() {

    override fun setLayoutId(): Int = R.layout.layout_smart_refresh

    abstract fun initLayoutManager(): RecyclerView.LayoutManager

    abstract fun onItemDecoration(context: Context):  RecyclerView.ItemDecoration?

    abstract fun requestList(index: Int)

    open fun onReload(){}

    lateinit var mSmartSupport: Support

    private var isViewCreated = false
    // A fragment shown outside a pager gets no visible hint, and is visible; a pager hides the
    // pages it does not show before their views are made.
    private var isUIVisible = true

    /**
     * Starts at the constructor's page; initConfigure and every pull-to-refresh reset it to page,
     * and load-more raises it.
     */
    @get:JvmName("index") protected var index:Int = page
    fun getIndex():Int = index

    fun setRequest(isRequest:Boolean){
        this.isRequest = isRequest
    }

    fun isRequest():Boolean = isRequest

    fun setSingleLoad(isSingleLoad:Boolean){
        this.isSingleLoad = isSingleLoad
    }

    fun isSingleLoad():Boolean{
        return isSingleLoad
    }

    fun setVisibleRequest(isVisibleRequest:Boolean){
        this.isVisibleRequest = isVisibleRequest
    }

    fun isVisibleRequest():Boolean{
        return isVisibleRequest
    }

    fun setPage(page:Int){
        this.page = page
    }

    fun getPage():Int{
        return page
    }

    fun setSize(size:Int){
        this.size = size
    }

    fun getSize():Int{
        return size
    }

    /**
     * Set when a first or visibility-driven request fires and cleared in onDestroyView, so a
     * recreated view loads again.
     */
    private var dataLoaded = false
    /**
     * 是否在onActivityCreated调用
     */
    private var isViewInitiated = false

    /**
     * Unlike refresh, this closes the indicator without updating the no-more-data state.
     */
    open fun onlyRefresh(list:List<T>,refresh:Boolean){
        mAdapter.addItems(list, refresh)
        if (refresh){
            onlyFinishRefresh()
        }else{
            onlyFinishMore()
        }
    }

    open fun refresh(list: List<T>, refresh:Boolean){
        mAdapter.addItems(list, refresh)
        if (refresh){
            finishRefresh()
        }else{
            finishMore()
        }
    }

    @SuppressLint("CheckResult")
    open fun deplayRefresh(list: List<T>, refresh:Boolean){
        // Only the refresh path is deferred through Flowable. Load-more items are added at once.
        if (refresh){
            // After two seconds the items are added and the refresh is finished on the main
            // thread.
            Flowable.timer(2,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
                mAdapter.addItems(list, refresh)
                finishRefresh()
            }
        }else{
            mAdapter.addItems(list, refresh)
            finishMore()
        }
    }

    open fun empty(resId: Int = R.layout.item_empty){
        mAdapter.addLastItem()
        finishRefresh()
    }

    open fun error(errorTip: String? = "未知异常"){
        // On the first page the tip is added as an adapter item and the refresh closes; on a later
        // page only load-more closes, and index keeps the failed page until decrementIndex is
        // called.
        if (index == page){
            mAdapter.addItem(errorTip)
            finishRefresh()
        }else{
            finishMore()
        }
    }

    // The names the list screens call these by.
    fun setData(list: List<T>, refresh: Boolean) = refresh(list, refresh)

    fun emptyWithDefaults() = empty()

    open fun replaceData(list: List<T>, refresh: Boolean) = setData(list, refresh)

    fun postError(errorTip: String?) = error(errorTip)

    fun finishLoadMore() = finishMore()

    /**
     * Steps index back one page and never goes below page; see setIndex.
     */
    fun decrementIndex() = setIndex()

    fun setStartPage(page: Int) = setPage(page)

    // The credit and subsidy lists' names: an emptied list, and load-more switched off.
    fun clearData() = refresh(emptyList(), true)

    /**
     * Does the same as noLoadMore.
     */
    fun disableLoadMore() = smartRefreshLayout?.setEnableLoadMore(false)

    val dataList: ArrayList<T>
        get() = getList()

    // The list screens start their first load with postReload(true).
    fun postReload(reload: Boolean) {
        // Passing false does nothing.
        if (reload) autoRefresh()
    }

    val list: ArrayList<T>
        @JvmName("listOf") get() = getList()

    val adapter: AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>
        get() = mAdapter

    // The screens call a pull-to-refresh by this name (after a filter change, a delete ...).
    fun resolveViewModelClass() = autoRefresh()

    open fun autoDelayRefresh(){
        // Passes 3 to the layout's autoRefresh as its delay; the reload hook in initConfigure uses
        // this path.
        smartRefreshLayout?.autoRefresh(3)
    }

    open fun autoRefresh(){
        smartRefreshLayout?.autoRefresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
    }

    fun smoothTo(position: Int){
        recyclerView?.smoothToPosition(position)
    }

    fun partialRefresh(position: Int){
        mAdapter.notifyItemChanged(position)
    }

    fun enableLoadMoreWhenContentNotFull(canLoadMore:Boolean){
        smartRefreshLayout?.setEnableLoadMoreWhenContentNotFull(canLoadMore)
    }

    fun noLoadMore(){
        smartRefreshLayout?.setEnableLoadMore(false)
    }

    fun noRefresh(){
        smartRefreshLayout?.setEnableRefresh(false)
    }

    open fun finishRefresh(){
        smartRefreshLayout?.finishRefresh()
        // No more data is flagged when the pages requested exceed the items held. Example: size
        // 10, index 2 and 15 items gives 20 > 15, so load-more stops. With 20 items it stays on,
        // and the next empty page ends it.
        smartRefreshLayout?.setNoMoreData(index * size > getList().size)
        smoothTo(0)
    }

    open fun onlyFinishRefresh(){
        smartRefreshLayout?.finishRefresh()
        smoothTo(0)
    }

    open fun onlyFinishMore(){
        smartRefreshLayout?.finishLoadMore()
    }

    open fun finishMore(){
        smartRefreshLayout?.finishLoadMore()
        smartRefreshLayout?.setNoMoreData(index * size > getList().size)
    }

    open fun noMore(){
        // The flag is set before load-more closes, so the footer shows its end state at once.
        smartRefreshLayout?.setNoMoreData(true)
        smartRefreshLayout?.finishLoadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the super call so that anything run from it already sees the view as created.
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both flags are cleared, so the next view loads again through requestData or a visibility
        // change.
        isViewCreated = false
        dataLoaded = false
    }

    /**
     * Every change to visible while the view exists resets index and requests the start page
     * again, whether or not data was already loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isUIVisible = isVisibleToUser

        /**
         * 支持Fragment Visible的情况触发数据请求
         */
        if (isViewCreated && isUIVisible) {
            dataLoaded = true
            resetIndex()
            requestList(page)
        }
    }

    /**
     * In single-load mode each call requests the start page; otherwise only the first call per
     * view does, and only while visible.
     */
    override fun requestData() {
        super.requestData()
        if (isSingleLoad){
            requestList(page)
        }else{
            if (!dataLoaded && isUIVisible){
                dataLoaded = true
                requestList(page)
            }
        }
    }

    lateinit var mAdapter: AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>

    fun recycler():RecyclerView?{
        return recyclerView
    }

    private fun initAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder> {
        return setAdapter(support)
    }

    abstract fun setAdapter(support: Support): AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>

    fun resetIndex(){
        this.index = page
    }

    /**
     * 页码回退一页，不小于起始页
     */
    fun setIndex(){
        // Example with page 1: index 3 becomes 2, index 1 stays 1, and index 0 is raised to 1.
        if (index > page){
            index--
        }else{
            index = page
        }
    }

    override fun initConfigure(view: View) {
        index = page

        // The Support carries the image loader and item events; its reload clears the adapter's
        // state through reload(), starts a delayed refresh, then calls the onReload hook.
        mSmartSupport = Support(SimpleImageLoad<String>(this),object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                this@SmartRefreshFragment.onItemClick(view,position)
            }

            override fun reload() {
                mAdapter.reload()
                autoDelayRefresh()
                onReload()
            }
        })

        // mAdapter must be assigned here before any result or finish method runs, because getList
        // and the add methods read this lateinit field.
        mAdapter = initAdapter(mSmartSupport)
        /**
         * 在此添加ItemDecoration，设置layoutManager，添加adapter
         */
        recyclerView?.run {
            // The decoration is optional; a null return adds none.
            val itemDecoration = onItemDecoration(requireContext())
            if (itemDecoration!=null){
                addItemDecoration(itemDecoration)
            }
            this.layoutManager = initLayoutManager()
            this.adapter = mAdapter
        }

        // A null constructor flag leaves the layout's own setting in place.
        enableLoadMore?.let { smartRefreshLayout?.setEnableLoadMore(it) }
        enableRefresh?.let { smartRefreshLayout?.setEnableRefresh(it) }
        smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // index is raised before the request, so requestList receives the next page
                // number; on failure, decrementIndex rolls it back.
                index++
                requestList(index)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh always restarts from the start page.
                index = page
                requestList(index)
            }
        })
    }

    open fun onItemClick(view: View, position: Int) {

    }

    /**
     * Returns the adapter's own items list, so the no-more-data checks count what the adapter
     * holds.
     */
    fun getList(): ArrayList<T> {
        return mAdapter.items
    }
}
