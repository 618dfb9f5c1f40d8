/*
 * Shows a paged product search list inside the refresh-list base fragment, driven by search
 * conditions shared through SearchViewModel. bindLiveData copies each new SearchParams into the
 * filter fields and calls autoRefresh. requestList sends those fields with a page index to
 * searchProductPage. A response for index 1 clears listData and resets the list. Any other index
 * appends to listData and the adapter, and the layout manager switches between a two-column grid
 * and a single column according to orientationV.
 */
package app.search

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.SearchProductEntity
import com.quatetix.common.entity.SearchProductListEntity
import com.quatetix.common.entity.req.ProductReq
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.HomeApi
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.search.SearchWrapper.SearchProductHVisitable as HorizontalProductItem
import app.search.SearchWrapper.SearchVisitable as SearchItem
import app.search.SearchWrapper.SearchProductVVisitable as VerticalProductItem
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.layout_smart_refresh.*

/**
 * 商品
 */
class GoodsFragment : SmartRefreshFragment<SearchItem, SearchViewModel>(1, true, false) {

    init {
        // Paging starts at 1, and index 1 is the value that requestList and updateList treat as a
        // fresh first page rather than a load-more.
        setPage(1)
    }

    // These filter fields are overwritten together in bindLiveData and read only when requestList
    // builds the ProductReq.
    var productName: String? = null // 商品名称
    var sortType: Int? = null
    var startSalePrice: Double? = null // 商品价格
    var endSalePrice: Double? = null // 商品价格

    // true 时商品以双列网格展示
    var orientationV: Boolean = false
    // Holds the entities of every page loaded so far; page 1 clears it and each later non-empty
    // page appends to it.
    var listData: ArrayList<SearchProductEntity> = ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Rebuilds adapter items from listData with the current orientationV; an empty listData ends
    // load-more for later indexes, or resets to one column with the empty state for index 1.
    private fun updateList(index: Int) {
        val entity = listData
        if (index != 1) {
            if (entity.isNullOrEmpty()) {
                finishLoadMore()
            } else {
                // Each entity becomes a horizontal item in list mode or a vertical item in grid
                // mode, in the same order; the lambda ignores the index, so this behaves like map.
                val convert: List<SearchItem> = entity.mapIndexed { _, bean ->
                    if (!orientationV) (HorizontalProductItem(bean)) else
                        VerticalProductItem(bean)

                }
                // In this branch index is never 1, so the second argument is always false.
                setData(convert, index == 1)
            }
        } else {
            if (entity.isNullOrEmpty()) {
                // 默认空状态时列表切单列
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                emptyWithDefaults()
            } else {
                val convert: List<SearchItem> = entity.mapIndexed { _, bean ->
                    if (!orientationV) (HorizontalProductItem(bean)) else
                        VerticalProductItem(bean)
                }
                setData(convert, index == 1)
            }
        }
    }

    /**
     * 观察搜索条件变化并刷新列表
     */
    override fun bindLiveData() {

        // Observes with the fragment as lifecycle owner; a null SearchParams throws at value!!,
        // and autoRefresh runs only after every field, including orientationV, is updated, so the
        // request and the layout choice use the new values.
        viewModel.search.observe(this, object : Observer<SearchParams> {
            override fun onChanged(value: SearchParams?) {
                productName = value!!.productName
                sortType = value.sortType
                startSalePrice = value.startSalePrice
                endSalePrice = value.endSalePrice
                orientationV = value.orientationV
                autoRefresh()
            }
        })
    }


    override fun injectListener() {

    }

    /**
     * 分页请求数据源
     */
    override fun requestList(index: Int) {

        // orientationV is not sent to the server; it only decides layout and item type when the
        // response arrives, and pageNum is the index passed by the base class.
        val mFilter =
            ProductReq(
                productName,
                sortType = sortType,
                startSalePrice = startSalePrice,
                endSalePrice = endSalePrice,
                pageNum = index
            )
        println("--------------->$mFilter")
        ApiCreate.createIicService(HomeApi::class.java).searchProductPage(mFilter)
            .compose(
                RxSchedulers.ApiSchedulers.ioToMain()
            )
            .subscribe(object :
                ResponseDataObserver<SearchProductListEntity>(requireCompositeDisposable()) {

                override fun onData(data: SearchProductListEntity) {
                    val entity = data.list
                    // Later pages only append, and an empty page just finishes load-more, leaving
                    // both the adapter items and listData untouched.
                    if (index != 1) {
                        if (entity.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            if (orientationV) {
                                // GridLayoutManager is a subclass of LinearLayoutManager, so this
                                // check tests for a grid directly, and an existing grid is kept.
                                if (recyclerView.layoutManager == null || recyclerView.layoutManager !is GridLayoutManager) {
                                    // 列表切双列
                                    recyclerView.layoutManager =
                                        GridLayoutManager(requireContext(), 2)
                                }
                            } else {
                                // A missing manager or a grid is replaced with a plain single
                                // column, and an existing plain LinearLayoutManager is kept as is.
                                if (recyclerView.layoutManager == null || recyclerView.layoutManager is GridLayoutManager) {
                                    // 列表切单列
                                    recyclerView.layoutManager = LinearLayoutManager(requireContext())
                                }
                            }
                            val convert: List<SearchItem> = entity.mapIndexed { _, bean ->
                                if (!orientationV) (HorizontalProductItem(bean)) else
                                    VerticalProductItem(bean)
                            }
                            // listData grows by the same entities that were converted, so it stays
                            // in step with the items handed to setData for this page.
                            listData.addAll(entity)
                            setData(convert, index == 1)
                        }
                    } else {
                        // Cleared before the emptiness check, so an empty first page leaves
                        // listData empty as well as showing the empty state.
                        listData.clear()
                        if (entity.isNullOrEmpty()) {
                            // 默认空状态时列表切单列
                            recyclerView.layoutManager = LinearLayoutManager(requireContext())
                            emptyWithDefaults()
                        } else {
                           // Unlike later pages, the first page always installs a new manager,
                           // even when the current one already has the right type.
                           if (orientationV){
                               // 列表切双列
                               recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
                           }else{
                               recyclerView.layoutManager = LinearLayoutManager(requireContext())
                           }
                            val convert: List<SearchItem> = entity.mapIndexed { _, bean ->
                                if (!orientationV) (HorizontalProductItem(bean)) else
                                    VerticalProductItem(bean)
                            }
                            listData.addAll(entity)
                            setData(convert, index == 1)

                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure the message is posted and listData is left as it was before the
                    // request.
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun providerVMClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }


    override fun initLayoutManager(): LinearLayoutManager {
        // Starts as a single column; a grid appears only after a response arrives with
        // orientationV true.
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? = null

    override fun setAdapter(support: Support) = SearchAdapter(support)

    override fun onItemClick(view: View, position: Int) {
        // entity() may return null, and in that case the click does nothing.
        val bean = adapter.getItems()[position].entity()
        bean?.let {
            // The detail screen receives the product id plus member, city and province values, all
            // read from BaseConfig at the moment of the click.
            val request = ARouter.getInstance().build("/system/GoodsDetailActivity")
                .withString("ID", bean.productId)
                .withString("MEMBER_NO", BaseConfig.memberNo)
                .withString("CITY_ID", BaseConfig.cityId)
                .withString("PROVINCE_ID", BaseConfig.provinceId)
            request.navigation()
        }
    }
}
