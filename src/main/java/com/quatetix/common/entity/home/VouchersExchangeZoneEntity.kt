/*
 * Same shape as SeniorMemberRewardsZoneEntity: a zone's header fields and its product list, each
 * nullable and parsed by a Moshi-generated adapter.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VouchersExchangeZoneEntity(
    val description: String?,
    val ico: String?,
    val id: String?,
    val image: String?,
    val label: String?,
    val list: List<ProductListApiEntity>?,
    val name: String?,
    val zoneCode: String?
)
