/*
 * One property value; isSelect starts false and isCanSelect starts true, and both are mutable
 * after load.
 */
package com.quatetix.common.entity.shopcart.res

data class ProductSkuPropertyValueDTO(
    val id: String? = null,
    val isDelete: Int? = null,
    val propertyId: String? = null,
    val propertyValueId: String? = null,
    val sourceId: String? = null,
    val value: String? = null,
    var isSelect: Boolean = false,
    var isCanSelect: Boolean = true
)
