/*
 * Holds the ids firstClassifyId and classifyId with a classifyName; all optional.
 */
package com.quatetix.common.entity.square.supply

data class GoodsClassify(
    val firstClassifyId: String? = null,
    val classifyId: String? = null,
    val classifyName: String? = null
)
