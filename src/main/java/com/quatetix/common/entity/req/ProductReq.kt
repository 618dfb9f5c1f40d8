/*
 * A product search by name and sort type within a sale price range, paged by pageNum.
 */
package com.quatetix.common.entity.req

data class ProductReq(
    val productName: String? = null,
    val sortType: Int? = null,
    val startSalePrice: Double? = null,
    val endSalePrice: Double? = null,
    val pageNum: Int? = null
)
