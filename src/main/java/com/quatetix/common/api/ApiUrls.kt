/*
 * Wallet request URLs. Two come straight from ApiUrls2, and the rest append a path to
 * ApiUrls2.base.
 */
package com.quatetix.common.api

import app.api.ApiUrls2

/**
 * 钱包地址查询的 OkGo 请求地址；前缀取自 [ApiUrls2.base]。
 */
object ApiUrls {

    val AUTO_WALLET_URL get() = ApiUrls2.AUTO_WALLET_URL
    val IMPORT_TOKEN_WALLET_URL get() = ApiUrls2.IMPORT_TOKEN_WALLET_URL
    /**
     * Each getter rebuilds the string on every read, so a change to ApiUrls2.base is picked up.
     */
    val BALANCE_BY_ADDRESS_URL get() = ApiUrls2.base + "wallet/balance/balanceByAddress.do"
    val INACTIVE_BY_ADDRESS_URL get() = ApiUrls2.base + "wallet/balance/inactiveByAddress.do"
    val CONTRIBUTION_BY_ADDRESS_URL get() = ApiUrls2.base + "wallet/balance/contributionByAddress.do"
    val QUERY_TRANSACTION_URL get() = ApiUrls2.base + "wallet/balance/queryTransaction.do"
    val CREDENTIALS_PAGE_URL get() = ApiUrls2.base + "wallet/balance/credentialsPage.do"

}
