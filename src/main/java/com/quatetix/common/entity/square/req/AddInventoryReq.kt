/*
 * Stock changes per SKU, sent together with a pay password.
 */
package com.quatetix.common.entity.square.req

data class AddInventoryReq(
    val inventoryList: ArrayList<InventoryReq>? = null,
    val payPassword: String? = null
)
