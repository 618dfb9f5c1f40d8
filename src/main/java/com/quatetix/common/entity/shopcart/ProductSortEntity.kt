package com.quatetix.common.entity.shopcart

data class ProductSortEntity(
    val id: String? = null,
    val name: String? = null,
    @set:JvmName("setCheckedValue") var checked: Boolean = false
) {
    // The screens write checked and the search layers read isChecked: one state
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
