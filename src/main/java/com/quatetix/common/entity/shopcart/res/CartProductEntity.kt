/*
 * One cart line keyed by groupItemCode, the only non-null String and the only parameter without a
 * default. productNum, productPickStatus and hasChange are vars, so count, pick state and the
 * hasChange flag (false by default) can be edited in place. productNumInterval defaults to 1, not
 * null.
 */
package com.quatetix.common.entity.shopcart.res

data class CartProductEntity(
    val groupItemCode: String,
    val sourceSkuId: String? = null,
    val productSkuId: String? = null,
    val productName: String? = null,
    val tag: String? = null,
    val productId: String? = null,
    val productSkuValue: String? = null,
    val productPrice: Double? = null,
    val ticketPrice: Double? = null,
    var productNum: Int? = null,
    val productLimitNum: Int? = null,
    val productStock: Int? = null,
    val productStatus: Int? = null,
    val productShipmentType: Int? = null,
    var productPickStatus: Int? = null,
    val productParam: MutableMap<String, Any>? = null,
    val productSmallImage: String? = null,
    val sourceId: String? = null,
    val subject: String? = null,
    val productNumInterval: Int? = 1,
    var hasChange: Boolean = false
)
