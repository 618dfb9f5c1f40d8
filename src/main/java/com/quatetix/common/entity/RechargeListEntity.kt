/*
 * Wraps a nullable list of RechargerEntity records; unlike its neighbours it carries no @JsonClass
 * annotation.
 */
package com.quatetix.common.entity

data class RechargeListEntity(
    val recharges: List<RechargerEntity>?
)
