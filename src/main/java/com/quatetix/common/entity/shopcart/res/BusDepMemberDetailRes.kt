/*
 * Member order summary with totals, month labels whose entries may be null, and
 * BusDepMemberRecored rows.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepMemberDetailRes(
    val memberName: String? = null,
    val memberNo: String? = null,
    val queryTime: String? = null,
    val totalOrderMoney: Double? = null,
    val totalSale: Double? = null,
    val monthList: List<String?>? = null,
    val list: List<BusDepMemberRecored>? = null
)
