package com.quatetix.common.entity.square.supply

/** A page of the supplier's return addresses (getBusinessReturnAddressPage). */
data class ReturnAddressEntity(val list: List<AddressEntity>? = null)
