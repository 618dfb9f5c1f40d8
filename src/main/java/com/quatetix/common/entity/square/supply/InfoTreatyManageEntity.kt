/*
 * Wraps a ContractDealDTOEntity list, defaulting to empty when none is given.
 */
package com.quatetix.common.entity.square.supply

data class InfoTreatyManageEntity(
    val contractDealDTOList: List<ContractDealDTOEntity> = emptyList()
)
