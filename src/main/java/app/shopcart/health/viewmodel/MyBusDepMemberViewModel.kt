/*
 * Fetches per-member sums for a group and publishes the response in memberList, passing errors to
 * the inherited postError with the exception message. The service proxy is built lazily when
 * getBusDepMemberList first runs. The call is composed with the shared API schedulers before
 * subscribing with an observer that receives the view model's compositeDisposable.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.shopcart.req.BusDepMemberListReq
import com.quatetix.common.entity.shopcart.res.BusDepMemberListRes

class MyBusDepMemberViewModel : BaseViewModel() {
    val memberList = MutableLiveData<BusDepMemberListRes>()

    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    fun getBusDepMemberList(req: BusDepMemberListReq) {
        mCartService.getGroupMemberSums(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<BusDepMemberListRes>(compositeDisposable){
                override fun onData(t: BusDepMemberListRes) {
                    memberList.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }
}
