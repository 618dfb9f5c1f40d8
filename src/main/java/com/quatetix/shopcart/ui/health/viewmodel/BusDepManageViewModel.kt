/*
 * Backs a business department screen with four separate requests: group sales totals and group
 * incomes from the cart service, and account info and account record pages from the account API.
 * Each result goes to its own LiveData. Totals, incomes and takes also get their own error
 * LiveData. An account failure only shows a toast. Every subscription is registered with
 * compositeDisposable, and the calls do not depend on each other's order.
 */
package com.quatetix.shopcart.ui.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi as AccountApi
import app.api2.ShopService as CartApi
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.shopcart.req.BusDepTotalReq
import com.quatetix.common.entity.shopcart.req.GroupIncomesReq
import com.quatetix.common.entity.shopcart.res.BusDepIncomesLogRes
import com.quatetix.common.entity.shopcart.res.BusDepTotalEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.BaseViewModel
import app.util.ToastHelper

class BusDepManageViewModel : BaseViewModel() {

    /**
     * Holds only the first account of the response list.
     */
    val notFreeMoney = MutableLiveData<AccountEntity>()

    /**
     * Totals, incomes and takes each have a data and error pair, so one section can fail without
     * touching the others.
     */
    val totalData = MutableLiveData<BusDepTotalEntity>()
    val totalError = MutableLiveData<String>()

    val incomesData = MutableLiveData<BusDepIncomesLogRes>()
    val incomesError = MutableLiveData<String>()

    val takesData = MutableLiveData<AccountRecordListEntity>()
    val takesError = MutableLiveData<String>()

    /**
     * Built once on first access. The account calls build their AccountApi service anew on each
     * call instead.
     */
    private val mCartService by lazy {
        ApiCreate.createIicService(CartApi::class.java)
    }

    /**
     * Sends the group sales total request and publishes the entity or the error message.
     */
    fun getBusDepTotal(req: BusDepTotalReq) {
        mCartService.getGroupSumSale(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<BusDepTotalEntity>(compositeDisposable) {

                override fun onData(t: BusDepTotalEntity) {
                    totalData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    totalError.value = apiThrowable.message
                }
            })
    }

    /**
     * Requests the account list and keeps only its first entry in notFreeMoney.
     */
    fun getAccountInfo(req: AccountReq) {
        ApiCreate.createIicService(AccountApi::class.java).getAccount(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                override fun onData(t: AccountListEntity) {
                    // Only the first account is shown
                    if(t.accountList.isNullOrEmpty()) return
                    notFreeMoney.value = t.accountList?.get(0)
                }

                // Unlike the other requests, a failure here shows a short toast rather than
                // setting a LiveData, so notFreeMoney observers get no error signal.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    /**
     * Fetches the group income log and publishes it to incomesData or incomesError.
     */
    fun getGroupIncomes(req: GroupIncomesReq) {
        mCartService.getGroupIncomes(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<BusDepIncomesLogRes>(compositeDisposable) {
                override fun onData(t: BusDepIncomesLogRes) {
                    incomesData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    incomesError.value = apiThrowable.message
                }
            })
    }

    /**
     * Fetches a page of account records and publishes it to takesData or takesError.
     */
    fun getGroupTakes(req: AccountRecordReq) {
        ApiCreate.createIicService(AccountApi::class.java).getAccountRecordPage(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
                override fun onData(t: AccountRecordListEntity) {
                    takesData.value = t
                }

                override fun onFailure(apiThrowable: ApiException) {
                    takesError.value = apiThrowable.message
                }
            })
    }
}
