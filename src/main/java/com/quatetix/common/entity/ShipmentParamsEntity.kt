/*
 * Holds a nullable shipment address, company and number, the shipment subset of ShipmentParams.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShipmentParamsEntity(
    val shipmentAddress: String?,
    val shipmentCompany: String?,
    val shipmentNumber: String?
)
