/*
 * Names one supply member by code, its only property, which is null by default.
 */
package com.quatetix.common.entity.req

data class AuditSupplyDetailReq(
    val supplyMemberCode: String? = null
)
