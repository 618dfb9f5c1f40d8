/*
 * Two lists of the same subsidy row type plus a balance amount.
 */
package com.quatetix.common.entity.shopcart.res

data class SubsidyMonthDetailRes(
    val datalist: List<SubsidyDetailEntity>? = null,
    val recordList: List<SubsidyDetailEntity>? = null,
    val rewardBalanceAmount: Double? = null
)
