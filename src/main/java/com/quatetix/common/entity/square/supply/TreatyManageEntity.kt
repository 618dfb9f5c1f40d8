/*
 * Holds a page of TreatyAuditSaveEntity rows together with a total count.
 */
package com.quatetix.common.entity.square.supply

data class TreatyManageEntity(
    val list: List<TreatyAuditSaveEntity> = emptyList(),
    val total: Int = 0
)
