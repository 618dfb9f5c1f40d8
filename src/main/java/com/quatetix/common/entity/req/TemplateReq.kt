/*
 * Immutable location, business and item attributes, all nullable Strings, with salePrice and
 * weight kept as text.
 */
package com.quatetix.common.entity.req

data class TemplateReq(
    val cityId: String? = null,
    val provinceId: String? = null,
    val businessId: String? = null,
    val salePrice: String? = null,
    val platform: String? = null,
    val device: String? = null,
    val weight: String? = null
)
