/*
 * A member profile with account amount and tip, agent flags, codes and identifiers. Every field is
 * nullable and defaults to null, so readers must handle each one being absent.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthUserDTO(
    val memberNo: String? = null,
    val memberType: Int? = null,
    val departmentName: String? = null,
    val headImage: String? = null,
    val healthAccountAmount: Double? = null,
    val healthAccountTip: String? = null,
    val agentIsRebuy: Int? = null,
    val bandCode: String? = null,
    val groupId: String? = null,
    val finshTime: String? = null,
    val firstTotal: Double? = null,
    val agentStatus: Int? = null
)
