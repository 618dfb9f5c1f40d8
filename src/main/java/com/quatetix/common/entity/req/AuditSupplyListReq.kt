/*
 * Filters a supply list by qualification, state and product type, with a page number.
 */
package com.quatetix.common.entity.req

data class AuditSupplyListReq(
    val qualificationType: String? = null,
    val exerciseEtpState: Int? = null,
    val productTypeName: String? = null,
    val page: Int? = null
)
