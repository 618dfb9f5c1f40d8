/*
 * Saves the submitted text as the draft's reason, then passes the updated draft to the result
 * listener if one is set.
 */
package app.order.refund.item2

class ReturnContentSubmitAction(private val support: RefundItemSupport) : (String) -> Unit {
    override fun invoke(it: String) {
        support.refundItem.reason = it
        support.itemResultListener?.onItemResult(support.refundItem)
    }
}
