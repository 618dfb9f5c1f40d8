/*
 * Shipment type with an address id and address text, all optional; AddByProductListApiDTO nests
 * it.
 */
package com.quatetix.common.entity.shopcart.req

data class CartShipmentAddress(
    val shipmentType: Int? = null,
    val shipmentAddressId: String? = null,
    val shipmentAddress: String? = null
)
