/*
 * Loads order lists from the API and relays search text to observers through LiveData. getList
 * starts a request and returns the shared LiveData at once, and the response later replaces its
 * value. Failures go to postError from the parent view model. Every call returns the same
 * LiveData, so each new request overwrites what earlier observers see.
 */
package app.centre.order

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import com.quatetix.centre.ui.order.detail.OrderDetailViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.OrderEntity
import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.OrderReturnItemEntity
import com.quatetix.common.entity.req.OrdersReq

class CentreOrderViewModel : OrderDetailViewModel() {

    private var mList = MutableLiveData<List<OrderEntity>>()

    private var entityProcessList = MutableLiveData<List<OrderReturnItemEntity>>()

    private var mSearch = MutableLiveData<String>()

    //获取各种状态的列表
    fun getList(req: OrdersReq): MutableLiveData<List<OrderEntity>> {
        list(req)
        return mList
    }

    private fun list(req: OrdersReq) {
        ApiCreate.create(AuroraApi::class.java)
                .getOrderList(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<OrderListEntity>(compositeDisposable) {
                    override fun onData(t: OrderListEntity) {
                        mList.setValue(t.orders)
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Falls back to message when the localized message is null.
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    // The search screen's name for postSearch
    override fun loadCreditDetail(id: String?) = postSearch(id)

    fun postSearch(history: String?) {
        // LiveData.setValue must be called on the main thread.
        mSearch.setValue(history)
    }

    fun subscribeSearch(): MutableLiveData<String> {
        return mSearch
    }
}
