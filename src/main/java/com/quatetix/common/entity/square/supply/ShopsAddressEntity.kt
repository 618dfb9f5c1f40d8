package com.quatetix.common.entity.square.supply

data class ShopsAddressEntity(
    val user_shipment_number: String = ""
)
