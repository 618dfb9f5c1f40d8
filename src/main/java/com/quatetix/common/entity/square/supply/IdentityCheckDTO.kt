/*
 * One shape serves both the company and member checks of SupplyProveInfoEntity, so the fields of
 * either side may be null.
 */
package com.quatetix.common.entity.square.supply

data class IdentityCheckDTO(
    val realName: String? = null,
    val idNumber: String? = null,
    val mobile: String? = null,
    val account: String? = null,
    val bankName: String? = null,
    val companyName: String? = null,
    val legalRepresentative: String? = null,
    val socialCreditCode: String? = null
)
