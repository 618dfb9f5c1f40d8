/*
 * Holds two optional start-parameter strings whose property names keep their upper-case form.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderPayRespAccountParams(
    val ALIAPP_START_PARAM: String? = null,
    val WXAPP_START_PARAM: String? = null
)
