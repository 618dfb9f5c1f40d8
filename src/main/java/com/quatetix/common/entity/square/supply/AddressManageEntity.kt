/*
 * Wraps address rows in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.supply

data class AddressManageEntity(
    val list: List<AddressListEntity> = emptyList()
)
