/*
 * Mutable row state for a refund item; text fields start null, while count, selectedIndex and
 * position start at zero.
 */
package app.order.refund.item

class RefundItem {
    var productName: String? = null
    var productSkuId: String? = null
    var returnReason: String? = null
    var imageUrl: String? = null
    var tipText: String? = null
    var returnStatus: Int? = null

    var count: Int = 0
    var selectedIndex: Int = 0
    var position: Int = 0
    var remark: String? = null
}
