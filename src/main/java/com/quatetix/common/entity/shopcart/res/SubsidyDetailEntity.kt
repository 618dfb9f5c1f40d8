/*
 * One subsidy row; money and status are mutable, while the ids stay read-only.
 */
package com.quatetix.common.entity.shopcart.res

data class SubsidyDetailEntity(
    val id: String? = null,
    val inviteesCode: String? = null,
    val recommendeeNo: String? = null,
    var money: String? = null,
    var status: Int? = null
)
