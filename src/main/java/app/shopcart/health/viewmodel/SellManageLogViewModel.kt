/*
 * Fetches account, income-record and expense-record data from two remote services and publishes
 * each result to its own LiveData for observers to render. Each fetch method builds an Rx request,
 * applies the shared scheduler composition and subscribes with a ResponseDataObserver bound to the
 * inherited compositeDisposable, whose onData and onFailure callbacks write the outcome. The three
 * requests share no state and may be called in any order or repeatedly, with each new response
 * overwriting the previous value. Account failures surface as a toast, whereas income and expense
 * failures are posted as message strings.
 */
package app.shopcart.health.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.api2.ShopService as CartApi
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.shopcart.req.HealthMemberIncomesReq
import com.quatetix.common.entity.shopcart.res.HealthManageIncomesRes
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import app.base.BaseViewModel
import app.util.ToastHelper

class SellManageLogViewModel : BaseViewModel() {

    /**
     * Created on the first call to getIncomeLog and reused afterwards, unlike the AuroraApi
     * service, which getAccountInfo and getExpendLog create anew on every call.
     */
    private val mCartService: CartApi by lazy { ApiCreate.createIicService(CartApi::class.java) }

    /**
     * Holds only the first entry of the latest account list.
     */
    val notFreeMoney: MutableLiveData<AccountEntity> = MutableLiveData<AccountEntity>()

    fun getAccountInfo(req: AccountReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .getAccount(req)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(object :ResponseDataObserver<AccountListEntity>(compositeDisposable){
                    override fun onData(t: AccountListEntity) {
                        // An empty or null list leaves notFreeMoney untouched, so observers keep
                        // whatever account was posted before.
                        if (!t.accountList.isNullOrEmpty()){
                            notFreeMoney.value = t.accountList?.get(0)
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showError(apiThrowable.message)
                    }
                })
    }

    /**
     * Separate data and error fields let a screen react to success and failure of the income
     * request independently.
     */
    val logData: MutableLiveData<HealthManageIncomesRes> = MutableLiveData<HealthManageIncomesRes>()
    val incomeError: MutableLiveData<String> = MutableLiveData<String>()

    fun getIncomeLog(req: HealthMemberIncomesReq) {
        mCartService.getMemberIncomes(req).compose(ApiSchedulers.applySchedulers())
                .subscribe(object :ResponseDataObserver<HealthManageIncomesRes>(compositeDisposable){
                    override fun onData(t: HealthManageIncomesRes) {
                        logData.value = t
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        incomeError.value = apiThrowable.message
                    }
                })
    }

    val releaseData: MutableLiveData<AccountRecordListEntity> = MutableLiveData<AccountRecordListEntity>()
    val releaseError: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Same flow as getIncomeLog but against AuroraApi, posting to releaseData or releaseError.
     */
    fun getExpendLog(req: AccountRecordReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .getAccountRecordPage(req)
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(object :ResponseDataObserver<AccountRecordListEntity>(compositeDisposable){
                    override fun onData(t: AccountRecordListEntity) {
                        releaseData.value = t
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        releaseError.value = apiThrowable.message
                    }
                })
    }

}
