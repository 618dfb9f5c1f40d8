/*
 * Adds the ST header, "mySystem_" followed by BaseConfig.mobile, to each request whose URL does
 * not contain register.do or login.do.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 添加Header头信息
 */
class TokenHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val tag = originRequest.url().toString()
        val builder = originRequest.newBuilder()
        // The check is a substring match on the whole URL, query included.
        if (!tag.contains("register.do") && !tag.contains("login.do")) {
            builder.addHeader("ST", "mySystem_${BaseConfig.mobile}")
        }
        return chain.proceed(builder.build())
    }

}
