/*
 * An audit result made of the item code, a status number and a remark.
 */
package com.quatetix.common.entity.req

data class AuditSupplyReq(
    val code: String? = null,
    val status: Int? = null,
    val remark: String? = null
)
