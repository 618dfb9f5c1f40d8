/*
 * Emits a single reading of DateUtils' network time as a Long and then completes, so each
 * subscription reads the time afresh.
 */
package com.quatetix.system.ui.system.goods

import app.util.DateUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CurrentTimeSource : ObservableOnSubscribe<Long> {
    override fun subscribe(emitter: ObservableEmitter<Long>) {
        emitter.onNext(DateUtils.instance.networkTime.time)
        emitter.onComplete()
    }
}
