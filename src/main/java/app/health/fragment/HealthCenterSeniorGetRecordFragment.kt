/*
 * Loads a member's monthly receive records and shows each month as one row. requestListSafe calls
 * queryReceiveMonthList with memberNo, or an empty string when it is null, on the schedulers from
 * ApiSchedulers. The observer turns the response into SeniorGetRecordVisitable rows. Loading is
 * lazy, and a failure posts the exception's message.
 */
package app.health.fragment

import app.base.recycler.Visitable
import app.api.ApiCreate
import app.api2.ShopService
import com.quatetix.common.entity.shopcart.quantum.SeniorGetRecordBean
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseEntityObserver
import app.base.BaseViewModel
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.shopcart.health.wrapper.SeniorGetRecordWrapper

class HealthCenterSeniorGetRecordFragment(private val memberNo: String?) :
    CommonSmartRefreshFragment<BaseViewModel>(SeniorGetRecordWrapper.Factory(), lazyLoad = true) {

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun requestListSafe(index: Int) {
        ApiCreate.createIicService(ShopService::class.java)
            .queryReceiveMonthList(AuroraCodeReq(memberNo ?: ""))
            .compose(ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseEntityObserver<SeniorGetRecordBean>(compositeDisposable) {
                // A null bean or a null month list gives an empty list.
                override fun onData(bean: SeniorGetRecordBean?) {
                    val dataList = mutableListOf<Visitable>()
                    bean?.let {
                        it.monthDTOList?.forEach {
                            dataList.add(SeniorGetRecordWrapper.SeniorGetRecordVisitable(it))
                        }
                    }
                    // page must be qualified with the fragment because this code runs inside the
                    // observer; whether index equals it is passed as setData's flag.
                    setData(dataList, index == this@HealthCenterSeniorGetRecordFragment.page)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }

    override fun injectListener() {}
}
