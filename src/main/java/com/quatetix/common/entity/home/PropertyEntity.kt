package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertyEntity(
    var businessId: String?,
    var carouselApp: String?,
    val content: String?,
    var id: String?,
    val isShelf: Int?,
    val isShipping: Int?,
    val marketPrice: Double?,
    var productId: String?,
    var productName: String?,
    var productSkuId: String?,
    val productSkuPropertyList: List<ProductSkuPropertyEntity>?,
    val productSkuPropertyValueIdsList: List<ProductSkuPropertyValueListEntity>?,
    val productStock: String? = null,
    val propertyValues: String?,
    val propertyValuesIds: String?,
    val saleAmount: String?,
    var salePrice: Double?,
    var shipmentType: Int?,
    var sourceId: String?,
    var sourceSkuId: String?,
    var subject: String?,
    val tag: String?,
    val thumbnailApp: String?,
    val unit: String?,
    var weight: Double?
)
