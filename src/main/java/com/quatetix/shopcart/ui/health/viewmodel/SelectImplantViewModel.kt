package com.quatetix.shopcart.ui.health.viewmodel

import app.base.BaseViewModel

/**
 * The implant goods search: the screen sets the product name it types, the list sends it.
 */
class SelectImplantViewModel : BaseViewModel() {

    private var productName: String? = null

    val text: String?
        get() = productName

    fun setText(text: String?) {
        productName = text
    }
}
