package com.quatetix.common.entity.square

data class SquareListEntity(
    val id: String? = null,
    val status: Int = 0
)
