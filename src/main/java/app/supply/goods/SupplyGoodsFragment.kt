/*
 * Shows one page at a time of the product list for the id passed in the "ID" argument, filtered by
 * an optional product name. requestList sends a ShopProductReq to HomeApi and wraps each returned
 * record as a GoodsListVisitable. Page 1 replaces the list or shows the empty state, and later
 * pages append or end load-more. The product name comes from the view model's shared data and is
 * read by each later request. Tapping a row opens GoodsDetailActivity with that row's productId
 * plus values from BaseConfig.
 */
package app.supply.goods

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.HomeApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.home.ShopListEntity
import com.quatetix.common.entity.req.ShopProductReq
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import com.quatetix.system.ui.listdemo.tab.SupplyShopAdapter
import app.ui.listdemo.tab.SupplyShopViewModel
import com.quatetix.system.ui.system.goods.GoodsDetailActivity

class SupplyGoodsFragment : SmartRefreshFragment<SupplyShopWrapper.SupplyShopVisitable, SupplyShopViewModel>(1, true) {

    /**
     * The name filter sent with every page request; it stays null until the view model's shared
     * data first emits.
     */
    private var productName: String? = null

    init {
        // Pages are numbered from 1, which matches the page != 1 test in onData that tells a first
        // load from load-more.
        setStartPage(1)
    }

    companion object {
        /**
         * The value is stored under "ID", the key requestList reads back; a null value is sent as
         * an empty string in the request.
         */
        fun newInstance(data: String?): SupplyGoodsFragment {
            val args = Bundle()
            val fragment = SupplyGoodsFragment()
            args.putString("ID", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun bindLiveData() {
        viewModel.getSharedData()
            .observe(this, Observer {
                // Only the field changes here, so the new name applies to the requests made after
                // this emission.
                productName = it
                resolveViewModelClass()
            })
    }

    override fun providerVMClass(): Class<SupplyShopViewModel> = SupplyShopViewModel::class.java
    override fun initLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(requireContext())
    override fun onItemDecoration(context: Context): Nothing? = null
    override fun setAdapter(support: Support): SupplyShopAdapter =
        SupplyShopAdapter(support)
    override fun onItemClick(view: View, position: Int) {
        val data = Bundle()
        // Only product rows are expected to be clicked, because any other visitable type here
        // fails the cast.
        val goodsDetailEntity = adapter.items[position] as SupplyShopWrapper.GoodsListVisitable
        data.putString("ID", goodsDetailEntity.entity.productId)
        data.putString("MEMBER_NO", BaseConfig.storeName)
        data.putString("CITY_ID", BaseConfig.city)
        data.putString("PROVINCE_ID", BaseConfig.imageHost)
        openActivity(GoodsDetailActivity::class.java, data)
    }

    override fun injectListener() {
    }
    override fun requestList(page: Int) {
        // The id is read again on every request, so it is the one given to newInstance.
        val productData: String? = arguments?.getString("ID")

        ApiCreate.createIicService(HomeApi::class.java)
            .getShopProductPage(
                ShopProductReq(
                    productName,
                    productData ?: "",
                    null,
                    page,
                    0,
                    20,
                    null
                )
            ).compose(RxSchedulers.ApiSchedulers.getTransformer())
            .subscribe(object : ResponseDataObserver<ShopListEntity>(compositeDisposable) {
                override fun onData(t: ShopListEntity) {
                    val data = t.list
                    // The result depends on the page: page 1 with records calls setData(...,
                    // true), page 1 empty shows the default empty state, page 2 with records calls
                    // setData(..., false), and page 2 empty only finishes load-more.
                    if (page != 1) {
                        // 加载更多
                        if (data == null || data.isEmpty()) {
                            finishLoadMore()
                        } else {
                            val visitables =
                                ArrayList<SupplyShopWrapper.SupplyShopVisitable>(data.size)
                            for (recordsBean in data) {
                                visitables.add(SupplyShopWrapper.GoodsListVisitable(recordsBean))
                            }
                            setData(visitables, false)
                        }
                    } else if (data == null || data.isEmpty()) {
                        emptyWithDefaults()
                    } else {
                        val visitables =
                            ArrayList<SupplyShopWrapper.SupplyShopVisitable>(data.size)
                        for (recordsBean in data) {
                            visitables.add(SupplyShopWrapper.GoodsListVisitable(recordsBean))
                        }
                        setData(visitables, true)
                    }
                }

                // The error message is posted first, then decrementIndex is called with the page
                // that failed.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
