/*
 * Wraps the list of saved products; unlike most wrappers here, this list is non-null.
 */
package com.quatetix.common.entity

data class CollectListEntity(
    val list: List<CollectEntity>
)
