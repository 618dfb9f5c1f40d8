package com.quatetix.common.api

import app.api.ApiUrls2

/** Stands for the missing wallet URL holder of the member centre; the URLs are ApiUrls2's. */
object ApiUrls {
    /** The wallet's automatic sign-in. */
    const val AUTO_WALLET_URL = ApiUrls2.AUTO_WALLET_URL
}
