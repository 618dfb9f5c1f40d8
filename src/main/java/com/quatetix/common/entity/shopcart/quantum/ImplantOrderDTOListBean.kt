/*
 * Order row data where only orderId is a var, so it alone can change after construction.
 */
package com.quatetix.common.entity.shopcart.quantum

data class ImplantOrderDTOListBean(
    var orderId: String? = null,
    val auroraCode: String? = null,
    val createTime: String? = null,
    val productName: String? = null,
    val productNum: Int? = null
)
