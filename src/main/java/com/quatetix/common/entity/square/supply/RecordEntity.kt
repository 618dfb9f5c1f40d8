/*
 * Holds checkCount, recordCount and a surplus text; all of them optional.
 */
package com.quatetix.common.entity.square.supply

data class RecordEntity(
    val checkCount: Int? = null,
    val recordCount: Int? = null,
    val surplus: String? = null
)
