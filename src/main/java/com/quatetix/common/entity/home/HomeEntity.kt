/*
 * Gathers the home payload: banner list, classification list, system data, promotion icons and
 * voucher zone list, the two middle lists as ArrayList; all five are required, so one missing
 * section fails the whole parse.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeEntity(
    val listBanner: List<HomeBannerData>,
    val listClassification: ArrayList<HomeClassificationData>,
    val systemData: HomeSystemData,
    val promotionActivityData: HomePromotionActivityData,
    val listVoucherExchangeZone: ArrayList<HomeVoucherExchangeZoneData>
)
