/*
 * Holds a nullable list of account movement records, null when absent.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthAccountRes(
    val healthAccountRecordList: List<HealthAccountRecoredEntity>? = null
)
