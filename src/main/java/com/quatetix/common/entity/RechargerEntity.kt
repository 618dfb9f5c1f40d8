package com.quatetix.common.entity

/**
 * Holds one recharge record; every field is nullable and the last five default to null, so a
 * constructor call can pass only the first seven.
 */
data class RechargerEntity(
    val createTime: String?,
    val payTime: String?,
    val payType: String?,
    val rechargeAmount: Double?,
    val rechargeBatchno: String?,
    val rechargeCode: String?,
    val status: Int?,
    val payAccountName: String? = null,
    val memberNo: String? = null,
    val accountName: String? = null,
    val accountCode: String? = null,
    val receiveTime: String? = null
)
