/*
 * Gathers the zone sections into one object: ten optional zone headers plus a list of ZoneEntity.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

/**
 * Every section is nullable, so a response may omit any of them and each must be checked before
 * use; the generated adapter reads JSON keys with exactly these property names, DTO suffixes
 * included.
 */
@JsonClass(generateAdapter = true)
data class PrefectureEntity(
    val goodProductOnNewDTO: GoodProductOnNewEntity?,
    val hotRecommendProductDTO: HotRecommendProductEntity?,
    val limitedTimeSaleDTO: LimitedTimeSaleEntity?,
    val memberDiscountDTO: MemberDiscountEntity?,
    val presaleZoneDTO: PresaleZoneEntity?,
    val recommendProductDTO: RecommendProductEntity?,
    val requiredTodayDTO: RequiredTodayEntity?,
    val vouchersExchangeZoneDTO: VouchersExchangeZoneEntity?,
    val exchangeEquityCertificateZoneDTO: CertificateExchangeZoneEntity?,
    val seniorMemberRewardsZoneDTO: SeniorMemberRewardsZoneEntity?,
    val zoneDTOList: List<ZoneEntity>?
)
