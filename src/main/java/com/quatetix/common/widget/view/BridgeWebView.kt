package com.quatetix.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView

/**
 * The X5 web view of the app's pages, with a bridge that a page calls when one of its images is
 * tapped (bridge.openImage(url, "url1,url2,...")): the handler gets that image and all of them.
 */
class BridgeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private var bridgeHandler: ((String, Array<String>) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), BRIDGE)
    }

    fun setBridgeHandler(handler: (String, Array<String>) -> Unit) {
        bridgeHandler = handler
    }

    /**
     * Drops the handler and the bridge, before the view is destroyed.
     */
    fun release() {
        bridgeHandler = null
        removeJavascriptInterface(BRIDGE)
    }

    private inner class Bridge {
        @JavascriptInterface
        fun openImage(current: String, images: String) {
            post { bridgeHandler?.invoke(current, images.split(",").toTypedArray()) }
        }
    }

    companion object {
        private const val BRIDGE = "bridge"
    }

}
