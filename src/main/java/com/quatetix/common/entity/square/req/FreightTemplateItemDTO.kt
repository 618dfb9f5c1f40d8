package com.quatetix.common.entity.square.req

data class FreightTemplateItemDTO(
    val id: String? = null,
    val targetLocationProvince: String? = null,
    val targetLocationProvinceId: String? = null,
    val targetLocationCity: String? = null,
    val targetLocationCityId: String? = null,
    val amountContinued: Double? = null,
    val amountContinuedCost: Double? = null,
    val amountFirst: Double? = null,
    val amountFirstPrice: Double? = null,
    val shippingCondition: Double? = null,
    val areaMethod: Int? = null,
    val postageType: Int? = 1,
    val shippingType: Int? = 1
)
