/*
 * A prompt string and a receive count, both optional.
 */
package com.quatetix.common.entity.shopcart.res

data class SeniorTipEntity(
    val promptOuterStr: String? = null,
    val receiveNum: Int? = null
)
