/*
 * Builds one OkHttp client with 30-second connect and read timeouts; the private factory is handed
 * to lazy, so the client is built on the first read of okHttpClient.
 */
package app.base.image

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpClient4Glide {
    private class OkHttpClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient = this.instance()

        private fun instance(): OkHttpClient {
            return OkHttpClient.Builder().connectTimeout(30_000, TimeUnit.MILLISECONDS)
                    .readTimeout(30_000, TimeUnit.MILLISECONDS)
                    .build()
        }

        companion object {
            /**
             * invoke builds a new client on each call, so the client is shared only because the
             * lazy wrapper calls it once.
             */
            internal val instance = OkHttpClientFactory()
        }
    }


    companion object {
        // Shared client, created on first use
        private val okHttpClientLazy = lazy(OkHttpClientFactory.instance)
        val okHttpClient: OkHttpClient by okHttpClientLazy
    }


}
