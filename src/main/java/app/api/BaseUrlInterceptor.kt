/*
 * Moves a request to another host when it carries a "header" header: the value "test" picks
 * systemUrl and "header:paging" picks githubUrl. The marker header is removed whenever present;
 * with no match the request goes on otherwise unchanged.
 */
package app.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BaseUrlInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        val headerValues = request.headers("header")
        var baseUrl: HttpUrl? = null
        if (headerValues.isNotEmpty()) {
            // If both values are present, "test" wins because it is checked first.
            if (headerValues.contains("test")) {
                baseUrl = HttpUrl.parse(ApiUrls.systemUrl)
            } else if (headerValues.contains("header:paging")) {
                baseUrl = HttpUrl.parse(ApiUrls.githubUrl)
            }
            builder.removeHeader("header")
        }

        var response: Response

        if (baseUrl == null) {
            response = chain.proceed(builder.build())
        } else {
            // Going to the system host drops every "iic-api-front" segment, so
            // /iic-api-front/user/info becomes /user/info there; OkHttp replaces the base's
            // trailing empty segment when the first segment is added.
            if (baseUrl == HttpUrl.parse(ApiUrls.systemUrl)) {
                val httpUrlBuilder = baseUrl.newBuilder()
                request.url().pathSegments().forEach {
                    if (it != "iic-api-front") {
                        httpUrlBuilder.addPathSegment(it)
                    }
                }
                // The encoded query is copied as is, and method, body and other headers come from
                // the builder.
                httpUrlBuilder.encodedQuery(request.url().encodedQuery())
                response = chain.proceed(builder.url(httpUrlBuilder.build()).build())
            } else {
                val httpUrlBuilder = baseUrl.newBuilder()
                request.url().pathSegments().forEach {
                    httpUrlBuilder.addPathSegment(it)
                }
                httpUrlBuilder.encodedQuery(request.url().encodedQuery())
                response = chain.proceed(builder.url(httpUrlBuilder.build()).build())
            }

        }

        return response
    }

}
