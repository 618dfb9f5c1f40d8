/*
 * Wraps the nullable allowance list under queryAllowanceDtoList.
 */
package com.quatetix.common.entity

data class CreditSaleProductListEntity(
    val queryAllowanceDtoList: List<QueryAllowanceDtoEntity>?
)
