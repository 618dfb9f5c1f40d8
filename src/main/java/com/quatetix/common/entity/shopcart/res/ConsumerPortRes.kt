/*
 * Optional list of ConsumerPortEntity under consumerInfoDTOList.
 */
package com.quatetix.common.entity.shopcart.res

data class ConsumerPortRes(
    val consumerInfoDTOList: List<ConsumerPortEntity>? = null
)
