package com.quatetix.common.entity.square

data class ClassifyInterface(
    val classifyId: String? = null,
    val classifyName: String? = null,
    var isSelected: Boolean = false
)
