/*
 * Wraps accountRecordList, a list of AccountRecordEntity rows, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class TreatyDetailEntity(
    val accountRecordList: List<AccountRecordEntity> = emptyList()
)
