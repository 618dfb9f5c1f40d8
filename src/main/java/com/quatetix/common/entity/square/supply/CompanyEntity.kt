/*
 * A company id, name and image, all optional.
 */
package com.quatetix.common.entity.square.supply

data class CompanyEntity(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null
)
