/*
 * A shipping address with overlapping field sets: plain name, mobile and address beside
 * shipment-prefixed ones, and two sets of province and city ids. Any of them may be null.
 */
package com.quatetix.common.entity.shopcart.res

data class ShipmentAddress(
    val shipmentProvinceId: String? = null,
    val shipmentCityId: String? = null,
    val name: String? = null,
    val mobile: String? = null,
    val address: String? = null,
    val shipmentReceiver: String? = null,
    val shipmentPhone: String? = null,
    val shipmentAddress: String? = null,
    val addressId: String? = null,
    val provinceId: String? = null,
    val cityId: String? = null,
    val regionId: String? = null
)
