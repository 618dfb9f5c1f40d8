/*
 * Wraps a single nullable id.
 */
package com.quatetix.common.entity

data class IdEntity(
    val id: String?
)
