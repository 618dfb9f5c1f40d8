/*
 * Refreshes the wait-for-confirm order screen each time a new OrderDetailEntity is emitted. It
 * first resets the helper's refund list, then may start a once-per-second auto-confirm countdown
 * whose text SaleTimeSubscriber shows. It collects the returnable products, fills the receiver
 * views and sets the refund button. It also stores phone, order code and shipment number on the
 * helper, where LogisticsClickListener later reads the shipment number. Finally it builds the
 * visitable rows (shop, discount rows, info) and hands them to the adapter.
 */
package com.quatetix.centre.ui.order.detail

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import app.config.AppResources
import app.credit.click.OrderDetailWrapper.OrderDetailVisitable
import app.credit.click.OrderDetailWrapper.OrderPayInfoBasicVisitable
import app.credit.click.OrderDetailWrapper.OrderPayInfoVisitable
import app.credit.click.OrderDetailWrapper.SureInfoVisitable
import app.credit.click.OrderDetailWrapper.SureShopVisitable
import app.util.DateUtils

import com.quatetix.common.entity.OrderDetailEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 订单详情观察者。
 */
class OrderDetailObserver(
    val activity: OrderWaitSureDetailActivity
) : Observer<OrderDetailEntity> {

    override fun onChanged(entity: OrderDetailEntity) {
        // Products are appended to this list below, so it must be reset first or a second emission
        // would add the same products again.
        activity.mHelper.setRefundProducts(ArrayList())

        val leftConfirmTime = entity.leftConfirmTime
        if (!leftConfirmTime.isNullOrEmpty() && entity.leftConfirmTime != "") {
            // Remaining milliseconds are cut to whole seconds; a deadline 90,500 ms away gives 90.
            var leftTime = DateUtils.instance.parseToMillis(leftConfirmTime) - System.currentTimeMillis()
            leftTime /= 1000
            // A deadline that has passed, or is under a second away, starts no timer and leaves
            // the countdown text untouched.
            if (leftTime > 0) {
                // With leftTime 90 this emits 0 through 89 at once and then every second, and
                // CountdownMapper maps them to remaining values 90 down to 1. The subscriber
                // receives the activity's CompositeDisposable.
                Observable.intervalRange(0, leftTime, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .map(CountdownMapper(leftTime))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SaleTimeSubscriber(activity.compositeDisposable(), this, entity)
                    )
            }
        }

        // This stays true only if every product has returnStatus 0 or 1. An empty product list
        // also leaves it true, but the refund list is then empty and the button is hidden.
        var isAllCanReturn = true
        for (orderProduct in entity.orderProducts) {
            if (orderProduct.returnStatus == 0 ||
                orderProduct.returnStatus == 1
            ) {
                activity.mHelper.getRefundProducts().add(orderProduct)
            } else {
                isAllCanReturn = false
            }
        }

        activity.mHelper.setOrderStatus(entity.orderStatus)

        val atvSureName = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_name)
        atvSureName.text = entity.shipmentReceiver

        val atvSurePhone = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_phone)
        atvSurePhone.text = entity.shipmentPhone

        // Type 1 shows the shipment address; any other type shows the store address.
        if (entity.shipmentType == 1) {
            val atvSureAddress = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_address)
            atvSureAddress.text = entity.shipmentParams.shipmentAddress
        } else {
            val atvSureAddress = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_address)
            atvSureAddress.text = entity.shipmentParams.storeAddress
        }

        // The button shows only when there are returnable products and the helper does not disable
        // refunds. It reads "batch refund" for several products and "apply refund" for one. If any
        // product is not returnable, the text becomes "refunding", but the button is hidden
        // anyway.
        if (activity.mHelper.getRefundProducts().size > 0 && !activity.mHelper.isRefundDisabled()) {
            if (isAllCanReturn) {
                if (activity.mHelper.getRefundProducts().size > 1) {
                    val atvApplicationDrawback = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
                    atvApplicationDrawback.text = activity.getString(AppResources.StringRes.batch_refund)
                } else {
                    val atvApplicationDrawback = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
                    atvApplicationDrawback.text = activity.getString(AppResources.StringRes.apply_refund)
                }
                val atvApplicationDrawback = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
                atvApplicationDrawback.visibility = View.VISIBLE
            } else {
                val atvApplicationDrawback = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
                atvApplicationDrawback.text = activity.getString(AppResources.StringRes.refunding)
                val atvApplicationDrawbackGone = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
                atvApplicationDrawbackGone.visibility = View.GONE
            }
        } else {
            val atvApplicationDrawback = activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_application_drawback)
            atvApplicationDrawback.visibility = View.GONE
        }

        activity.mHelper.setPhone(entity.phone)
        activity.mHelper.setOrderCode(entity.orderCode)
        activity.mHelper.setShipmentNumber(entity.shipmentParams.shipmentNumber)

        val mDataList = ArrayList<OrderDetailVisitable>()
        val selected = activity.mHelper.isRefundDisabled()
        // Rows are ordered shop first, then one row per discount entry, then the info row.
        mDataList.add(SureShopVisitable(entity, selected))

        // With three discount entries, lastIndex is 2: entries 0 and 1 get basic rows with
        // argument 1, entry 2 gets OrderPayInfoVisitable, and the info row gets 4. With a null or
        // empty list, lastIndex stays 0 and the info row gets 2.
        var lastIndex = 0
        val orderDiscountInfoDTOList = entity.orderDiscountInfoDTOList
        if (orderDiscountInfoDTOList != null) {
            orderDiscountInfoDTOList.forEachIndexed { infoIndex, discountInfEntity ->
                lastIndex = orderDiscountInfoDTOList.size - 1
                if (infoIndex == lastIndex) {
                    mDataList.add(OrderPayInfoVisitable(infoIndex, discountInfEntity))
                } else {
                    mDataList.add(OrderPayInfoBasicVisitable(infoIndex, lastIndex - 1, discountInfEntity))
                }
            }
        }

        mDataList.add(SureInfoVisitable(entity, lastIndex + 2))

        activity.mAdapter.setData(true, mDataList)
    }
}
