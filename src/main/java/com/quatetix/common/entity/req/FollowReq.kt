/*
 * A shop given by id and name, together with a province id and a remark.
 */
package com.quatetix.common.entity.req

data class FollowReq(
    val provinceId: String? = null,
    val remark: String? = null,
    val shopId: String? = null,
    val shopName: String? = null
)
