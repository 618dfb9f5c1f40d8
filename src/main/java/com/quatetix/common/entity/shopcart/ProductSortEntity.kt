package com.quatetix.common.entity.shopcart

data class ProductSortEntity(
    val id: String? = null,
    val name: String? = null,
    @set:JvmName("setCheckedValue") var checked: Boolean = false,
    var isChecked: Boolean = false
)
