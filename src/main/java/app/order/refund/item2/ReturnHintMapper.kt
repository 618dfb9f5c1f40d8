/*
 * Maps each Long t to a prompt asking for the goods to be sent back within endTime minus t,
 * formatted by DateUtils.
 */
package app.order.refund.item2

import app.util.DateUtils
import io.reactivex.functions.Function

class ReturnHintMapper(private val endTime: Long) : Function<Long, String> {
    override fun apply(t: Long): String {
        return "请于 ${DateUtils.formatDurationFull(endTime - t)} 之内寄回商品 "
    }
}
