/*
 * Lists one month's energy gifts page by page. dateMonth and status come in through the
 * constructor. The base calls requestListSafe for each page, which fetches that page for dateMonth
 * and wraps every entry together with status. Row clicks are routed by view id: the receive button
 * opens order confirmation with request code 1000 on the host activity, and the detail text opens
 * the received-gift record list.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.view.View
import app.api.ApiCreate
import app.api2.ShopService
import app.base.BaseViewModel
import app.base.recycler.Visitable
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.shopcart.health.wrapper.GetEnergyWrapper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.req.EnergyMothDetailReq
import com.quatetix.common.entity.shopcart.req.GetEnergyReq
import com.quatetix.common.entity.shopcart.res.EnergyMonthDetailRes
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.shopcart.R

/**
 * One month of the energy gifts (GetEnergyActivity's pages), page by page; status is the month's
 * lock state (0 unlocked).
 */
class GetEnergyFragment(private val dateMonth: String, private val status: Int) :
    CommonSmartRefreshFragment<BaseViewModel>(GetEnergyWrapper.Factory(), enableLoadMore = true) {

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun requestListSafe(index: Int) {
        // A service is created for every request; paging uses the base's index and size.
        ApiCreate.createIicService(ShopService::class.java)
            .getEnergyMonthPageList(EnergyMothDetailReq(dateMonth, index, size))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<EnergyMonthDetailRes>(compositeDisposable) {
                override fun onData(data: EnergyMonthDetailRes) {
                    val list = ArrayList<Visitable>()
                    // A null list becomes an empty page. The same status is attached to every row
                    // so the wrapper can show the month's lock state.
                    data.list?.forEach { list.add(GetEnergyWrapper.ItemVisitable(it, status)) }
                    // The flag is true only when index equals the base's page index.
                    replaceData(list, index == page)
                }

                override fun onFailure(e: ApiException) {
                    postError(e.message)
                }
            })
    }

    override fun injectListener() {
    }

    /** 立即领取: the gift's order to confirm (GetEnergyActivity refreshes the page on return); 查看详情: the gifts received. */
    override fun onItemClick(view: View, position: Int) {
        // The position indexes the adapter's items, and the row is cast to the ItemVisitable built
        // in requestListSafe.
        val entity = (adapter.getItems()[position] as GetEnergyWrapper.ItemVisitable).entity
        when (view.id) {
            // The gift id travels inside a GetEnergyReq under PARAMS, together with the
            // energy-treasure zone code.
            R.id.btn_immediately_receive -> ARouter.getInstance()
                .build("/shopcart/ConfirmOrderActivity")
                .withParcelable("PARAMS", GetEnergyReq(entity.id))
                .withString("ZONE_CODE", ZoneCodeEnum.ENERGY_TREASURE.zoneCode)
                .navigation(requireActivity(), 1000)
            // The clicked entry is not passed on: the screen shows every receive record of the
            // energy-treasure zone under its own title.
            R.id.tv_see_detail -> ARouter.getInstance()
                .build("/shopcart/OrderRecoredActivity")
                .withString("TITLE", "领取记录")
                .withString("ZONE_CODE", ZoneCodeEnum.ENERGY_TREASURE.zoneCode)
                .navigation()
        }
    }
}
