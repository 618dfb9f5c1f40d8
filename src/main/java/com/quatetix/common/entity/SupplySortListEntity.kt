/*
 * Wraps a nullable list of SupplySortEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity

data class SupplySortListEntity(
    val list: List<SupplySortEntity>?
)
