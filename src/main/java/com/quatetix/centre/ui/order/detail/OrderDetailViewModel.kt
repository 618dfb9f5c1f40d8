package com.quatetix.centre.ui.order.detail

import androidx.lifecycle.MutableLiveData
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderReturnItem
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.entity.req.OrdersReturnDetailReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq

/**
 * The order detail view model of the order screens: app.credit.click.OrderDetailViewModel under
 * the names these screens call its members by.
 */
open class OrderDetailViewModel : app.credit.click.OrderDetailViewModel() {

    @JvmName("errorOf")
    fun getError(): MutableLiveData<String> = error

    // The detail screens show a failed request through it.
    fun getCreditDetail(): MutableLiveData<String> = subscribeError()

    val returnCodeData: MutableLiveData<String>
        get() = subscribeReturnCode()

    open fun loadCreditDetail(id: String?) = postReturnCode(id)

    fun queryOrderDetail(req: OrderReq): MutableLiveData<OrderDetailEntity> = orderDetail(req)

    fun queryRefundDetail(req: OrdersReturnDetailReq): MutableLiveData<OrderReturnItem> = refundThingDetail(req)

    fun submitReturnProcess(req: OrdersReturnProcessReq): MutableLiveData<Boolean> = refundPlatformApply(req)
}
