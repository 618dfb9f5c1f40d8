/*
 * Combines a zone image holder, two product slots and a sort list; the sort list is typed as
 * mutable, so holders may change it in place.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthZoneRes(
    val zoneDetailApiDTO: ZoneInfoEntity? = null,
    val departmentHealthHotAGoodsApiDTO: HealthActivePositionInfoEntity? = null,
    val departmentHealthNewShelvesApiDTO: HealthActivePositionInfoEntity? = null,
    val sortListApiDTOList: MutableList<SortListApiDTO>? = null
)
