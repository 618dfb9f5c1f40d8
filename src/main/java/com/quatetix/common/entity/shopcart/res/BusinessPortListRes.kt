/*
 * Optional list of BusinessPortListEntity under businessClusterDTOList.
 */
package com.quatetix.common.entity.shopcart.res

data class BusinessPortListRes(
    val businessClusterDTOList: List<BusinessPortListEntity>? = null
)
