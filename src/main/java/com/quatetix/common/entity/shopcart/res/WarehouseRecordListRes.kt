/*
 * Pairs consumption rows with finished order records from the quantum package, both nullable.
 */
package com.quatetix.common.entity.shopcart.res

import com.quatetix.common.entity.shopcart.quantum.HalfImplantRecoredBean

data class WarehouseRecordListRes(
    val consumeDTOList: List<ConsumeDTOListBean>? = null,
    val finishedOrderDTOList: List<HalfImplantRecoredBean>? = null
)
