package com.quatetix.common.ui.callback

import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity

/**
 * A screen that keeps the specs already chosen per product, for its spec dialogs to show.
 */
interface MutPropertyCallBack {
    fun getOrderProperty(productId: String): List<OrderProductPropertyEntity>?
}
