/*
 * Wraps a ProductTemplatePropertyDTO list, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class TplPriceListEntity(
    val productTemplatePropertyDTOList: List<ProductTemplatePropertyDTO> = emptyList()
)
