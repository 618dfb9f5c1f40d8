/*
 * Wraps a nullable list of ShopDetailEntity items and carries no Moshi annotation.
 */
package com.quatetix.common.entity.home

data class ShopListEntity(
    val list: List<ShopDetailEntity>?
)
