/*
 * Wraps a nullable list of EvaluateEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity.home

data class EvaluateListEntity(
    val list: List<EvaluateEntity>?
)
