/*
 * An audit record; ids and times default to empty strings, message and image to null.
 */
package com.quatetix.common.entity.square.supply

data class AuditDetailsEntity(
    val beginTime: String = "",
    val dealId: String = "",
    val id: String = "",
    val message: String? = null,
    val recordImage: String? = null,
    val submitTime: String = ""
)
