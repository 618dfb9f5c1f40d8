/*
 * Holds a name, empty by default, with a nullable id and sourceId.
 */
package com.quatetix.common.entity.square.supply

data class RelevancyEntity(
    val name: String = "",
    val id: String? = null,
    val sourceId: String? = null
)
