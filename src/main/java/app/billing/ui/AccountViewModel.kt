/*
 * Wraps two network requests, the account list and the recharge order detail, plus a locally
 * posted query time frame. Each is exposed as a MutableLiveData field that lives as long as the
 * view model. A caller invokes account or rechargeDetail, which starts the request and returns the
 * field at once; the result arrives later through postValue on that same LiveData. Failures from
 * either request go to the inherited error LiveData, which messageData and messageEntity both
 * return.
 */
package app.billing.ui

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi as ApiService
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.RechargerEntity
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.RechargeDetailReq

class AccountViewModel : BaseViewModel() {
    private var entity = MutableLiveData<AccountListEntity>()
    private var recharge = MutableLiveData<RechargerEntity>()
    private var timeFrame = MutableLiveData<AccountParamsHelper>()

    /**
     * Runs through RxSchedulers.ApiSchedulers and registers with compositeDisposable; on failure
     * localizedMessage is preferred, falling back to message when it is null.
     */
    private fun info(obj: AccountReq) {
        ApiCreate
            .createIicService(ApiService::class.java)
            .getAccount(obj)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                override fun onData(t: AccountListEntity) {
                    entity.postValue(t)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * Repeated calls start new requests but return the same LiveData, so an observer attached once
     * receives every later result.
     */
    fun account(obj: AccountReq): MutableLiveData<AccountListEntity> {
        info(obj)

        return entity
    }

    private fun recharge(obj: RechargeDetailReq) {
        ApiCreate
            .createIicService(ApiService::class.java)
            .getRechargeOrderDetail(obj)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<RechargerEntity>(compositeDisposable) {
                override fun onData(t: RechargerEntity) {
                    recharge.postValue(t)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    // The balance screens' names for account() and for the failure messages
    fun fetchAccount(obj: AccountReq): MutableLiveData<AccountListEntity> = account(obj)

    fun messageData(): MutableLiveData<String> = error

    val messageEntity: MutableLiveData<String>
        get() = error

    fun subscribeAccountTimeFrame(): MutableLiveData<AccountParamsHelper> {
        return timeFrame
    }

    fun rechargeDetail(obj: RechargeDetailReq): MutableLiveData<RechargerEntity> {
        recharge(obj)

        return recharge
    }

    /**
     * postValue may be called off the main thread; if several values are posted before the main
     * thread runs, observers see only the last one.
     */
    fun postAccountTimeFrame(value: AccountParamsHelper) {
        timeFrame.postValue(value)
    }
}
