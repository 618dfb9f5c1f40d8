/*
 * Pairs company and member IdentityCheckDTO values with a type code.
 */
package com.quatetix.common.entity.square.supply

data class SupplyProveInfoEntity(
    val companyIdentityCheckDTO: IdentityCheckDTO? = null,
    val memberIdentityCheckDTO: IdentityCheckDTO? = null,
    val type: Int = 0
)
