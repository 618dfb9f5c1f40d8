/*
 * One optional parentId, an Int here but a String in SecondTypeReq.
 */
package com.quatetix.common.entity.req

data class SortReq(
    val parentId: Int? = null
)
