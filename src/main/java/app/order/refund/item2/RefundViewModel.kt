/*
 * Drives the refund and return screens. Each public fetch method starts one network call through
 * an AuroraApi service and returns the LiveData that the result will land in later. Every call is
 * built fresh by ApiCreate, passed through ApiSchedulers.transformer and subscribed with an
 * observer given compositeDisposable. Failures take two routes: the two detail loads write to
 * refundErrorState, while the two submissions go through postError. The platform request reuses
 * the inherited createStateObserver and state, and the product list and choose flag are plain UI
 * state set from outside.
 */
package app.order.refund.item2

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.media.MediaViewModel
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.ResponseDataObserver
import com.quatetix.common.entity.ApplyReturnEntity
import com.quatetix.common.entity.OrderReturnEntity
import com.quatetix.common.entity.UpdateApplyReturnEntity
import com.quatetix.common.entity.UpdateOrderReturnEntity
import com.quatetix.common.entity.req.OrderReturnReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq
import com.quatetix.common.entity.req.OrdersReturnReq
import com.quatetix.common.entity.req.UpdateOrderReturnReq
import com.quatetix.common.entity.req.UpdateOrdersReturnReq

open class RefundViewModel : MediaViewModel() {
    /**
     * Holds the latest refund page detail; fetchDetail returns this same instance on every call,
     * so one observer sees each later load.
     */
    private var entity = MutableLiveData<OrderReturnEntity>()
    private var entityApply = MutableLiveData<ApplyReturnEntity>()
    private var entityUpdate = MutableLiveData<UpdateOrderReturnEntity>()
    private var entityUpdateApply = MutableLiveData<UpdateApplyReturnEntity>()

    /**
     * Choice flag written only through setChooseState; no network call touches it.
     */
    private var chooseState = MutableLiveData<Boolean>()
    private var products = MutableLiveData<ArrayList<RefundVisitable>>()
    private var refundErrorState = MutableLiveData<String>()

    /**
     * Returns the mutable object itself, so a caller could also write to it.
     */
    fun subscribeChooseState(): MutableLiveData<Boolean> {
        return chooseState
    }

    fun subscribeProducts(): MutableLiveData<ArrayList<RefundVisitable>> {
        return products
    }

    fun subscribeRefundErrorState(): MutableLiveData<String> {
        return refundErrorState
    }

    /**
     * 退款页详情
     */
    private fun requestDetail(req: OrderReturnReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .getOrderReturnPageInfo(req)
                .compose(ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<OrderReturnEntity>(compositeDisposable) {
                    // LiveData.setValue throws when called off the main thread, so this callback
                    // must be delivered there.
                    override fun onData(entity: OrderReturnEntity) {
                        // The qualifier is needed because the entity parameter shadows the field
                        // of the same name.
                        this@RefundViewModel.entity.value = entity
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // The message may be null, in which case observers receive null.
                        refundErrorState.value = apiThrowable.localizedMessage
                    }
                })
    }

    /**
     * Returns before the response arrives; since LiveData keeps its last value, a new observer
     * first gets the previous detail, if any.
     */
    fun fetchDetail(req: OrderReturnReq): MutableLiveData<OrderReturnEntity> {
        requestDetail(req)
        return this.entity
    }

    /**
     * 设置选择状态
     */
    fun setChooseState(state: Boolean) {
        this.chooseState.value = state
    }

    /**
     * 退换货申请
     */
    private fun requestApply(req: OrdersReturnReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .commitReturnApply(req)
                .compose(ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<ApplyReturnEntity>(compositeDisposable) {
                    override fun onData(entity: ApplyReturnEntity) {
                        this@RefundViewModel.entityApply.value = entity
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Prefers the localized message and falls back to the raw message when it
                        // is null.
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    fun fetchApply(req: OrdersReturnReq): MutableLiveData<ApplyReturnEntity> {
        requestApply(req)
        return this.entityApply
    }

    /**
     * 退换货申请修改详情
     */
    private fun requestUpdateDetail(req: UpdateOrderReturnReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .updateReturnPageInfo(req)
                .compose(ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<UpdateOrderReturnEntity>(compositeDisposable) {
                    override fun onData(entity: UpdateOrderReturnEntity) {
                        this@RefundViewModel.entityUpdate.value = entity
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // Shares refundErrorState with requestDetail, so an observer cannot tell
                        // which of the two loads failed.
                        refundErrorState.value = apiThrowable.localizedMessage
                    }
                })
    }

    fun fetchUpdateDetail(req: UpdateOrderReturnReq): MutableLiveData<UpdateOrderReturnEntity> {
        requestUpdateDetail(req)
        return this.entityUpdate
    }

    /**
     * 退换货申请修改
     */
    private fun requestUpdateApply(req: UpdateOrdersReturnReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .updateReturnApply(req)
                .compose(ApiSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<UpdateApplyReturnEntity>(compositeDisposable) {
                    override fun onData(entity: UpdateApplyReturnEntity) {
                        this@RefundViewModel.entityUpdateApply.value = entity
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    fun fetchUpdateApply(req: UpdateOrdersReturnReq): MutableLiveData<UpdateApplyReturnEntity> {
        requestUpdateApply(req)
        return this.entityUpdateApply
    }

    /**
     * 用户申请平台介入
     */
    private fun requestPlatformApply(req: OrdersReturnProcessReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .commitReturnProcess(req)
                .compose(ApiSchedulers.transformer())
                .subscribe(createStateObserver())
    }

    fun fetchPlatformApply(req: OrdersReturnProcessReq): MutableLiveData<Boolean> {
        requestPlatformApply(req)
        return this.state
    }

    /**
     * Stores the given list reference as is; later changes to that list are not announced until
     * setProducts is called again.
     */
    fun setProducts(list: ArrayList<RefundVisitable>) {
        products.value = list
    }


}
