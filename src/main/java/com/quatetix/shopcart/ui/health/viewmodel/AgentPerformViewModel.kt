/*
 * Loads one agent order detail through the cart service and publishes the result to
 * agentOrderData, or the failure message to the inherited error LiveData. The request runs on the
 * schedulers set by the API transformer, and its subscription is added to compositeDisposable.
 */
package com.quatetix.shopcart.ui.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService as CartApi
import com.quatetix.common.entity.shopcart.req.HealthAgentOrderReq
import com.quatetix.common.entity.shopcart.res.AgentOrderDetailRes
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.BaseViewModel

class AgentPerformViewModel: BaseViewModel() {

    val queryTime = MutableLiveData<String>()
    val agentOrderData = MutableLiveData<AgentOrderDetailRes>()

    /**
     * Created lazily on first use and then reused by every later request.
     */
    private val mCartService by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    /**
     * Each call starts a new request, and whichever response arrives last sets agentOrderData.
     */
    fun getAgentOrder(req: HealthAgentOrderReq){
        mCartService.queryAgentOrder(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AgentOrderDetailRes>(compositeDisposable) {

                override fun onData(t: AgentOrderDetailRes) {
                    agentOrderData.value = t
                }

                // The error LiveData comes from BaseViewModel and is shared with any other
                // requests that write to it.
                override fun onFailure(apiThrowable: ApiException) {
                    error.value = apiThrowable.message
                }
            })
    }
}
