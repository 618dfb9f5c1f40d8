/*
 * A titled, described slot with an image and a tag; its product list may itself hold null entries.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthActivePositionInfoEntity(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val imageApp: String? = null,
    val positionTag: String? = null,
    val list: List<ProductEntity?>? = null
)
