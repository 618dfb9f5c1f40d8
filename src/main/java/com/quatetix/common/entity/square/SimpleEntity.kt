/*
 * Wraps one boolean value, false by default.
 */
package com.quatetix.common.entity.square

data class SimpleEntity(
    val value: Boolean = false
)
