/*
 * Shows one of four product-list modes picked by the "type" argument: a zone landing page with
 * banner, new-arrival and hot-sale sections above a product grid (0), a paged list of every
 * product in a zone (1), or category rows above a product grid (2 and 3). bindLiveData builds the
 * header rows and, for types 0 and 1, registers observers on the HealthViewModel, while
 * requestListSafe issues the request for a given page, through the view model for types 0 and 1
 * and directly through ShopService for types 2 and 3. Every mode shares the visitables list and
 * productVisitable: a first page creates or replaces the grid row, and later pages append to
 * productVisitable and redraw only the row at visitables.size - 1. Category taps and doSearch
 * change sortId or searchKey and then call refresh.
 */
package app.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.api.ApiCreate
import app.api2.ShopService
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.CommonWrapperAdapter
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.health.adapter.SortProductAdapter
import com.quatetix.shopcart.ui.health.params.HealthRecParamsHelper
import app.shopcart.health.viewmodel.HealthViewModel
import app.shopcart.health.wrapper.HealthPrefeWrapper
import com.quatetix.common.ui.callback.SearchKeyCallBack
import app.util.LogUtil

import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.GetProductPageBySortIdReq
import com.quatetix.common.entity.req.SearchProductReq
import com.quatetix.common.entity.shopcart.res.ActiveEntity
import com.quatetix.common.entity.shopcart.res.BannerEntity
import com.quatetix.common.entity.shopcart.res.HealthZoneRes
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.entity.shopcart.res.SortListApiDTO

/**
 * 推荐
 */
