/*
 * Mutable signer record in which every field is a var defaulting to null. It covers name, card
 * number, id-name pairs for province, city and region, the address and a sign image String.
 */
package com.quatetix.common.entity.shopcart.req

data class SignatureReq(
    var id: String? = null,
    var memberNo: String? = null,
    var realName: String? = null,
    var cardNo: String? = null,
    var provinceId: String? = null,
    var provinceName: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var regionId: String? = null,
    var regionName: String? = null,
    var address: String? = null,
    var signImage: String? = null
)
