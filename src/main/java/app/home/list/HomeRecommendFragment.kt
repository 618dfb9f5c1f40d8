/*
 * Shows one tab of recommended home products in a two-column grid and pages through them from the
 * home product API. The tab position from the newInstance arguments becomes
 * homeParamsHelper.pageNumber, while pageIndex tracks which page of that tab is being requested.
 * Outside code calls refresh or loadMore with a status callback; both set pageIndex and call
 * requestProduct, whose response goes to the nested HomeProductCallback. That callback fills the
 * adapter and reports 0 or 1 to the stored listener. The loading and hasMore flags on
 * homeParamsHelper decide whether loadMore fetches the next page or falls back to a refresh.
 */
package app.home.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.HomeApi
import app.base.BaseLazyViewModelFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.home3.HomeViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.PreferenceUtil
import app.util.ScreenUtils
import app.util.ToastHelper
import com.quatetix.common.entity.home.HomeProductEntityList
import com.quatetix.common.entity.req.HomeRecommendReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.system.R
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_home_recommend.*
import com.quatetix.common.utils.DisplayUtils

class HomeRecommendFragment : BaseLazyViewModelFragment<HomeViewModel>(), ItemEventListener {

    private var adapter: HomeRecommendAdapter? = null

    /**
     * Callbacks kept from the last refresh or loadMore call, so HomeProductCallback can report a
     * status when the response arrives.
     */
    private var refreshListener: ((status: Int) -> Any)? = null
    private var loadListener: ((status: Int) -> Any)? = null

    private val homeParamsHelper = HomeData()

    /**
     * One-based page of the current tab, reset to 1 by refresh and raised by loadMore.
     */
    private var pageIndex = 1

    override fun injectListener() {
    }

    override fun bindLiveData() {
    }

    override fun requestData() {
    }

    override fun setLayoutId(): Int = R.layout.fragment_home_recommend

    override fun initConfigure(view: View) {
        // The !! throws if the fragment was built without arguments. Position 0 gives pageNumber
        // 1, the one tab whose request also carries province and city.
        val position = arguments?.getInt("POSITION")!!
        homeParamsHelper.pageNumber = position + 1
        context?.let {
            // The adapter is only built when a context exists; otherwise
            // HomeProductCallback.onData builds it on the first response.
            adapter = HomeRecommendAdapter(Support(SimpleImageLoad(it), this))
        }
        rv_recommend.layoutManager = GridLayoutManager(rv_recommend.context, 2)
        rv_recommend.adapter = adapter

    }

    override fun loadData() {
        requestProduct()
    }

    /**
     * 返回顶部
     */
    fun goTop() {
        rv_recommend?.scrollToPosition(0)
    }

    fun refresh(listener: (status: Int) -> Any) {
        // Clearing loading blocks loadMore from paging until the first page has arrived again.
        pageIndex = 1
        homeParamsHelper.loading = false
        refreshListener = listener
        requestProduct()
        println("---------------->refresh")
    }

    fun loadMore(listener: (status: Int) -> Any) {
        // loading is true only after first-page data has arrived since the last refresh, so pages
        // are never requested past a missing first page.
        if (homeParamsHelper.loading) {
            pageIndex++
            loadListener = listener
            requestProduct()
            println("---------------->执行加载更多")
        } else {
            // Before the first page arrives, this requests it again only when hasMore is false;
            // otherwise the call does nothing.
            if (!homeParamsHelper.hasMore) {
                refresh(listener)
                println("---------------->执行加载刷新")
            }
        }
    }

    /**
     * 推荐加载结果回调
     */

    class HomeProductCallback constructor(disposable: CompositeDisposable, private val fragment: HomeRecommendFragment) :
        ResponseDataObserver<HomeProductEntityList>(disposable) {
        override fun onFailure(apiThrowable: ApiException) {
            // A failed first page shows the error inside the list; a failed later page only shows
            // a toast and keeps the loaded items.
            if (fragment.pageIndex == 1) {
                fragment.adapter?.showError(apiThrowable.message)
                fragment.refreshListener?.invoke(1)
            } else {
                ToastHelper.showToast(apiThrowable.message)
                // Rolls back the increment from loadMore so the next call retries the same page.
                // For example, if page 3 fails, pageIndex returns to 2 and the next loadMore asks
                // for 3 again.
                fragment.pageIndex--
                fragment.loadListener?.invoke(1)
            }
        }

        override fun onData(t: HomeProductEntityList) {
            // Covers the case where initConfigure had no context and left the adapter null.
            if (fragment.adapter == null) {
                if (fragment.context != null) {
                    fragment.adapter = HomeRecommendAdapter(Support(SimpleImageLoad(fragment.context!!), fragment))
                    fragment.rv_recommend.let {
                        it.layoutManager = GridLayoutManager(it.context, 2)
                        it.adapter = fragment.adapter
                    }
                }
            }
            val homeProductEntities = t.list
            if (fragment.pageIndex == 1) {
                // Marks the first page as received, which lets loadMore request further pages.
                fragment.homeParamsHelper.loading = true
                if (homeProductEntities == null || homeProductEntities.isEmpty()) {
                    fragment.refreshListener?.invoke(0)
                    fragment.adapter?.addLastItem()
                } else {

                    val visitables = mutableListOf<HomeWrapper.RecommendVisitable>()
                    // Ten items per page is assumed. For example, with 7 items, 1 * 10 > 7, so 0
                    // is reported; with 10 items, 1 is reported.
                    if (fragment.pageIndex * 10 > homeProductEntities.size){
                        fragment.refreshListener?.invoke(0)
                    }else{
                        fragment.refreshListener?.invoke(1)
                    }
                    for (homeProductEntity in homeProductEntities) {
                        visitables.add(HomeWrapper.RecommendVisitable(homeProductEntity))
                    }
                    fragment.adapter?.addItems(visitables, true)
                }
            } else {
                if (homeProductEntities != null && homeProductEntities.isNotEmpty()) {
                    val visitables = mutableListOf<HomeWrapper.RecommendVisitable>()
                    for (homeProductEntity in homeProductEntities) {
                        visitables.add(HomeWrapper.RecommendVisitable(homeProductEntity))
                    }
                    fragment.adapter?.let { adapter ->
                        adapter.addItems(visitables, false)
                        // Checks the total in the adapter after appending. For example, on page 2
                        // with 18 items in total, 20 > 18, so 0 is reported.
                        if (fragment.pageIndex * 10 > adapter.items.size) {
                            fragment.loadListener?.invoke(0)
                        } else {
                            fragment.loadListener?.invoke(1)
                        }
                        fragment.rv_recommend.scrollToPosition(adapter.items.size + 1)
                    }
                } else {
                    // An empty later page reports 0 but leaves pageIndex incremented.
                    fragment.loadListener?.invoke(0)
                }
            }
        }
    }

