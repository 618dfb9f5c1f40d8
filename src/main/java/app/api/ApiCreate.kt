/*
 * Builds two Retrofit builders, one for the iic backend and one for the common backend, over
 * OkHttp clients that share one disk cache and differ in their header interceptor
 * (TokenHeaderInterceptor versus OldSystemInterceptor). The companion keeps a context given by
 * init and lazily makes one ApiCreate on the first service request, so init must run before any
 * create call. Each create call builds a new Retrofit from the stored builder and returns a proxy
 * for the given interface.
 */
package app.api

import android.content.Context
import com.quatetix.common.api.OldSystemInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

//  Api 管理器
class ApiCreate private constructor(context: Context, debug: Boolean) {

    private val iicRetrofit: Retrofit.Builder
    private val mineRetrofit: Retrofit.Builder

    init {
        // 1024 * 1024 * 100 = 104,857,600 bytes, and this one Cache object is handed to both
        // clients, so they share the same directory and size limit.
        val httpCache = Cache(context.cacheDir, (1024 * 1024 * 100).toLong())
        // Connect and read timeouts are 30 s, and OkHttp's own retry on connection failure is off,
        // so a failed connect reaches the caller at once.
        val iicOkHttpClient = OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .cache(httpCache)
                .retryOnConnectionFailure(false)
                .addInterceptor(TokenHeaderInterceptor())

        val mineOkHttpClient = OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .cache(httpCache)
                .retryOnConnectionFailure(false)
                .addInterceptor(OldSystemInterceptor(mContext))

        // Level BODY logs headers and bodies of requests and responses; each client gets its own
        // logging interceptor.
        if (debug) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            iicOkHttpClient.addInterceptor(httpLoggingInterceptor)

            val mineHttpLoggingInterceptor = HttpLoggingInterceptor()
            mineHttpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            mineOkHttpClient.addInterceptor(mineHttpLoggingInterceptor)

        }

        // Gson maps JSON bodies and the RxJava2 adapter lets service methods return Rx types.
        iicRetrofit = Retrofit.Builder()
            .baseUrl(ApiHost.of("https://front.example/iic-api-front/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(iicOkHttpClient.build())

        mineRetrofit = Retrofit.Builder()
            .baseUrl(ApiHost.of("http://common.example/commonFront/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(mineOkHttpClient.build())

    }

    companion object {

        private lateinit var mContext: Context

        @JvmStatic
        fun init(context: Context) {
            // Must be called before the first create call, because reading the lateinit field
            // before it is set throws.
            mContext = context
        }

        /**
         * Kotlin's lazy is synchronized by default, so one instance is made even if threads race,
         * and it is built with debug set to false.
         */
        private val sApiCreate: ApiCreate by lazy { ApiCreate(mContext, false) }

        @JvmStatic
        fun <T> createIicService(clazz: Class<T>): T {
            // build() makes a new Retrofit on every call, but all of them reuse the one built
            // OkHttp client.
            return sApiCreate.iicRetrofit.build().create(clazz)
        }

        @JvmStatic
        fun <T> createMineService(clazz: Class<T>): T {
            return sApiCreate.mineRetrofit.build().create(clazz)
        }

        // The forms the callers use besides createIicService: all of them mean the iic client
        @JvmStatic
        fun <T> create(clazz: Class<T>): T = createIicService(clazz)

        @JvmStatic
        fun <T> createService(clazz: Class<T>): T = createIicService(clazz)

        @JvmStatic
        fun <T> getIicService(clazz: Class<T>): T = createIicService(clazz)

        @JvmStatic
        fun <T> getService(clazz: Class<T>): T = createIicService(clazz)

        @JvmStatic
        fun <T> iicService(clazz: Class<T>): T = createIicService(clazz)

        fun <T> createApi(clazz: Class<T>): T = createIicService(clazz)

        /**
         * Both properties return the companion itself, so callers can write
         * ApiCreate.instance.createIicService(...).
         */
        val instance get() = this

        val ApiClient get() = this

    }

}
