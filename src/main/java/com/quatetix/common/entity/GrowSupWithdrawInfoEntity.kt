/*
 * Holds withdrawal card details together with a balance and a quota.
 */
package com.quatetix.common.entity

data class GrowSupWithdrawInfoEntity(
    val bankCode: String?,
    val bankName: String?,
    val cardName: String?,
    val uabBalance: Double?,
    val ubaQuota: Double?
)
