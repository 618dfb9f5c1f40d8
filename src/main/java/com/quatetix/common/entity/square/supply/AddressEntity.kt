package com.quatetix.common.entity.square.supply

data class AddressEntity(
    val id: String? = null
)
