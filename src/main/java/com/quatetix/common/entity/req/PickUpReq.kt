/*
 * A single businessId, null by default; the class carries nothing else.
 */
package com.quatetix.common.entity.req

data class PickUpReq(
    val businessId: String? = null
)
