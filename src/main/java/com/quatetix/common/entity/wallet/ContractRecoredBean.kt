/*
 * Holds a record's time with direction, status and type codes, keeping value as text.
 */
package com.quatetix.common.entity.wallet

data class ContractRecoredBean(
    val createTime: String?,
    val direction: Int,
    val sendStatus: Int,
    val transactionType: Int,
    val value: String?
)
