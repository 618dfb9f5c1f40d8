/*
 * Names a shop by shopId, together with its provinceId.
 */
package com.quatetix.common.entity.req

data class RemoveFollowReq(
    val provinceId: String? = null,
    val shopId: String? = null
)
