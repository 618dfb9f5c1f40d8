/*
 * Optional invitee code and month, both Strings defaulting to null.
 */
package com.quatetix.common.entity.shopcart.req

data class GetSubsidyReq(
    val inviteesCode: String? = null,
    val month: String? = null
)
