package com.quatetix.common.widget.drop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectCategoryEntity(
    val typeName: String,
    val productTypeId: String? = null,
    val typeAmount: String,
    val isCheck: Boolean = false
)
