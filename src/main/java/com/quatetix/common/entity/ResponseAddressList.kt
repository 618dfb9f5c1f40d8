/*
 * Wraps a required list of AddressEntity under the JSON key list.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAddressList(
    val list: List<AddressEntity>
)
