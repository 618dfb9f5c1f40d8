/*
 * Holds one listing row: prices, special and spike sale windows, quantities, shop details and many
 * flag fields.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * id, produceType, productClassId, remindNumber and title are the required fields. The flags are
 * not typed alike: isAdvance, isRate and isSpecial are Double?, while isRecommend, isRemind, isUse
 * and isUabRate are Int?, so a compare such as == 1 needs the matching type, 1.0 versus 1. Time
 * windows are kept as Strings.
 */
@JsonClass(generateAdapter = true)
data class ListData(
    val activeId: Int?,
    val businessId: String?,
    val createTime: String?,
    val deductiblePrice: Double?,
    val downpayment: Int?,
    val giveNumber: Int?,
    val id: String,
    val isAdvance: Double?,
    val isRate: Double?,
    val isRecommend: Int?,
    val isRemind: Int?,
    val isSpecial: Double?,
    val isUabRate: Int?,
    val isUse: Int?,
    val marketPrice: Double?,
    val orderGoodsPrice: Double?,
    val paymentBeginTime: String?,
    val paymentEndTime: String?,
    val produceType: Int,
    val productClassId: Int,
    val productSubsidyQuantity: Int?,
    val remindNumber: Int,
    val residualQuantity: Int?,
    val returnUab: Int?,
    val sales: Int?,
    val shopId: String?,
    val shopName: String?,
    val shopType: Int?,
    val specialEndTime: String?,
    val specialSellEndTime: String?,
    val specialSellPrice: Double?,
    val specialSellStartTime: String?,
    val specialStartTime: String?,
    val spikePrice: Double?,
    val subsidyQuantity: Int?,
    val thumbnail: String?,
    val title: String
)
