/*
 * One item line: SKU id, quantity and an optional nested CartShipmentAddress.
 */
package com.quatetix.common.entity.shopcart.req

data class AddByProductListApiDTO(
    val productSkuId: String? = null,
    val productQuantity: Int? = null,
    val cartShipmentAddress: CartShipmentAddress? = null
)
