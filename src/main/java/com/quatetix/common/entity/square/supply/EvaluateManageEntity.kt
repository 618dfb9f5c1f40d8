/*
 * Wraps reviews in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.supply

data class EvaluateManageEntity(
    val commentDTOList: List<EvaluateEntity> = emptyList()
)
