/*
 * Extends Support with a shared, mutable RefundDraft and an optional result listener. Holders of
 * this object edit refundItem in place, then report it through itemResultListener, as
 * ReturnContentSubmitAction does.
 */
package app.order.refund.item2

import app.base.recycler.ItemEventListener
import app.base.recycler.ResultListener
import app.base.recycler.Support
import app.order.refund.choose.model.RefundDraft
import com.quatetix.common.picengine.glide.SimpleImageLoad

class RefundItemSupport(
    imageLoad: SimpleImageLoad<String>,
    callBack: ItemEventListener,
    var itemResultListener: ResultListener<RefundDraft>? = null
) : Support(imageLoad, callBack) {

    var refundItem = RefundDraft()
}
