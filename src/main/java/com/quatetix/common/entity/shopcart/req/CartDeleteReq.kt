/*
 * Required non-null list of group item codes; the type still allows an empty list.
 */
package com.quatetix.common.entity.shopcart.req

data class CartDeleteReq(val groupItemCode: List<String>)
