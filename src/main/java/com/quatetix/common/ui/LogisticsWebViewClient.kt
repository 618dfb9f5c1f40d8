/*
 * Keeps every navigation inside the same WebView by reloading the requested URL there and
 * returning true to claim it.
 */
package com.quatetix.common.ui

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class LogisticsWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url)
        return true
    }
}
