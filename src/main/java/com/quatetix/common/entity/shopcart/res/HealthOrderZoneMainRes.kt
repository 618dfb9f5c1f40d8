package com.quatetix.common.entity.shopcart.res

data class HealthOrderZoneMainRes(
    val orderHealthHotRecommendApiDTO: ActiveEntity? = null,
    val orderHealthNewShelvesApiDTO: ActiveEntity? = null,
    val sortListApiDTOList: List<SortListApiDTO>? = null,
    val list: List<ProductEntity>? = null
)