class HealthRecommendFragment :
    CommonSmartRefreshFragment<HealthViewModel>(HealthPrefeWrapper.Factory()) {

    /**
     * Selects the mode: 0, 1, 2 or 3; any other value makes bindLiveData build nothing and
     * requestListSafe request nothing.
     */
    var type = 0
    /**
     * Category from the "data" argument; its children become the second-level row in types 2 and
     * 3, and when it or its list is null neither category row is built.
     */
    var sort: SortListApiDTO? = null
    /**
     * Kept as fields so onTypeClick can refill the third-level list in place and redraw its row
     * without rebuilding the adapter data.
     */
    var secondTypeVisitable: HealthPrefeWrapper.SecondTypeVisitable? = null
    var thirdTypeVisitable: HealthPrefeWrapper.ThirdTypeVisitable? = null
    /**
     * The product grid row; later pages are appended to it through addProducts.
     */
    var productVisitable: HealthPrefeWrapper.ProductVisitable? = null

    /**
     * Category id sent with type 2 and 3 requests; set from sort's id (or "" when that is null)
     * and replaced by the id of each tapped category.
     */
    var sortId: String? = null
    /**
     * Before every request in requestListSafe, an activity implementing SearchKeyCallBack supplies
     * this value, replacing whatever doSearch stored.
     */
    var searchKey: String? = null
    var dataParamsHelper = HealthRecParamsHelper()

    /**
     * Guards observer registration for types 0 and 1; without it a second bindLiveData call would
     * add another observer, and each response would then be handled twice.
     */
    var isFirstObserver = true
    /**
     * Sent with type 1, 2 and 3 requests; type 0 uses a fixed literal code instead.
     */
    var zoneCode: String = ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode

    /**
     * Rows in adapter order, shared by every mode; cleared whenever the header rows are rebuilt.
     */
    val visitables = ArrayList<CommonWrapper.CommonVisitable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the Bundle written by newInstance; with missing keys the fragment becomes type 0
        // with no category and the default zone. A zoneCode stored as null also falls back to the
        // default through the elvis operator.
        type = arguments?.getInt("type") ?: 0
        sort = arguments?.getParcelable("data")
        zoneCode =
            arguments?.getString("zoneCode") ?: ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode
    }

    override fun injectListener() {
    }

    /**
     * Runs the setup for the current type; types 2 and 3 are not guarded by isFirstObserver, so
     * their category rows are rebuilt on every call.
     */
    override fun bindLiveData() {

        // Type 0 is the only mode whose header rows come from the network: each healthZoneData
        // emission rebuilds the banner, new-arrival and hot-sale rows and then asks for page 1 of
        // recommendations.
        if (type == 0 && isFirstObserver) {
            isFirstObserver = false
            state.healthZoneData.observe(this, object : Observer<HealthZoneRes> {
                override fun onChanged(res: HealthZoneRes) {
                    //轮播图
                    visitables.clear()
                    // A comma-separated image string such as "a.jpg,b.jpg" gives two banners; a
                    // null image still adds a banner row, with an empty list.
                    res.zoneDetailApiDTO?.let {
                        val list = ArrayList<BannerEntity>()
                        it.image?.split(",")?.forEach { url ->
                            list.add(BannerEntity(url, "测试标题", ""))
                        }
                        visitables.add(HealthPrefeWrapper.BannerVisitable(list))
                    }
                    //最新上架
                    res.departmentHealthNewShelvesApiDTO?.let {

                        val list = ArrayList<ProductEntity>()
                        // Null entries are dropped; a null list still adds the section with no
                        // products, and missing name, description or image become "".
                        it.list?.forEach { item ->
                            item?.let { p ->
                                list.add(p)
                            }
                        }
                        visitables.add(
                            HealthPrefeWrapper.ActiveVisitable(
                                ActiveEntity(
                                    it.name ?: "",
                                    it.description ?: "",
                                    it.imageApp ?: "",
                                    list
                                )
                            )
                        )
                    }
                    //热卖
                    res.departmentHealthHotAGoodsApiDTO?.let {

                        val hotProducts = ArrayList<ProductEntity>()
                        it.list?.forEach { item ->
                            item?.let { p ->
                                hotProducts.add(p)
                            }
                        }
                        visitables.add(
                            HealthPrefeWrapper.ActiveVisitable(
                                ActiveEntity(
                                    it.name ?: "",
                                    it.description ?: "",
                                    it.imageApp ?: "",
                                    hotProducts
                                )
                            )
                        )
                    }
                    // The header rows reach the adapter before the recommendation request; the
                    // page-1 observer below then appends the grid to this same list and replaces
                    // the data again.
                    replaceData(visitables, true)

                    // Refreshed here because this request is issued by the observer rather than
                    // through requestListSafe.
                    if (activity is SearchKeyCallBack) {
                        searchKey = (activity as SearchKeyCallBack).searchKey
                    }

                    //推荐商品
                    state.getHomeProductPage(
                        SearchProductReq(
                            "Z0011",
                            searchKey,
                            null,
                            null,
                            null,
                            1,
                            10
                        )
                    )
                }
            })
            // getPullRefreshState() == 1 is treated as a first page: a new grid row follows the
            // headers. Any other state appends, e.g. with banner, new-arrival and hot-sale rows
            // present the grid sits at index 3 and page 2 redraws item 3.
            state.mainMoreProduct.observe(this, object : Observer<ProductRes> {
                override fun onChanged(res: ProductRes) {
                    if (getPullRefreshState() == 1) {
                        val list = ArrayList<ProductEntity>()
                        res.list?.forEach {
                            it?.let { data ->
                                list.add(data)
                            }
                        }
                        productVisitable = HealthPrefeWrapper.ProductVisitable(true, list)
                        // For type 0, page 1 goes through getMainTypeData, and the healthZoneData
                        // observer above clears visitables before issuing this page's request.
                        visitables.add(productVisitable!!)
                        replaceData(visitables, true)
                    } else {
                        val list = ArrayList<ProductEntity>()
                        res.list?.forEach {
                            it?.let { data ->
                                list.add(data)
                            }
                        }
                        this@HealthRecommendFragment.productVisitable?.addProducts(list)
                        this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size - 1)
                        loadMoreComplete()
                    }
                }
            })
        }

        // Type 1 has no header rows: a first page clears visitables, so the grid is the only row,
        // at index 0.
        if (type == 1) {
            if (isFirstObserver) {
                isFirstObserver = false

                state.allProduct.observe(this, object : Observer<ProductRes> {
                    override fun onChanged(res: ProductRes) {
                        if (getPullRefreshState() == 1) {
                            visitables.clear()
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            productVisitable = HealthPrefeWrapper.ProductVisitable(false, list)
                            visitables.add(productVisitable!!)
                            replaceData(visitables, true)
                        } else {
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            this@HealthRecommendFragment.productVisitable?.addProducts(list)
                            this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size - 1)
                            // Signals the paging widget that this page has been handled.
                            loadMoreComplete()
                        }
                    }
                })
            }
        }

        // Types 2 and 3 build the same header rows and differ only in the request made in
        // requestListSafe.
        if (type == 2) {
            visitables.clear()
            sort?.list?.let {
                val list = ArrayList<SortListApiDTO>()
                sortId = sort?.id ?: ""
                // For children [A, B] the row becomes [全部, A, B], where the leading entry is built
                // from the parent's sortId and A and B have check reset to false; an empty child
                // list gets no leading entry but still yields both rows.
                if (it.isNotEmpty()) {
                    val sortAll = SortListApiDTO(sortId, null, "全部", sortId, true)
                    list.add(sortAll)
                }
                it.forEach { data ->
                    data?.check = false
                    list.add(data!!)
                }
                secondTypeVisitable = HealthPrefeWrapper.SecondTypeVisitable(list)

                val thirdTypes = ArrayList<SortListApiDTO>()
                // The third-level row starts empty and is filled by onTypeClick, which needs this
                // mutable list.
                thirdTypeVisitable = HealthPrefeWrapper.ThirdTypeVisitable(thirdTypes)
                // Order matters: onTypeClick redraws adapter position 1, expecting the third-level
                // row to be second.
                visitables.add(secondTypeVisitable!!)
                visitables.add(thirdTypeVisitable!!)
            }
            // Runs even when sort or its list is null, so the adapter is then given an empty list.
            replaceData(visitables, true)
        }

        if (type == 3) {
            visitables.clear()
            sort?.list?.let {
                val list = ArrayList<SortListApiDTO>()
                sortId = sort?.id ?: ""
                if (it.isNotEmpty()) {
                    val sortAll = SortListApiDTO(sortId, null, "全部", sortId, true)
                    list.add(sortAll)
                }
                it.forEach { data ->
                    data?.check = false
                    list.add(data!!)
                }
                secondTypeVisitable = HealthPrefeWrapper.SecondTypeVisitable(list)
                val thirdTypes = ArrayList<SortListApiDTO>()
                thirdTypeVisitable = HealthPrefeWrapper.ThirdTypeVisitable(thirdTypes)
                visitables.add(secondTypeVisitable!!)
                visitables.add(thirdTypeVisitable!!)
            }
            replaceData(visitables, true)
        }
    }

    /**
     * Paging hook: index is the page to load, with a page size of 10 in every mode.
     */
    override fun requestListSafe(index: Int) {
        if (activity is SearchKeyCallBack) {
            searchKey = (activity as SearchKeyCallBack).searchKey
        }

        if (type == 0) {
            //推荐商品
            if (index == 1) {
                // Page 1 reloads the whole zone rather than only products, so a pull refresh
                // rebuilds the header rows as well.
                state.getMainTypeData()
            } else {
                // Pages after the first use the same fixed zone code and current searchKey as
                // page 1.
                state.getHomeProductPage(
                    SearchProductReq(
                        "Z0011",
                        searchKey,
                        null,
                        null,
                        null,
                        index,
                        10
                    )
                )
            }
        }

        if (type == 1) {
            //全部商品
            state.getAllProductPage(SearchProductReq(zoneCode, searchKey, null, null, null,index, 10))
        }

        if (type == 2) {
            // Types 2 and 3 subscribe here directly instead of through the view model, with the
            // subscription registered on requireCompositeDisposable().
            ApiCreate.createIicService(ShopService::class.java)
                .getProductPageBySortId(GetProductPageBySortIdReq(sortId, zoneCode, "", index, 10))
                .compose(RxSchedulers.ApiSchedulers.io())
                .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                    override fun onData(res: ProductRes) {
                        if (getPullRefreshState() == 1) {
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            // When the adapter holds only the two category rows, or no grid exists
                            // yet, a new grid is created, passed alone to replaceData with false,
                            // and also recorded in visitables so visitables.size - 1 points at it.
                            // Otherwise, e.g. after a category tap with three rows shown, its
                            // products are swapped and only index 2 is redrawn.
                            if (this@HealthRecommendFragment.adapter.items.size == 2 || productVisitable == null) {
                                productVisitable = HealthPrefeWrapper.ProductVisitable(false, list)
                                val visits = ArrayList<CommonWrapper.CommonVisitable>()
                                visits.add(productVisitable!!)
                                visitables.add(productVisitable!!)
                                replaceData(visits, false)
                            } else {
                                productVisitable!!.products = list
                                this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size-1)
                            }
                            // This path finishes the pull refresh itself, after the rows are
                            // updated.
                            setPullRefreshComplete()
                        } else {
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            // A later page extends the existing grid; when no grid exists the
                            // products are dropped and only the load-more state is closed.
                            this@HealthRecommendFragment.productVisitable?.addProducts(list)
                            this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size - 1)
                            loadMoreComplete()
                        }
                    }

                    // A failed request is logged, and the pending refresh or load-more is completed.
                    override fun onFailure(apiThrowable: ApiException) {
                        LogUtil.log(apiThrowable.message)
                        if (getPullRefreshState() == 1) setPullRefreshComplete() else loadMoreComplete()
                    }
                })
        }

        if (type == 3) {
            // Searches by keyword within the selected category and zone, leaving the leading zone
            // field of the request null.
            ApiCreate.createIicService(ShopService::class.java)
                .searchProductPage(SearchProductReq(null, searchKey, null, null, null,index, 10, sortId, zoneCode))
                .compose(RxSchedulers.ApiSchedulers.io())
                .subscribe(object : ResponseDataObserver<ProductRes>(requireCompositeDisposable()) {
                    override fun onData(res: ProductRes) {
                        if (getPullRefreshState() == 1) {
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            // Same first-page handling as type 2: a new grid when only the
                            // category rows exist, otherwise an in-place swap of products.
                            if (this@HealthRecommendFragment.adapter.items.size == 2 || productVisitable == null) {
                                productVisitable = HealthPrefeWrapper.ProductVisitable(false, list)
                                val visits = ArrayList<CommonWrapper.CommonVisitable>()
                                visits.add(productVisitable!!)
                                visitables.add(productVisitable!!)
                                replaceData(visits, false)
                            } else {
                                productVisitable!!.products = list
                                this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size-1)
                            }
                            setPullRefreshComplete()
                        } else {
                            val list = ArrayList<ProductEntity>()
                            res.list?.forEach {
                                it?.let { data ->
                                    list.add(data)
                                }
                            }
                            this@HealthRecommendFragment.productVisitable?.addProducts(list)
                            this@HealthRecommendFragment.adapter.notifyItemChanged(visitables.size - 1)
                            loadMoreComplete()
                        }
                    }

                    // Mirrors type 2: the failure is logged and whichever refresh or load-more is
                    // pending is closed.
                    override fun onFailure(apiThrowable: ApiException) {
                        LogUtil.log(apiThrowable.message)
                        if (getPullRefreshState() == 1) setPullRefreshComplete() else loadMoreComplete()
                    }
                })
        }
    }

    /**
     * Wires onTypeClick into SortProductAdapter so category taps in types 2 and 3 reach this
     * fragment; factory is the HealthPrefeWrapper.Factory given to the constructor.
     */
    override fun setAdapter(support: Support): CommonWrapperAdapter =
        CommonWrapperAdapter(SortProductAdapter(support.imageLoad, support.callBack).apply {
            sortListener = this@HealthRecommendFragment.onTypeClick
        }, factory)

    override fun onItemClick(view: View, position: Int) {
    }

    /**
     * Handles a category tap; level says which row was tapped, and index is not used here.
     */
    private val onTypeClick = fun(
        level: Int,
        index: Int,
        data: SortListApiDTO
    ) {
        when (level) {
            2 -> {
                //二级分类
                if (data.list == null) {
                    thirdTypeVisitable?.types?.let {
                        it.clear()
                        adapter.notifyItemChanged(1)
                    }
                }
                // Each child has its check flag reset before being shown, so a previous selection
                // is not carried over.
                data.list?.let { children ->
                    thirdTypeVisitable?.types?.let {
                        it.clear()
                        val list = ArrayList<SortListApiDTO>()
                        children.forEach { child ->
                            child!!.check = false
                            list.add(child)
                        }
                        it.addAll(list)
                        // Position 1 is the third-level row, as placed by bindLiveData.
                        adapter.notifyItemChanged(1)
                    }
                }
                // Tapping second-level B with children [B1, B2] shows B1 and B2, sets sortId to
                // B's id and reloads; tapping B1 then narrows sortId to B1's id.
                sortId = data.id
                searchProduct()
            }

            3 -> {
                //三级
                sortId = data.id
                searchProduct()
            }
        }
    }

   override fun providerVMClass() = HealthViewModel::class.java

    /**
     * Entry point for a search from outside the fragment; if the activity implements
     * SearchKeyCallBack, its key replaces this name at request time.
     */
    fun doSearch(name: String) {
        searchKey = name
        searchProduct()
    }

    // The zone's view model, shared with the screen (which builds its tabs from the zone's
    // categories); a search asks for the first page again
    private val state get() = viewModel

    /**
     * Category and keyword changes all go through refresh, so the grid is rebuilt from a first
     * page rather than appended.
     */
    private fun searchProduct() = refresh()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Without a zoneCode the fragment uses the default zone; a null dto leaves types 2 and 3
         * with no category rows.
         */
        fun newInstance(type: Int, dto: SortListApiDTO?) =
            HealthRecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putParcelable("data", dto)
                }
            }

        /**
         * A null zoneCode is stored as null and falls back to the default zone in onCreate.
         */
        fun newInstance(type: Int, dto: SortListApiDTO?, zoneCode: String?) =
            HealthRecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putParcelable("data", dto)
                    putString("zoneCode", zoneCode)
                }
            }

        /**
         * Leaves sort null, so this suits types 0 and 1, which build no category rows.
         */
        fun newInstance(type: Int) =
            HealthRecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }
}
