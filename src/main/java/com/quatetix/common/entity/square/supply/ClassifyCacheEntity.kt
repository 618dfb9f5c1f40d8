/*
 * Wraps goods categories in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.supply

data class ClassifyCacheEntity(
    val list: List<GoodsClassify> = emptyList()
)
