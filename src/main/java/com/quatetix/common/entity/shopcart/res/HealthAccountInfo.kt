/*
 * Groups three integer status codes with a user record and a shipment address; every field may be
 * null.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthAccountInfo(
    val addressStatus: Int? = null,
    val healthUserDTO: HealthUserDTO? = null,
    val healthAddressDTO: ShipmentAddress? = null,
    val memberIdentityStatus: Int? = null,
    val signContractStatus: Int? = null
)
