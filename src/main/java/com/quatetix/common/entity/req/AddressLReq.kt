/*
 * A filter for paging through addresses; pageSize defaults to 10 and every other field to null.
 */
package com.quatetix.common.entity.req

data class AddressLReq(
    val addressType: Int? = null,
    val memberNo: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = 10
)
