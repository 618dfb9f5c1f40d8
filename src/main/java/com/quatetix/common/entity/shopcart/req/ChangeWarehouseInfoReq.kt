/*
 * Immutable contact and address details in which province, city and area each come as an id and
 * name pair. It also holds street text and an address id, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class ChangeWarehouseInfoReq(
    val id: String? = null,
    val realName: String? = null,
    val memberMobile: String? = null,
    val provinceId: String? = null,
    val provinceName: String? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val areaId: String? = null,
    val areaName: String? = null,
    val streetAddress: String? = null,
    val addressId: String? = null
)
