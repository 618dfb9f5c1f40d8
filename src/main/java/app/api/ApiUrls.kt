/*
 * Holds the hosts BaseUrlInterceptor switches to and forwards the wallet URL from ApiUrls2.
 */
package app.api

/**
 * @description 配置 Api
 */
object ApiUrls {

    //  线上旧系统地址
    const val systemUrl = "http://system.example/"

    const val githubUrl = "https://api.github.com/"

    val IMPORT_TOKEN_WALLET_URL get() = ApiUrls2.IMPORT_TOKEN_WALLET_URL

}
