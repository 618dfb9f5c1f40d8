package com.quatetix.common.entity.req

import com.google.gson.annotations.SerializedName

/**
 * An address as the address forms fill it: the area picker's six parts go, in its order, into
 * addressId, mobile, province, name, city and region (province id and name, city id and name,
 * district id and name), the receiver into egg and eggPhone; each is sent under the name that the
 * address lists read back (AddressEntity).
 */
data class AddAddressReq(
    @SerializedName("provinceId") val addressId: String? = null,
    @SerializedName("isDefault") val addressType: Int? = null,
    @SerializedName("cityName") val name: String? = null,
    @SerializedName("provinceName") val mobile: String? = null,
    @SerializedName("cityId") val province: String? = null,
    @SerializedName("regionId") val city: String? = null,
    @SerializedName("regionName") val region: String? = null,
    @SerializedName("address") val detailAddress: String? = null,
    val status: Int? = null,
    @SerializedName("memberNo") val storeName: String? = null,
    @SerializedName("mobile") val eggPhone: String? = null,
    @SerializedName("name") val egg: String? = null,
    val id: String? = null
)
