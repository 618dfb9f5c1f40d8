/*
 * A scheme record: id, approval status, date, allotted amount and a file path.
 */
package com.quatetix.common.entity.square.service

data class DistriSchemeEntity(
    val id: String? = null,
    val approvalStatus: String? = null,
    val createDate: String? = null,
    val factAllot: Double? = null,
    val excelPath: String? = null
)
