/*
 * Mutable product search criteria: name, sortType, sale price bounds and orientationV.
 */
package com.quatetix.system.ui.search

data class ProductSearchEntity(
    var productName: String? = null,
    var sortType: Int? = null,
    var startSalePrice: Double? = null,
    var endSalePrice: Double? = null,
    var orientationV: Boolean = false
)
