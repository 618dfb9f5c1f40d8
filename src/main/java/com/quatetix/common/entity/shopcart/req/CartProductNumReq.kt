/*
 * Required group item code and count, matching the non-null groupItemCode of CartProductEntity.
 */
package com.quatetix.common.entity.shopcart.req

data class CartProductNumReq(val groupItemCode: String, val productNum: Int)
