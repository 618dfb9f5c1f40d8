/*
 * Requests the list of members tied to a referrer and publishes the response in agentList. The
 * shop service is created lazily on the first call, and the request runs through the shared API
 * schedulers. A failure goes to the inherited postError with the exception message rather than to
 * a local error LiveData.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.shopcart.req.HealthAgentListReq
import com.quatetix.common.entity.shopcart.res.HealthAgentListRes

class MyAgentViewModel : BaseViewModel() {
    val agentList = MutableLiveData<HealthAgentListRes>()

    private val mCartService: CartApi by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    /**
     * 加载代理列表
     *
     * @param req
     */
    fun getMyAgentList(req: HealthAgentListReq) {
        mCartService.getMemberByReferrerList(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<HealthAgentListRes>(compositeDisposable)  {
                override fun onData(t: HealthAgentListRes) {
                    // Each response replaces the previous value rather than adding to it.
                    agentList.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }

            })
    }
}
