/*
 * Wraps companies in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.supply

data class ExpressCompanyEntity(
    val list: List<CompanyEntity> = emptyList()
)
