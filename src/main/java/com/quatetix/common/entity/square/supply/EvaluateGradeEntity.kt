/*
 * Review score summary: a comment count defaulting to 0 and four grades kept as strings.
 */
package com.quatetix.common.entity.square.supply

data class EvaluateGradeEntity(
    val commentCount: Int = 0,
    val comprehensive: String? = null,
    val describe: String? = null,
    val logistics: String? = null,
    val service: String? = null
)
