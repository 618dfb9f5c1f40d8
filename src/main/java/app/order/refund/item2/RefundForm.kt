/*
 * Mutable form state for one refund request: a generic data slot, numeric status, paging and count
 * values, text fields, and two image lists, one of request objects and one of URL strings.
 */
package app.order.refund.item2

import com.quatetix.common.entity.req.OrderReturnImageReq

class RefundForm<T> {
    var data: T? = null

    var status: Int = 0

    var page = 0

    var price = 0.0

    var maxCount = 0

    var count = 0

    var reason: String? = null//退货原因

    var remark //备注
            : String? = null

    var contactName: String? = null//退货联系人

    var contactPhone: String? = null//退货联系电话


    var description: String = ""//退货描述

    /**
     * Starts as "Single", while description and receiver fields start empty rather than null.
     */
    var refundType: String? = "Single"

    var images: ArrayList<OrderReturnImageReq> = arrayListOf()

    var imageUrls: ArrayList<String> = arrayListOf()

    var expressNumber: String? = ""


    var receiverName: String = ""

    var receiverAddress: String = ""
}
