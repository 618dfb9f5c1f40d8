/*
 * One cart group with business and shipment details and its CartProductEntity list.
 * groupPickStatus is the only var and groupParam is a mutable map, so both can change in place.
 */
package com.quatetix.common.entity.shopcart.res

data class CartGroupEntity(
    val groupCode: String? = null,
    val businessId: String? = null,
    val businessName: String? = null,
    val groupProducts: List<CartProductEntity>? = null,
    val tag: String? = null,
    var groupPickStatus: Int? = null,
    val shipmentType: Int? = null,
    val shipmentId: String? = null,
    val shipmentAddress: String? = null,
    val groupParam: MutableMap<String, Any>? = null
)
