/*
 * One step recorded on a return: the acting user, the process, refund and return types and status,
 * a pay password, images, a logistics string map and a remark.
 */
package com.quatetix.common.entity.req

data class OrdersReturnProcessReq(
    val returnCode: String? = null,
    val refundType: Int? = null,
    val userHead: String? = null,
    val userName: String? = null,
    val userType: Int? = null,
    val processType: String? = null,
    val payPassword: String? = null,
    val returnStatus: Int? = null,
    val returnType: String? = null,
    val images: List<OrderReturnImageReq>? = null,
    val logisticsInfo: Map<String, String>? = null,
    val remark: String? = null
)
