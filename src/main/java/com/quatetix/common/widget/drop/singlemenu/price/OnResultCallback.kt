package com.quatetix.common.widget.drop.singlemenu.price

/**
 * The price range chosen in PriceMenuView; an empty bound is null or "".
 */
interface OnResultCallback {
    fun onResult(lowPrice: String?, highPrice: String?)
}

typealias PriceResultCallback = OnResultCallback
