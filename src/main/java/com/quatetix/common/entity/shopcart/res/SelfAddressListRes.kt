/*
 * Wraps a non-null address list with no default, so constructors must supply it.
 */
package com.quatetix.common.entity.shopcart.res

data class SelfAddressListRes(
    val list: List<SelfAddressEntity>
)
