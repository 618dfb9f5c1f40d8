/*
 * Holds one certificate log row: amount, time, source and remark.
 */
package com.quatetix.common.entity

data class GrowCertificateLogEntity(
    val id: String?,
    val money: Double?,
    val createTime: String?,
    val source: String?,
    val remark: String?
)
