/*
 * One freight rule row for a target province and city, with first and continued amounts and prices
 * and a shipping condition. All fields are mutable; postageType and shippingType start at 1, the
 * rest at null.
 */
package com.quatetix.common.entity.square.req

data class FreightTemplateItemDTO(
    var id: String? = null,
    var targetLocationProvince: String? = null,
    var targetLocationProvinceId: String? = null,
    var targetLocationCity: String? = null,
    var targetLocationCityId: String? = null,
    var amountContinued: Double? = null,
    var amountContinuedCost: Double? = null,
    var amountFirst: Double? = null,
    var amountFirstPrice: Double? = null,
    var shippingCondition: Double? = null,
    var areaMethod: Int? = null,
    var postageType: Int? = 1,
    var shippingType: Int? = 1
)
