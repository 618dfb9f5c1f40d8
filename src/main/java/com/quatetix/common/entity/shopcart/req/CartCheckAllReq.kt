/*
 * Pick status and cart type, both required non-null Ints with no defaults.
 */
package com.quatetix.common.entity.shopcart.req

data class CartCheckAllReq(val productPickStatus: Int, val cartType: Int)
