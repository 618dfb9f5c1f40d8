/*
 * Looks up the AMap location's province and city by name in BaseConfig.addressList and emits one
 * LocationEntity of their ids for each matching city entry.
 */
package com.quatetix.system.ui.system.goods

import com.amap.api.location.AMapLocation
import app.api.BaseConfig
import com.quatetix.common.entity.po.LocationEntity
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class CityLocationSource(private val location: AMapLocation) : FlowableOnSubscribe<LocationEntity> {

    override fun subscribe(emitter: FlowableEmitter<LocationEntity>) {
        for (ls in BaseConfig.addressList) {
            if (location.province == ls.provinceName) {
                for (r in ls.region) {
                    if (location.city == r.cityName) {
                        println("--------Location------------>" + r.cityName)
                        emitter.onNext(LocationEntity(ls.provinceId, r.cityId))
                    }
                }

            }
        }
        // Completes even when nothing matched, so a subscriber gets an empty stream rather than an
        // error.
        emitter.onComplete()
    }
}
