/*
 * Holds a shipment number, receiver, phone and address under snake_case property names.
 */
package com.quatetix.common.entity.square.supply

data class ShopsAddressEntity(
    val user_shipment_number: String = "",
    val shipment_receiver: String? = null,
    val shipment_phone: String? = null,
    val shipment_address: String? = null
)
