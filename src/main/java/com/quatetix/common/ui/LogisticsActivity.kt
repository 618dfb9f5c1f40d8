/*
 * Shows a shipment-tracking web page for the number passed in the "PARAMS" extra, inside a
 * com.tencent.smtt WebView that is created in code rather than declared in the layout. bindData
 * builds and configures the view, attaches LogisticsWebViewClient so link taps stay inside it, and
 * adds a chrome client that drives the progress bar and asks the user before sharing location. The
 * webView field is the shared state across the methods: bindData sets it, onBackPressed walks its
 * history, and onDestroy detaches, tears down and nulls it.
 */
package com.quatetix.common.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.quatetix.common.R
import app.common.toolbar.normal.NormalNavigationBar
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

class LogisticsActivity : BaseActivity() {

    private var webView: WebView? = null

    /**
     * Weak reference to this activity, used only to supply the context for the WebView
     * constructor.
     */
    private var reference: WeakReference<LogisticsActivity>? = null

    private val webClient = LogisticsWebViewClient()

    @SuppressLint("SetJavaScriptEnabled")
    override fun bindData() {
        reference = WeakReference(this)
        webView = WebView(reference?.get())

        // The view is added to the fl_webView container here, which is why onDestroy removes it
        // from its parent before destroying it.
        findViewById<FrameLayout>(R.id.fl_webView).addView(webView)
        webView?.apply {
            settings.javaScriptEnabled = true
            // Every load bypasses the cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            settings.blockNetworkImage = false
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            webViewClient = webClient
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Values outside 0..99 hide the bar, so a finished page at 100 hides it, while 45
                // shows the bar at 45.
                if (newProgress < 0 || 99 < newProgress) {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                } else {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                // The confirmation dialog built below is what calls the callback.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                val builder = AlertDialog.Builder(this@LogisticsActivity)
                builder.setTitle("位置信息")
                // Each button passes its allow flag with retain set to true, so the choice is
                // remembered for that origin; cancelling the dialog invokes neither button,
                // leaving the callback uncalled.
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                    .setCancelable(true)
                    .setPositiveButton("允许", DialogInterface.OnClickListener { dialog, which ->
                        callback?.invoke(origin, true, true)
                    })
                    .setNegativeButton("不允许", DialogInterface.OnClickListener { dialog, which ->
                        callback?.invoke(origin, false, true)
                    })
                val dialog = builder.create()
                dialog.show()
            }
        }

        // A missing extra becomes an empty number, and Uri.encode escapes the value so it cannot
        // break the query, e.g. "SF 12" becomes "SF%2012".
        val url = "https://m.kuaidi100.com/result.jsp?nu=" + Uri.encode(intent.getStringExtra("PARAMS") ?: "")
        webView?.loadUrl(url)
    }

    override fun injectListener() {
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.logistics_title)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun setContentId(): Int {
        return R.layout.activity_logistics
    }

    override fun onBackPressed() {
        // Needs bindData to have run first, because the non-null assertion throws while webView is
        // null.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.run {
            // Detaching first stops the container from keeping the destroyed view.
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViewsInLayout()
            removeAllViews()
            webViewClient = null
            destroy()
            // Clearing the field prevents later calls from reaching a destroyed view.
            webView = null
        }
        super.onDestroy()
    }
}
