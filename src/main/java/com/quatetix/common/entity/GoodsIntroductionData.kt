/*
 * Holds a goods summary: prices, name, voucher score, sold count and inventory.
 */
package com.quatetix.common.entity

import java.math.BigDecimal
import com.squareup.moshi.JsonClass

/**
 * Prices and voucherScore are BigDecimal, so decimal values are kept exact rather than rounded as
 * a Double would be; all fields are nullable.
 */
@JsonClass(generateAdapter = true)
data class GoodsIntroductionData(
    val salesPrice: BigDecimal?,
    val priceType: String?,
    val marketPrice: BigDecimal?,
    val goodsName: String?,
    val voucherScore: BigDecimal?,
    val alreadySold: Int?,
    val inventory: Int?
)
