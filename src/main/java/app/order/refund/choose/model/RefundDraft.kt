/*
 * Mutable refund draft whose fields are all nullable and start as null.
 */
package app.order.refund.choose.model

class RefundDraft(
    var orderId: String? = null,
    var productName: String? = null,
    var reason: String? = null,
    var imageUrls: List<String>? = null
)
