/*
 * An index and a pageIndex, two separate optional Int values.
 */
package com.quatetix.common.entity.req

data class CreditSubsidyReq(
    val index: Int? = null,
    val pageIndex: Int? = null
)
