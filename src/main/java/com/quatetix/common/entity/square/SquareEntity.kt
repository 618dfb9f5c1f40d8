/*
 * Wraps a nullable list of square entries.
 */
package com.quatetix.common.entity.square

data class SquareEntity(
    val list: List<SquareListEntity>? = null
)
