package com.quatetix.common.helper

import android.content.Context
import app.util.PreferenceUtil
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

/**
 * Stands for the missing AMap location helper (MainActivity, CityActivity): setting the listener
 * starts locating with addresses (province, city) in the result; the screen stops or destroys it
 * once it has a fix.
 *
 * AMap 6.5.1 builds no client before the privacy consent is recorded with it: the consent the
 * splash's privacy popup stored (IS_AGREE_PRIVACY_POLICY) is passed on first. Without it, or when
 * the client cannot start, the listener gets a failed result (ERROR_CODE_FAILURE_INIT), so the
 * screen keeps its fallback city.
 */
class LocationManager(private val context: Context) {

    private var client: AMapLocationClient? = null

    fun setLocationListener(listener: AMapLocationListener) {
        try {
            check(PreferenceUtil.getBoolean(context, "IS_AGREE_PRIVACY_POLICY", false)) { "privacy policy not agreed" }
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)
            client = AMapLocationClient(context.applicationContext).apply {
                setLocationOption(AMapLocationClientOption().setNeedAddress(true))
                setLocationListener(listener)
                startLocation()
            }
        } catch (e: Exception) {
            listener.onLocationChanged(AMapLocation("").apply {
                errorCode = AMapLocation.ERROR_CODE_FAILURE_INIT
                errorInfo = e.toString()
            })
        }
    }

    fun setOnStopLocationImpl(listener: AMapLocationListener) = setLocationListener(listener)

    fun stopLocation() {
        client?.stopLocation()
    }

    fun stop() = stopLocation()

    fun destroy() {
        client?.onDestroy()
        client = null
    }
}
