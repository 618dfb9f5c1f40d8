/*
 * Wraps a nullable list of ReleaseEntity rows, with no default list.
 */
package com.quatetix.common.entity.square.supply

data class TreatyManageReleaseEntity(
    val list: List<ReleaseEntity>? = null
)
