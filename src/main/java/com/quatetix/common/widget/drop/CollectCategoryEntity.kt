package com.quatetix.common.widget.drop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectCategoryEntity(
    val typeName: String,
    val productTypeId: String? = null,
    val typeAmount: String,
    var isCheck: Boolean = false
) {
    // The menus' names: the type name is shown (title, and id as the menu entry's title), name is
    // the type id, num the count; selected, isChecked and value are the check.
    val title: String get() = typeName
    val id: String get() = typeName
    val name: String? get() = productTypeId
    val num: String get() = typeAmount
    val value: Boolean get() = isCheck
    var selected: Boolean
        get() = isCheck
        set(v) { isCheck = v }
    val isChecked: Boolean get() = isCheck
}
