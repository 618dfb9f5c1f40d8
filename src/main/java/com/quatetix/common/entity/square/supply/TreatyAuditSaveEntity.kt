/*
 * Holds an entry's id, name, thumbnail, stock, template id, subject and verifyStatus code; all
 * nullable.
 */
package com.quatetix.common.entity.square.supply

data class TreatyAuditSaveEntity(
    val id: String? = null,
    val productSourceStock: Double? = null,
    val name: String? = null,
    val thumbnailApp: String? = null,
    val productTemplateId: String? = null,
    val subject: String? = null,
    val verifyStatus: Int? = null
)
