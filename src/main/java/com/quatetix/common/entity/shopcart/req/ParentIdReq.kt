/*
 * Holder of one optional String parentId, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class ParentIdReq(
    val parentId: String? = null
)
