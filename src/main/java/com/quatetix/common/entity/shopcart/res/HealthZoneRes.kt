package com.quatetix.common.entity.shopcart.res

data class HealthZoneRes(
    val zoneDetailApiDTO: ZoneInfoEntity? = null,
    val departmentHealthHotAGoodsApiDTO: ActiveEntity? = null,
    val departmentHealthNewShelvesApiDTO: ActiveEntity? = null,
    val sortListApiDTOList: MutableList<SortListApiDTO>? = null
)
