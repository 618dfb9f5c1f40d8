package com.quatetix.common.helper

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * The screens' AMap locating: setting the listener starts locating (high accuracy), each fix or
 * failure goes to the listener until stop or destroy. A client that cannot be made (the SDK's
 * privacy check) leaves the manager without effect.
 */
class LocationManager(context: Context) {

    private val client: AMapLocationClient? = try {
        AMapLocationClient(context.applicationContext)
    } catch (e: Exception) {
        null
    }

    fun setLocationListener(listener: AMapLocationListener) {
        client?.apply {
            setLocationOption(AMapLocationClientOption().apply {
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            })
            setLocationListener(listener)
            startLocation()
        }
    }

    fun setOnStopLocationImpl(listener: AMapLocationListener) = setLocationListener(listener)

    fun stopLocation() {
        client?.stopLocation()
    }

    fun stop() = stopLocation()

    fun destroy() {
        client?.stopLocation()
        client?.onDestroy()
    }
}
