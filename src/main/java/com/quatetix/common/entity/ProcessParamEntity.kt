/*
 * Five nullable shipment fields whose snake_case property names are also their JSON keys;
 * RefundShipmentEntity repeats them and adds return_give.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProcessParamEntity(
    val shipment_receiver: String?,
    val shipment_address: String?,
    val shipment_phone: String?,
    val user_shipment_number: String?,
    val shipment_company: String?
)
