/*
 * Emits one date from DateUtils.getNetworkTime() to each subscriber and then completes, acting as
 * a one-shot source for Observable.create.
 */
package com.quatetix.shopcart.ui.zone

import app.util.DateUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Date

//初始化事件发射器
object DateEmitter : ObservableOnSubscribe<Date> {
    override fun subscribe(it: ObservableEmitter<Date>) {
        it.onNext(DateUtils.getNetworkTime())
        it.onComplete()

    }
}
