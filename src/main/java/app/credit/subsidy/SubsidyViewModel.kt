/*
 * Holds LiveData for the subsidy screen: chosen products, the spec list, and account data fetched
 * over the network. The product and spec streams are plain holders that callers fill with
 * postChoiceProducts and postSpecification and read back through their getters. Account data comes
 * through subscribeAccount, which starts a request and returns the LiveData the response is
 * written into; a failed request goes to postError instead.
 */
package app.credit.subsidy

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity

class SubsidyViewModel : BaseViewModel() {
    private var accountLiveData: MutableLiveData<AccountListEntity>? = null
    private var productsLiveData=MutableLiveData<List<ConfimProduct>>()
    private var numLiveData=MutableLiveData<Int>()
    private var specificationLiveData=MutableLiveData<List<OrderProductPropertyEntity>>()

    private fun requestAccount(req: AccountReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getAccount(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<AccountListEntity>(compositeDisposable) {
                override fun onData(t: AccountListEntity) {
                    // subscribeAccount creates accountLiveData before it starts the request, so on
                    // that path the value lands in the returned LiveData.
                    accountLiveData?.value = t
                }

                override fun onFailure(throwable: ApiException) {
                    postError(throwable.localizedMessage ?: throwable.message)
                }
            })
    }

    fun subscribeChoiceSpecification(): MutableLiveData<List<OrderProductPropertyEntity>> {
        return specificationLiveData
    }

    fun getProductsLiveData(): MutableLiveData<List<ConfimProduct>> {
        return productsLiveData
    }

    fun postChoiceProducts(e: List<ConfimProduct>) {
        productsLiveData.value = e
    }
    fun subscribeAccount(obj: AccountReq) :MutableLiveData<AccountListEntity>{
        // Created once and reused, so every call returns the same LiveData while each call still
        // starts a new request.
        if (accountLiveData == null) {
            accountLiveData = MutableLiveData<AccountListEntity>()
        }
        requestAccount(obj)
        return accountLiveData!!
    }

    fun postSpecification(list: ArrayList<OrderProductPropertyEntity>) {
        specificationLiveData.value = list
    }
}
