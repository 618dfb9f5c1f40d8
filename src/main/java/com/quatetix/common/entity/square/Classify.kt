package com.quatetix.common.entity.square

data class Classify(
    var isSelected: Boolean = false,
    val name: String = ""
)
