package com.quatetix.common.entity.square.supply

data class ContractDealDTOEntity(
    val checkCount: Int = 0,
    val id: String = "",
    val image: String = "",
    val recordCount: Int = 0,
    val rewardNum: Int = 0,
    val status: Int = 0,
    val title: String = "",
    val type: Int = 0,
    val isVerify: Boolean = false
)
