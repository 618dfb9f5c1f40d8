package com.quatetix.common.entity.square.supply

data class TreatyAuditSaveEntity(
    val id: String? = null,
    val productSourceStock: Double? = null
)
