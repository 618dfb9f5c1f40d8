/*
 * Mutable address record in which every field is a var defaulting to null, so one instance can be
 * filled field by field. Province, city and region each carry an id and a name.
 */
package com.quatetix.common.entity.shopcart.req

data class AddHealthAddressReq(
    var id: String? = null,
    var memberNo: String? = null,
    var address: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var type: Int? = null,
    var message: String? = null,
    var mobile: String? = null,
    var name: String? = null,
    var provinceId: String? = null,
    var provinceName: String? = null,
    var regionId: String? = null,
    var regionName: String? = null,
    var isDefault: Int? = null,
    var sort: Int? = null,
    var remark: String? = null
)
