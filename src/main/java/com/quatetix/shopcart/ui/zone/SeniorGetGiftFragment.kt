/*
 * Requests one page of ten products for the given month, filtered by the stored search word and
 * category. The products are shown as check-box rows. Page 1 replaces the list, and later pages
 * add to it. Every row gets the same checkedProduct list, so a check made on one page is still
 * known after more pages or a refresh. refresh stores new filters and restarts from page 1, while
 * onItemClick keeps checkedProduct in step with each box.
 */
package com.quatetix.shopcart.ui.zone

import android.view.View
import android.widget.CompoundButton
import app.api.ApiCreate
import app.api2.ShopService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.zone.SeniorGetGiftBase
import app.shopcart.zone.SeniorGetGiftWrapper
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.SearchSortProductReq
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.ui.CommonSmartRefreshFragment

/**
 * One month page of the senior-member gift zone (SeniorZoneActivity): the zone's gift goods of the
 * month, a category and a search word, page by page, each with a check box; the checked goods are kept.
 */
class SeniorGetGiftFragment(val month: String, val state: String) :
    CommonSmartRefreshFragment<SeniorGetGiftBase>(SeniorGetGiftWrapper.Factory(), 1, enableLoadMore = true) {

    private var productName: String? = null
    private var sortId: String? = null
    /**
     * Shared with every row. It outlives reloads because nothing here clears it.
     */
    private val checkedProduct = ArrayList<ProductEntity>()

    override fun providerVMClass(): Class<SeniorGetGiftBase> = SeniorGetGiftBase::class.java

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun requestListSafe(index: Int) {
        ApiCreate.createIicService(ShopService::class.java)
            .getSeniorMemberProductPage(SearchSortProductReq(sortId, ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode, productName, null, null, null, index, 10, month))
            .compose(RxSchedulers.io_main())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable()) {
                override fun onData(t: ProductRes) {
                    // index == 1 tells replaceData to replace rather than append. A null list
                    // gives no rows.
                    replaceData(t.list.orEmpty().map { SeniorGetGiftWrapper.ItemVisitable(it, false, checkedProduct) }, index == 1)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {
        val item = adapter.list.getOrNull(position) as? SeniorGetGiftWrapper.ItemVisitable ?: return
        // Removing by productSkuId first keeps each product in the list at most once. It also
        // leaves the product out when the box was unchecked.
        checkedProduct.removeAll { it.productSkuId == item.entity.productSkuId }
        if ((view as? CompoundButton)?.isChecked == true) checkedProduct.add(item.entity)
    }

    /**
     * Shows the goods of a search word and category from the first page.
     */
    fun refresh(searchKey: String?, sortId: String?) {
        productName = searchKey
        this.sortId = sortId
        index = 1
        // Without a view no request is sent. The stored filters and page 1 are then used by the
        // next request.
        if (view != null) requestListSafe(index)
    }
}
