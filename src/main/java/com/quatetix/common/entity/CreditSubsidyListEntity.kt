/*
 * Wraps the nullable list of subsidy records.
 */
package com.quatetix.common.entity

data class CreditSubsidyListEntity(
    val creditSubsidyList: List<CreditSubsidyEntity>?
)
