/*
 * Product detail for a member, given province and city ids and a product id.
 */
package com.quatetix.common.entity.req

data class ProductDetailReq(
    val provinceId: String? = null,
    val cityId: String? = null,
    val memberNo: String? = null,
    val productId: String? = null
)
