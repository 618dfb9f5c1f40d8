package com.quatetix.common.entity.shopcart.res

data class OrderProductPropertyEntity(
    val id: String? = null,
    val productSkuId: String = "",
    val thumbnailApp: String? = null,
    val salePrice: Double? = null,
    val unit: String? = null,
    val productStock: Int? = null,
    val availableStock: Int? = null,
    val productNum: Int? = null,
    var buyNum: Int = 0,
    var buyLeastAmount: Int = 1,
    var change: Boolean = false,
    val remark: String? = null,
    val content: String? = null,
    val propertyNameAndValue: String? = null,
    val productSkuPropertyList: List<ProductSkuProperty>? = null,
    val productSkuPropertyValueIdsList: List<ProductSkuPropertyValueIds>? = null,
    val title: String? = null,
    val productId: String? = null,
    val sourceSkuId: String? = null
) {
    // The ordering screens read the changed flag by this name.
    val isChange: Boolean
        get() = change

    // A spec row counts its quantity into the subsidy selection on its first bind only.
    var isFirst: Boolean = true
}
