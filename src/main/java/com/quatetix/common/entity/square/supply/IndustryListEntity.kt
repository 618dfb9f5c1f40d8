package com.quatetix.common.entity.square.supply

data class IndustryListEntity(
    val list: List<IndustryItem> = emptyList()
)

// An industry the supplier's material form offers (MaterialSettingActivity reads its name)
data class IndustryItem(
    val id: String? = null,
    val name: String? = null
)
