/*
 * Fetches credit and account data from the AuroraApi service and exposes each result through its
 * own MutableLiveData. Each public method starts a new request and returns that same LiveData
 * instance at once, so observers get a value only when the response arrives, and repeated calls
 * push later results into the same instance. Both observers are given compositeDisposable, and
 * failures go to postError rather than to the LiveData.
 */
package com.quatetix.centre.ui.creditgrant

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.CreditEntity
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.CreditUserReq
import app.base.BaseViewModel

class CreditGrantingViewModel : BaseViewModel() {

    private var entity: MutableLiveData<CreditEntity> = MutableLiveData()
    private var subsidyEntity: MutableLiveData<AccountListEntity> = MutableLiveData()

    private fun credit() {
        val request = CreditUserReq()
        ApiCreate.createIicService(AuroraApi::class.java).queryCreditUser(request)
            .compose(RxSchedulers.transformer())
            .subscribe(object :
                ResponseDataObserver<CreditEntity>(
                    compositeDisposable
                ) {
                override fun onData(data: CreditEntity) {
                    this@CreditGrantingViewModel.entity.setValue(data)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Uses the localized message, falling back to the plain message, which may
                    // itself be null.
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * Returns before the request finishes, so any earlier value stays in entity until onData
     * replaces it.
     */
    fun creditInfo(): MutableLiveData<CreditEntity> {
        credit()
        return entity
    }

    private fun info(obj: AccountReq) {
        ApiCreate.createIicService(AuroraApi::class.java).getAccount(obj)
            .compose(RxSchedulers.transformer())
            .subscribe(object :
                ResponseDataObserver<AccountListEntity>(
                    compositeDisposable
                ) {
                override fun onData(data: AccountListEntity) {
                    subsidyEntity.value = data
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * The request object is passed to getAccount unchanged; the returned LiveData keeps any
     * earlier result until the new one arrives.
     */
    fun account(obj: AccountReq): MutableLiveData<AccountListEntity> {
        info(obj)
        return subsidyEntity
    }

}
