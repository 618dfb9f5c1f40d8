/*
 * Shows goods in a two-column grid or a one-column list, ten to a page, from one of two shop
 * endpoints, and filters each page by price on the device. The arguments set in newInstance choose
 * the endpoint: a non-empty position tag uses the position endpoint, and anything else uses the
 * product search. The search, sort, price and layout callbacks change a field and then call
 * reload, which starts again at page 1 once the view exists. products keeps the goods in the order
 * they were given to the adapter, so a tap's position can look up the goods to open in the detail
 * screen.
 */
package app.shopcart.zone

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.recycler.Visitable
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.R
import com.quatetix.common.entity.req.SearchPositionProductReq
import com.quatetix.common.entity.req.SearchProductReq
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.common.ui.callback.ProductListCallBack

/**
 * The two-column goods list of the zones and product lists: goods of a position tag, else of a
 * zone (subject), a sort or a name, page by page; a tap opens the goods detail.
 */
@Route(path = "/shopcart/TwoColGoodsFragment")
class TwoColGoodsFragment : CommonSmartRefreshFragment<BaseViewModel>(TwoColGoodsWrapper.Factory(), 1, enableLoadMore = true),
    ProductListCallBack {

    companion object {
        /**
         * Every argument is stored under its own key, nulls included. The reads below must use the
         * same keys letter for letter, including SORT_Id with its lower-case d.
         */
        fun newInstance(productName: String?, sortId: String?, sortSubject: String?, positionTag: String?,
                        subject: String?): TwoColGoodsFragment {
            val fragment = TwoColGoodsFragment()
            fragment.arguments = Bundle().apply {
                putString("PRODUCT_NAME", productName)
                putString("SORT_Id", sortId)
                putString("SORT_SUBJECT", sortSubject)
                putString("POSITION_TAG", positionTag)
                putString("SUBJECT", subject)
            }
            return fragment
        }
    }

    private var productName: String? = null
    private var sortId: String? = null
    /**
     * Null until sortBy is called; sent to both endpoints as it is.
     */
    private var sortType: Int? = null
    /**
     * Price bounds applied on the device to each loaded page; null means that side has no bound.
     */
    private var lowPrice: Double? = null
    private var highPrice: Double? = null
    /**
     * false shows the grid and true the list; only switchLayout changes it.
     */
    private var listLayout = false
    /**
     * Every goods item loaded since the last first page, in the order given to the adapter;
     * onItemClick and switchLayout read it.
     */
    private val products = ArrayList<ProductEntity>()

    private val service by lazy { ApiCreate.createIicService(ShopService::class.java) }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    /**
     * Only the name and sort id are copied to fields, since search and loadGoods replace them
     * later. The position tag and zone are read from the arguments again on every request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productName = arguments?.getString("PRODUCT_NAME")
        sortId = arguments?.getString("SORT_Id")
    }

    /**
     * Runs after the base has set up the view, because applyLayout needs the view to find the
     * recyclerView.
     */
    override fun initConfigure(view: View) {
        super.initConfigure(view)
        applyLayout()
    }

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun requestListSafe(index: Int) {
        val positionTag = arguments?.getString("POSITION_TAG")
        // SUBJECT wins. SORT_SUBJECT is used only when SUBJECT is missing or null, not when it is
        // an empty string.
        val zoneCode = arguments?.getString("SUBJECT") ?: arguments?.getString("SORT_SUBJECT")
        val call = if (!positionTag.isNullOrEmpty()) {
            service.getPositionProductSkuPage(SearchPositionProductReq(positionTag, productName, sortId, sortType, zoneCode, index, 10))
        } else {
            service.searchProductPage(SearchProductReq(zoneCode, productName, null, sortType, null, index, 10, sortId))
        }
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // onData can update the list and its rows.
        call.compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable()) {
                override fun onData(t: ProductRes) {
                    // Page 1 starts a new result, so the old goods are dropped before the new page
                    // is added. Without this, a refresh would keep old entries, and taps would
                    // open the wrong goods.
                    if (index == 1) products.clear()
                    // Filtering happens after paging, so a page can show fewer than ten rows, or
                    // none. A missing sale price counts as 0.0: with lowPrice 50.0 and highPrice
                    // null, an item with no price gives 0.0 < 50.0 and is dropped, while one at
                    // 80.0 is kept.
                    val page = t.list.orEmpty().filter {
                        (lowPrice == null || (it.salePrice ?: 0.0) >= lowPrice!!) && (highPrice == null || (it.salePrice ?: 0.0) <= highPrice!!)
                    }
                    products.addAll(page)
                    // Passes the same filtered page as rows, with true only for page 1, the same
                    // test that cleared products.
                    replaceData(page.map { toVisitable(it) }, index == 1)
                }

                // Shows the failure through the base's error state; products stays as it was.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    /**
     * Chooses the row type from the current layout; every row here gets null as its second
     * argument.
     */
    private fun toVisitable(product: ProductEntity): Visitable =
        if (listLayout) TwoColGoodsWrapper.ProductListVisitable(product, null) else TwoColGoodsWrapper.ProductVisitable(product, null)

    /**
     * Does nothing while the view does not exist, since view is null then; the grid has two spans.
     */
    private fun applyLayout() {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            if (listLayout) LinearLayoutManager(context) else GridLayoutManager(context, 2)
    }

    override fun onItemClick(view: View, position: Int) {
        // The position indexes products, and getOrNull ignores a tap outside it.
        val product = products.getOrNull(position) ?: return
        ARouter.getInstance().build("/system/GoodsDetailActivity")
            .withString("MEMBER_NO", BaseConfig.getMemberNo())
            .withString("ID", product.id)
            .withString("CITY_ID", BaseConfig.getCityId())
            .withString("PROVINCE_ID", BaseConfig.getProvinceId())
            .navigation()
    }

    /**
     * Without a view, the fields still change and index goes back to 1, but no request is sent
     * from here.
     */
    private fun reload() {
        index = 1
        if (view != null) requestListSafe(index)
    }

    /**
     * Every name change ends here, so a new search always starts again at page 1 with the current
     * sort and price bounds.
     */
    override fun search(productName: String?) {
        this.productName = productName
        reload()
    }

    /**
     * The sort id is set first, because search sends the request with the fields as they stand at
     * that moment.
     */
    fun loadGoods(productName: String?, sortId: String?) {
        this.sortId = sortId
        search(productName)
    }

    /**
     * Sets both bounds and the name for a single request; null bounds remove those limits.
     */
    fun updateFilter(productName: String?, lowPrice: Double?, highPrice: Double?) {
        this.lowPrice = lowPrice
        this.highPrice = highPrice
        search(productName)
    }

    override fun sortBy(sortType: Int) {
        this.sortType = sortType
        reload()
    }

    /**
     * Unlike updateFilter, this keeps the current name.
     */
    override fun filterPrice(lowPrice: Double?, highPrice: Double?) {
        this.lowPrice = lowPrice
        this.highPrice = highPrice
        reload()
    }

    /**
     * Only the value 2 chooses the list; any other value chooses the grid.
     */
    override fun switchLayout(layout: Int) {
        listLayout = layout == 2
        applyLayout()
        // Rebuilds every row from products in the new row type and gives them to the adapter with
        // true. No new request is sent, so the goods and their order stay the same.
        adapter.addItems(products.map { toVisitable(it) }, true)
    }
}
