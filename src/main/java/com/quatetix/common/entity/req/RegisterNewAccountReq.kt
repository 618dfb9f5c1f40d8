/*
 * A new account's details: contact, the password twice, and the area as province, city and region
 * id and name pairs; every field but storeName is var, so each can be set after construction.
 */
package com.quatetix.common.entity.req

data class RegisterNewAccountReq(
    val storeName: String? = null,
    var name: String? = null,
    var mobile: String? = null,
    var address: String? = null,
    var message: String? = null,
    var password: String? = null,
    var rePassword: String? = null,
    var provinceId: String? = null,
    var provinceName: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var regionId: String? = null,
    var regionName: String? = null
)
