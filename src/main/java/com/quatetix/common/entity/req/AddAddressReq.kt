package com.quatetix.common.entity.req

data class AddAddressReq(
    val addressId: String? = null,
    val addressType: Int? = null,
    val name: String? = null,
    val mobile: String? = null,
    val province: String? = null,
    val city: String? = null,
    val region: String? = null,
    val detailAddress: String? = null,
    val status: Int? = null,
    val storeName: String? = null,
    val eggPhone: String? = null,
    val egg: String? = null
)
