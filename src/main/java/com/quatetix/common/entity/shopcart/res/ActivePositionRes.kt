/*
 * Optional list of HealthActivePositionInfoEntity, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class ActivePositionRes(
    val list: List<HealthActivePositionInfoEntity>? = null
)
