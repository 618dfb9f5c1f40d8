/*
 * Holds a single position string, which is null when it is not set.
 */
package com.quatetix.common.entity.req

data class BannerReq(
    val position: String? = null
)
