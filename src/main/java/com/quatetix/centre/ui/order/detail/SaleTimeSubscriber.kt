/*
 * Writes each countdown string from CountdownMapper into the activity's sale-time text view;
 * OrderDetailObserver delivers these on the main thread, and the activity's CompositeDisposable is
 * passed on to LoggingObserver.
 */
package com.quatetix.centre.ui.order.detail

import androidx.appcompat.widget.AppCompatTextView

import app.config.AppResources
import app.net.observer.LoggingObserver

import com.quatetix.common.entity.OrderDetailEntity

import io.reactivex.disposables.CompositeDisposable

/**
 * 计时器订阅观察者。
 */
class SaleTimeSubscriber(
    disposable: CompositeDisposable,
    private val observer: OrderDetailObserver,
    private val entity: OrderDetailEntity
) : LoggingObserver<String>(disposable) {

    override fun onNext(t: String) {
        val atvSaleTime = observer.activity.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_sale_time)
        atvSaleTime.text = t
    }
}
