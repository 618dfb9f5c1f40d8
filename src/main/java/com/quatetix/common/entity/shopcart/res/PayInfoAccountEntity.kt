/*
 * One payable account with name, image, amount and coin type. isChecked is mutable and starts
 * false, while the show and password flags are integer codes.
 */
package com.quatetix.common.entity.shopcart.res

data class PayInfoAccountEntity(
    val accountType: Int? = null,
    val accountName: String? = null,
    val accountImgUrl: String? = null,
    val showTotalAmount: Int? = null,
    val totalAmount: Double? = null,
    val coinType: Int? = null,
    var isChecked: Boolean = false,
    val needPayPwd: Int? = null,
    val accountExtraIdentify: String? = null
)
