/*
 * Maps each Long tick t to a remaining-time label for endTime minus t, formatted by DateUtils.
 */
package app.order.refund.item2

import app.util.DateUtils
import io.reactivex.functions.Function

class BackCountdownMapper(private val endTime: Long) : Function<Long, String> {
    override fun apply(t: Long): String {
        return "还剩 ${DateUtils.formatDurationFull(endTime - t)}"
    }
}
