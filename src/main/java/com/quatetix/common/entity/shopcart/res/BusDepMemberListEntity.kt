/*
 * Member number, name and a Double preIncome, all optional.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepMemberListEntity(
    val memberNo: String? = null,
    val memberName: String? = null,
    val preIncome: Double? = null
)
