/*
 * Support that also carries a fixed limit of one selectable item and a mutable selected index
 * starting at 0.
 */
package app.order.refund.item2

import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.picengine.glide.SimpleImageLoad

class RefundProductSupport(
    imageLoad: SimpleImageLoad<String>,
    callBack: ItemEventListener
) : Support(imageLoad, callBack) {
    val maxSelectable: Int = 1
    var selectedIndex: Int = 0

}
