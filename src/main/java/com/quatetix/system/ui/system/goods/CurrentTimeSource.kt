package com.quatetix.system.ui.system.goods

import app.util.DateUtils
import g.a.d0
import g.a.e0

object CurrentTimeSource : e0<Long> {
    override fun subscribe(emitter: d0<Long>) {
        // Emits the network time once and then completes, so each subscriber gets exactly one
        // value.
        emitter.onNext(DateUtils.instance.networkTime.time)
        emitter.onComplete()
    }
}