    override fun reload() {
        // Resets the adapter first, then requests the current pageIndex again.
        adapter?.reload()
        requestProduct()
    }

    /**
     * Stores the pixel height of this tab's content in PageSpanCache under key pageNumber - 1 and
     * mirrors it into homeParamsHelper.pageCount.
     */
    private fun calculateHeight() {
        if (adapter == null) return
        val dataCount = adapter!!.items.size
        val rows: Int
        val spanHeight: Int
        // A single empty or error item takes the full screen height minus the status bar.
        if (dataCount == 1) {
            val holder = adapter!!.items[0] as HomeWrapper.HomeVisitable
            if (holder is HomeWrapper.EmptyVisitable || holder is HomeWrapper.ErrorVisitable) {
                rows = homeParamsHelper.pageNumber - 1
                spanHeight = ScreenUtils.getScreenHeight(requireContext()) -
                        ScreenUtils.getStatusHeight(requireContext())
                PageSpanCache.putSpan(rows, spanHeight)
                homeParamsHelper.pageCount = spanHeight
                return
            }
        }
        // 每行两个商品，行高按 288dp 计算
        rows = homeParamsHelper.pageNumber - 1
        // Rows are half the item count rounded up. For example, 5 items give 5 / 2 + 5 % 2 = 3
        // rows, times 288 dp in pixels.
        spanHeight = (dataCount / 2 + dataCount % 2) * DisplayUtils.dp2px(requireContext(), 288f)
        PageSpanCache.putSpan(rows, spanHeight)
        homeParamsHelper.pageCount = spanHeight
    }

    override fun getViewModelClass() = viewModelClassOf; private val viewModelClassOf: Class<HomeViewModel>
        get() = HomeViewModel::class.java

    private fun requestProduct() {
        context?.let {
            val provinceId = PreferenceUtil.getString(it, "PROVINCE_ID") //省份
            val city = PreferenceUtil.getString(it, "CITY_ID") //城市
            // Only tab pageNumber 1 sends the saved province and city IDs; other tabs send just
            // the tab number and page.
            val req = if (homeParamsHelper.pageNumber == 1) HomeRecommendReq(
                pageNumber = homeParamsHelper.pageNumber,
                provinceNo = provinceId, cityNo = city,
                page = pageIndex
            ) else HomeRecommendReq(pageNumber = homeParamsHelper.pageNumber, page = pageIndex)

            // Each request sets hasMore back to true before it is sent.
            homeParamsHelper.hasMore = true
            println("----------->req : $req")
            // The callback is registered with the fragment's compositeDisposable, so the
            // fragment's disposable holds the subscription.
            ApiCreate.createIicService(HomeApi::class.java).getHomeProductPage(req)
                .compose(RxSchedulers.ApiSchedulers()).subscribe(HomeProductCallback(compositeDisposable(), this))
        }
    }

    override fun itemClick(view: View, position: Int) {
        val bundle = Bundle()
        // The cast assumes that every clickable row is a recommended product.
        val wrapper: HomeWrapper.RecommendVisitable = adapter?.items!![position] as HomeWrapper.RecommendVisitable
        bundle.putString("ID", wrapper.product.productId)
        bundle.putString("MEMBER_NO", BaseConfig.storeName)
        bundle.putString("CITY_ID", BaseConfig.city)
        bundle.putString("PROVINCE_ID", BaseConfig.imageHost)
        openActivity(GoodsDetailActivity::class.java, bundle)
    }

    companion object {

        /**
         * Stores TITLE and POSITION in the arguments bundle; initConfigure later reads POSITION.
         */
        fun newInstance(title: String, position: Int): HomeRecommendFragment {

            val args = Bundle()
            args.putString("TITLE", title)
            args.putInt("POSITION", position)
            val fragment = HomeRecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
