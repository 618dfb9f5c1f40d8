/*
 * Fetches one page of accounts from the API built by ApiCreate and publishes the result's list in
 * listData, or an error message through postError on failure. The loading dialog is shown on
 * subscribe and hidden in doFinally, so it closes after success, failure or disposal.
 */
package app.centre.nanny.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi as CentreApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.AccountNannyEntity
import com.quatetix.common.entity.req.MemberNoPageReq
import com.quatetix.common.entity.res.AccountNannyListRes

class AccountNannyViewModel : BaseViewModel() {
    val listData = MutableLiveData<List<AccountNannyEntity>>()
    val api: CentreApi = ApiCreate.createIicService(CentreApi::class.java)

    fun getAccountNannyList(req: MemberNoPageReq) {
        api.getHousemaidPage(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { postDialog(true) }
            .doFinally { postDialog(false) }
            .subscribe(object : ResponseDataObserver<AccountNannyListRes>(compositeDisposable) {
                override fun onData(t: AccountNannyListRes) {
                    // LiveData's value setter must run on the main thread.
                    listData.value = t.list
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                }
            })
    }
}
