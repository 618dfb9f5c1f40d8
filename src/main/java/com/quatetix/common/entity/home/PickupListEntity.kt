/*
 * Wraps a nullable list of PickupEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity.home

data class PickupListEntity(
    val list: List<PickupEntity>?
)
