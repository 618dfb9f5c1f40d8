/*
 * Runs order-related network calls and hands results to the screen through LiveData. Each public
 * method starts its request first and then returns a holder right away; the holder is filled
 * later, when the matching private method's observer receives the response. Detail lookups write
 * into their own holders. Cancel, delete, receive and platform-apply report through getState and
 * createStateObserver from the base class. Failures from the detail lookups go to postError, and
 * the holder keeps its old value.
 */
package app.credit.click

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.CreditOrderDetailEntity
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderReturnItem
import com.quatetix.common.entity.req.CreditOrderDetailReq
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.entity.req.OrdersReturnDetailReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq
import app.base.BaseViewModel

open class OrderDetailViewModel : BaseViewModel() {
    /**
     * These holders are created once and reused, so each call to the matching public method
     * returns the same instance, and a newer response replaces the earlier value for every
     * observer.
     */
    private var entity = MutableLiveData<OrderDetailEntity>()
    private var creditEntity = MutableLiveData<CreditOrderDetailEntity>()
    private var entityRefund = MutableLiveData<OrderReturnItem>()
    /**
     * The holder is returned before the response arrives, so callers must observe it rather than
     * read its value right away.
     */
    fun refundThingDetail(req: OrdersReturnDetailReq): MutableLiveData<OrderReturnItem> {
        refundThing(req)
        return entityRefund
    }

    fun orderCreditDetail(orderCode: String): MutableLiveData<CreditOrderDetailEntity> {
        creditDetail(orderCode)
        return creditEntity
    }

    /**
     * Returns the base class's state holder instead of a holder of its own, and the result comes
     * from createStateObserver.
     */
    fun cancelOrder(orderReq: OrderReq): MutableLiveData<Boolean> {
        cancel(orderReq)
        return getState()
    }

    fun deleteOrder(orderReq: OrderReq): MutableLiveData<Boolean> {
        delete(orderReq)
        return getState()
    }

    fun sureOrder(orderReq: OrderReq): MutableLiveData<Boolean> {
        sure(orderReq)
        return getState()
    }

    fun orderDetail(req: OrderReq): MutableLiveData<OrderDetailEntity> {
        detail(req)
        return entity
    }

    fun refundPlatformApply(req: OrdersReturnProcessReq): MutableLiveData<Boolean> {
        platformApply(req)
        return getState()
    }

    /**
     * No request in this class writes returnCode; only postReturnCode does, so it passes a value
     * from whoever posts it to whoever subscribes.
     */
    fun subscribeReturnCode(): MutableLiveData<String> = returnCode
    fun postReturnCode(value: String?) {
        returnCode.value = value
    }

    private val returnCode = MutableLiveData<String>()
    private fun platformApply(req: OrdersReturnProcessReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .commitReturnProcess(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun detail(req: OrderReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getOrderDetail(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<OrderDetailEntity>(compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    // Falls back to message when localizedMessage is null; the text passed on can
                    // still be null if both are.
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }

                override fun onData(t: OrderDetailEntity) {
                    // This assigns value rather than using postValue, and LiveData allows that
                    // only on the main thread, so it relies on applySchedulers delivering results
                    // there.
                    entity.value = t
                }
            })
    }

    private fun refundThing(req: OrdersReturnDetailReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getReturnApplyDetail(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<OrderReturnItem>(compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }

                override fun onData(t: OrderReturnItem) {
                    entityRefund.value = t
                }
            })
    }

    private fun creditDetail(orderCode: String) {
        // Builds the request from the bare order code, while the other calls take a ready request
        // object from the caller.
        ApiCreate.createIicService(AuroraApi::class.java)
            .getCreditOrderDetail(CreditOrderDetailReq(orderCode = orderCode))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<CreditOrderDetailEntity>(compositeDisposable) {
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }

                override fun onData(t: CreditOrderDetailEntity) {
                    creditEntity.value = t
                }
            })
    }

    private fun cancel(req: OrderReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .cancelOrder(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun delete(req: OrderReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .deleteOrder(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }

    private fun sure(req: OrderReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .receiveOrder(req)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(createStateObserver())
    }
}
