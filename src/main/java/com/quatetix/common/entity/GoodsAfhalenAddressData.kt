/*
 * Holds one pickup shop's id, name, address, phone and selected flag.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All fields are required; isSelect is a val here, unlike the var in AddressEntity.
 */
@JsonClass(generateAdapter = true)
data class GoodsAfhalenAddressData(
    val id: String,
    val shopName: String,
    val shopAddress: String,
    val shopPhone: String,
    val isSelect: Boolean
)
