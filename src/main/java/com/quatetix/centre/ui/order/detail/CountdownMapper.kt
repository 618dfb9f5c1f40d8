/*
 * Turns each timer tick into the auto-confirm countdown text by formatting endTime minus the tick
 * value.
 */
package com.quatetix.centre.ui.order.detail

import app.util.DateUtils

import io.reactivex.functions.Function

/**
 * 倒计时映射器。
 */
class CountdownMapper(
    private val endTime: Long
) : Function<Long, String> {

    override fun apply(t: Long): String {
        return "还剩 ${DateUtils.instance.formatDurationFull(endTime - t)} 自动确认收货"
    }
}
