/*
 * One image given by a path string and an Int type.
 */
package com.quatetix.common.entity.req

data class OrderReturnImageReq(
    val path: String? = null,
    val type: Int? = null
)
