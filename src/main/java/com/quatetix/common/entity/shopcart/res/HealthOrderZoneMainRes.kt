/*
 * Bundles two product slots, a sort list and a product list; each part may be null on its own.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthOrderZoneMainRes(
    val orderHealthHotRecommendApiDTO: HealthActivePositionInfoEntity? = null,
    val orderHealthNewShelvesApiDTO: HealthActivePositionInfoEntity? = null,
    val sortListApiDTOList: List<SortListApiDTO>? = null,
    val list: List<ProductEntity>? = null
)
