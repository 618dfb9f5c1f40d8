/*
 * Wraps the nullable list of products under check.
 */
package com.quatetix.common.entity

data class CheckProductListEntity(
    val list: List<CheckProductEntity>?
)
