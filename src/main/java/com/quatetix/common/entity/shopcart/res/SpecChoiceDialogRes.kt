/*
 * A spec choice result: click and logistics types, quantity, chosen SKU and chosen pickup address.
 */
package com.quatetix.common.entity.shopcart.res

data class SpecChoiceDialogRes(
    val clickType: Int? = null,
    val logisticsType: Int? = null,
    val productNum: Int? = null,
    val checkedProperty: ProductSkuPropertyValueIds? = null,
    val selectedAddress: SelfAddressEntity? = null
)
