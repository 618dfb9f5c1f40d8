/*
 * One spec property with its values; the value list defaults to empty, and checkedSkuData is
 * mutable and starts null.
 */
package com.quatetix.common.entity.shopcart.res

data class ProductSkuProperty(
    val id: String? = null,
    val name: String? = null,
    val orderValue: Int? = null,
    val propertyId: String? = null,
    val sourceId: String? = null,
    var checkedSkuData: ProductSkuPropertyValueDTO? = null,
    val productSkuPropertyValueDTOList: List<ProductSkuPropertyValueDTO> = emptyList()
)
