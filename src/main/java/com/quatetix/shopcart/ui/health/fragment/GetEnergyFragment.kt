package com.quatetix.shopcart.ui.health.fragment

import app.api.ApiCreate
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.recycler.Visitable
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.health.wrapper.GetEnergyWrapper
import com.quatetix.common.entity.shopcart.req.EnergyMothDetailReq
import com.quatetix.common.entity.shopcart.res.EnergyMonthDetailRes
import com.quatetix.common.ui.CommonSmartRefreshFragment

/**
 * One month of the energy gifts (GetEnergyActivity's pages), page by page; status is the month's
 * lock state (0 unlocked).
 */
class GetEnergyFragment(private val dateMonth: String, private val status: Int) :
    CommonSmartRefreshFragment<BaseViewModel>(GetEnergyWrapper.Factory(), enableLoadMore = true) {

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun requestListSafe(index: Int) {
        ApiCreate.createIicService(ShopService::class.java)
            .getEnergyMonthPageList(EnergyMothDetailReq(dateMonth, index, size))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<EnergyMonthDetailRes>(compositeDisposable) {
                override fun onData(data: EnergyMonthDetailRes) {
                    val list = ArrayList<Visitable>()
                    data.list?.forEach { list.add(GetEnergyWrapper.ItemVisitable(it, status)) }
                    replaceData(list, index == page)
                }

                override fun onFailure(e: ApiException) {
                    postError(e.message)
                }
            })
    }

    override fun injectListener() {
    }
}
