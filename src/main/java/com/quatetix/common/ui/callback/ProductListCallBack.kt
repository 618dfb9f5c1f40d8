package com.quatetix.common.ui.callback

/**
 * What a product list screen asks of the product list fragment it hosts (/shopcart/TwoColGoodsFragment).
 */
interface ProductListCallBack {
    fun search(productName: String?)

    fun sortBy(sortType: Int)

    fun filterPrice(lowPrice: Double?, highPrice: Double?)

    fun switchLayout(layout: Int)
}
