/*
 * Wraps the nullable list of suppliers awaiting audit.
 */
package com.quatetix.common.entity

data class AuditSupplyListEntity(
    val businessDTOList: List<AuditSupplyEntity>?
)
