/*
 * Holds store and shipment details: addresses, shipping company and number, and shop name, contact
 * and phone, all nullable; ShipmentParamsEntity keeps just the three shipment fields.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShipmentParams(
    val storeAddress: String?,
    val shipmentAddress: String?,
    val shipmentCompany: String?,
    val shipmentNumber: String?,
    val shopName: String?,
    val shopContact: String?,
    val shopPhone: String?
)
