/*
 * Single required cart type with no default, so it must always be passed.
 */
package com.quatetix.common.entity.shopcart.req

data class CartListReq(val cartType: Int)
