/*
 * Holds a name, an Int ico and an optional tip text; it has no generated JSON adapter.
 */
package com.quatetix.common.entity

data class SimpleMenuEntity(
    val name: String,
    val ico: Int,
    val tip: String?
)
