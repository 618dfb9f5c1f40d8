/*
 * Optional list of ClusterPortListEntity under clusterInfoDTOList.
 */
package com.quatetix.common.entity.shopcart.res

data class ClusterPortListRes(
    val clusterInfoDTOList: List<ClusterPortListEntity>? = null
)
