/*
 * Carries a withdrawal request; money is a String, and every field is non-null.
 */
package com.quatetix.common.entity

data class GrowPlanWithdrawReq(
    val auroraCode: String,
    val money: String,
    val cardName: String,
    val bankName: String,
    val bankCode: String
)
