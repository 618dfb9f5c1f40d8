/*
 * Wraps the nullable list of gift records.
 */
package com.quatetix.common.entity

data class CreditGiftListEntity(
    val creditGiftList: List<CreditGiftEntity>?
)
