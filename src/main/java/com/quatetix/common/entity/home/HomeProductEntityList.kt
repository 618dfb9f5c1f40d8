/*
 * Wraps a nullable list of HomeProductEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity.home

data class HomeProductEntityList(
    val list: List<HomeProductEntity>?
)
