/*
 * Non-null list of group item codes paired with one productPickStatus; neither has a default, so
 * both must be given.
 */
package com.quatetix.common.entity.shopcart.req

data class CartChangeGroupCheckStateReq(val groupItemCode: List<String>, val productPickStatus: Int)
