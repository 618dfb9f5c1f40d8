/*
 * Pairs a store name with a list of CollectionPropertyReq items.
 */
package com.quatetix.common.entity.req

data class AddCollectReq(
    val storeName: String? = null,
    val collectList: List<CollectionPropertyReq>? = null
)
