/*
 * Wraps the nullable list of credit products.
 */
package com.quatetix.common.entity

data class CreditProductListEntity(
    val list: List<CreditProductEntity>?
)
