package com.quatetix.common.api

import android.content.Context
import app.api.BaseConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * The old system's ("mine" base) requests carry the signed-in member's ST header, as the iic
 * requests do.
 */
class OldSystemInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("ST", "mySystem_${BaseConfig.mobile}")
            .build()
        return chain.proceed(request)
    }

}
