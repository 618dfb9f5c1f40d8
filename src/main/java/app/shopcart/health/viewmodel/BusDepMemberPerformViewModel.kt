/*
 * Fetches one group member's detail through the shop service and publishes it in
 * busDepMemberDetail, writing any failure message into the inherited error LiveData. The service
 * proxy is built lazily on the first call to getBusDepDetails. queryTime is a separate holder that
 * the screen can read and write next to the result.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.shopcart.req.BusDepMemberDetailReq
import com.quatetix.common.entity.shopcart.res.BusDepMemberDetailRes

class BusDepMemberPerformViewModel : BaseViewModel() {
    val queryTime = MutableLiveData<String>()
    val busDepMemberDetail = MutableLiveData<BusDepMemberDetailRes>()

    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    fun getBusDepDetails(req: BusDepMemberDetailReq) {
        mCartService.getGroupMemberDetails(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<BusDepMemberDetailRes>(compositeDisposable) {
                override fun onData(t: BusDepMemberDetailRes) {
                    busDepMemberDetail.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }
}
