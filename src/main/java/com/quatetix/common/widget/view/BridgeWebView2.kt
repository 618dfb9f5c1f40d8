package com.quatetix.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The platform web view of the notice detail, built from the application context; release()
 * drops the page's chrome client (it holds the screen) before the view is destroyed.
 */
class BridgeWebView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    fun release() {
        webChromeClient = null
    }
}
