/*
 * Shop summary for product details: name, logo, counts and info strings, memberNo and an isSelf
 * flag; productCount is a String while noticeCount is an Int.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDetailBusinessInfoEntity(
    val comprehensive: String?,
    val logo: String?,
    val name: String?,
    val noticeCount: Int?,
    val productCount: String?,
    val memberNo: String?,
    val saleInfo: String?,
    val serviceCycle: String?,
    val isSelf: Int?
)
