/*
 * An address with a default flag read from the isDefault key.
 */
package com.quatetix.common.entity.square.supply

import com.google.gson.annotations.SerializedName

data class AddressEntity(
    val id: String? = null,
    val name: String? = null,
    val mobile: String? = null,
    val completeAddress: String? = null,
    // read as isDefault() (the callers' form)
    @SerializedName("isDefault") private val defaultFlag: Int? = null
) {
    /**
     * Returns the raw integer, null when the key is missing; no boolean conversion happens here.
     */
    fun isDefault(): Int? = defaultFlag
}
