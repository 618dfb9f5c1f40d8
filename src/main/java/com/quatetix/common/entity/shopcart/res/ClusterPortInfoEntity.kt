/*
 * Port info with own and parent codes, isReceive as a String, and three Int counts, all optional.
 */
package com.quatetix.common.entity.shopcart.res

data class ClusterPortInfoEntity(
    val id: String? = null,
    val auroraCode: String? = null,
    val parentAuroraCode: String? = null,
    val parentServiceCode: String? = null,
    val isReceive: String? = null,
    val consumerCount: Int? = null,
    val recommendServerPortCount: Int? = null,
    val recommendSupplyPortCount: Int? = null
)
