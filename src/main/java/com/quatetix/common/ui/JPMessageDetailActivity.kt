/*
 * Shows a push message's rich text in a BridgeWebView that is created at run time and added to
 * fl_webView. A navigation bar above it takes its title from the intent. A progress bar follows
 * page loading, and the back key steps through web history before leaving. onDestroy tears the web
 * view down before the base class is destroyed. The toolbar's home button may open the main screen
 * first, depending on a stored preference.
 */
package com.quatetix.common.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.R
import com.quatetix.common.ui.viewmodel.CentreNewsViewModel
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.widget.view.BridgeWebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_push_web.*

/**
 * 推送消息详情
 */
class JPMessageDetailActivity : BaseLifecycleActivity<CentreNewsViewModel>() {

    private var webView: BridgeWebView? = null

    override fun setContentId(): Int =
            R.layout.activity_push_web

    override fun providerVMClass(): Class<CentreNewsViewModel> =
            CentreNewsViewModel::class.java

    override fun bindData() {

    }

    override fun injectListener() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initConfig() {
        // getStringExtra returns null when the sender did not put TITLE.
        val title = intent.getStringExtra("TITLE")
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle(title)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // Built with the application context rather than the activity.
        webView = BridgeWebView(application, null)
        fl_webView.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                // Progress 45 shows the bar at 45, while 100 hides it.
                if (progress !in 0..99) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = progress
                }
            }
        }
        webView?.setWebChromeClient(webChromeClient)
        val html = intent.getStringExtra("WEB_RICH_TEXT")
        webView?.apply {
            val webSettings: WebSettings = settings
            // A textZoom of 200 renders text at twice the default size.
            webSettings.textZoom = 200
            // The HTML comes from the WEB_RICH_TEXT extra and is loaded with no base URL, as UTF-8
            // text/html.
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    override fun onBackPressed() {
        // The !! assumes initConfig has already run. webView is null only after onDestroy.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else super.onBackPressed()
    }

    override fun onDestroy() {
        // The view is removed from its parent before it is stopped and destroyed, and the field is
        // cleared last so no later call reaches a destroyed view.
        webView?.let { view ->
            view.release()
            if (fl_webView != null) {
                fl_webView.removeView(webView)
            }
            view.stopLoading()
            view.settings.javaScriptEnabled = false
            view.clearHistory()
            view.clearView()
            view.removeAllViewsInLayout()
            view.removeAllViews()
            view.setWebViewClient(null)
            view.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // When FLAG is 1, MainActivity is opened through the router with POSITION 0 before
                // this screen finishes. Both branches return true, which consumes the event.
                if (PreferenceUtil.getInt(this, "FLAG", 0) == 1) {
                    ARouter.getInstance().build("/system/MainActivity").withInt("POSITION", 0).navigation()
                    finish()
                } else {
                    finish()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


}
