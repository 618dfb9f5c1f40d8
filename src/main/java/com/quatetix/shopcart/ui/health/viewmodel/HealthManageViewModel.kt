/*
 * Loads a member's health account, a menu level by its parent id, and confirms an agent's money by
 * band code, all through one ShopService. Each call composes the API schedulers and ties its
 * subscription to compositeDisposable. Each call then writes its result into its own LiveData for
 * the screen to observe. Account failures land in accountError, which is exposed as
 * addressLiveData. Menu and confirmation failures share the inherited error field. The three
 * requests are independent and may run in any order.
 */
package com.quatetix.shopcart.ui.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.ShopService
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.shopcart.req.ConfirmAgentReq
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.req.ParentIdReq
import com.quatetix.common.entity.shopcart.res.HealthAccountInfo
import com.quatetix.common.entity.shopcart.res.HealthMenuRes

/**
 * The agent's health-preference management: the account (queryUser), its menus (getMenuList) and
 * the confirmation of the agent's money (confirmAgent). A failed account load goes to
 * addressLiveData, which the screen shows as the list's error row; other failures go to
 * errorLiveData.
 */
class HealthManageViewModel : BaseViewModel() {

    private val account = MutableLiveData<HealthAccountInfo>()
    private val menus = MutableLiveData<HealthMenuRes>()
    private val confirmed = MutableLiveData<Boolean>()
    private val accountError = MutableLiveData<String>()

    /**
     * Built on the first request, not at construction, and then reused by all three calls.
     */
    private val service by lazy { ApiCreate.createIicService(ShopService::class.java) }

    fun accountLiveData(): MutableLiveData<HealthAccountInfo> = account

    fun menuLiveData(): MutableLiveData<HealthMenuRes> = menus

    fun confirmLiveData(): MutableLiveData<Boolean> = confirmed

    /**
     * error is not declared in this class. It is the base view model's field, written by the
     * failures of both getMenuList and confirmMoney.
     */
    fun errorLiveData(): MutableLiveData<String> = error

    fun addressLiveData(): MutableLiveData<String> = accountError

    fun queryAccount(req: MemberNoReq) {
        service.queryUser(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<HealthAccountInfo?>(compositeDisposable) {
                override fun onData(data: HealthAccountInfo?) {
                    // The observer is typed HealthAccountInfo?, so a null body reaches observers
                    // as a null account.
                    account.value = data
                }

                override fun onFailure(e: ApiException) {
                    accountError.value = e.message
                }
            })
    }

    fun getMenuList(parentMenuId: String?) {
        // A null parentMenuId is passed on as it is inside ParentIdReq.
        service.getMenuList(ParentIdReq(parentMenuId))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<HealthMenuRes>(compositeDisposable) {
                override fun onData(data: HealthMenuRes) {
                    menus.value = data
                }

                override fun onFailure(e: ApiException) {
                    error.value = e.message
                }
            })
    }

    fun confirmMoney(bandCode: String) {
        service.confirmAgent(ConfirmAgentReq(bandCode))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {
                override fun onData(data: ResponseSuccessEntity) {
                    // Observers get the response's own value, so a false answer reaches them as
                    // false rather than as a failure.
                    confirmed.value = data.value
                }

                override fun onFailure(e: ApiException) {
                    error.value = e.message
                }
            })
    }
}
