/*
 * Shows web content in a BridgeWebView that is built in code inside a frame, either from a URL or
 * from HTML passed in the intent, under a navigation bar whose style is chosen by a boolean extra.
 * initConfig reads the TITLE extra, builds the bar and the web view, and loads the content.
 * bindData reads that title, so it must run after initConfig. When the title matches the notice
 * literal, it fetches the detail through CentreNewsViewModel, renders its HTML and broadcasts a
 * refresh if the item was unread. Back walks the web history first, and onDestroy tears the web
 * view down.
 */
package com.quatetix.system.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.NewsDetailEntity
import com.quatetix.common.entity.req.ReadNewsReq
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.system.R
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.viewmodel.CentreNewsViewModel
import kotlinx.android.synthetic.main.activity_web.*

@Route(path = "/system/WebActivity")
class WebActivity : BaseLifecycleActivity<CentreNewsViewModel>() {
    // Null until initConfig creates it, so the safe calls here do nothing if they run earlier.
    private var webView: BridgeWebView? = null
    // Set from the TITLE extra in initConfig; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var title: String

    override fun bindData() {
        // An exact string match picks between the notice-detail path and the plain URL or
        // rich-text path.
        val isSystemNotice = title == "系统通知"
        if (isSystemNotice) {
            val source_type = intent.getStringExtra("SOURCE_TYPE")
            val id = intent.getStringExtra("ID")
            // Defaults to 1, so a missing extra counts as already read and sends no refresh. Only
            // an explicit 0 triggers the broadcast.
            val isRead = intent.getIntExtra("IS_READ", 1)
            // The LiveData is observed with this activity as owner, so callbacks stop once it is
            // destroyed.
            mViewModel.requestNewsDetail(ReadNewsReq(messageType = source_type, id = id))
                .observe(this, Observer<NewsDetailEntity> {
                    //看过变为已读，则触发刷新消息列表
                    if (isRead == 0) {
                        // This is a local broadcast, so only receivers registered with
                        // LocalBroadcastManager in this process get it.
                        val intent = Intent("REFRESH_NEWS")
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    }
                    webView?.apply {
                        // textZoom is a percentage, so 200 draws text at twice the default size.
                        settings.textZoom = 200
                        loadDataWithBaseURL(
                            null,
                            it.content,
                            "text/html",
                            "utf-8",
                            null
                        )
                    }

                })
            // Error messages from the view model appear as toasts through the shared
            // ToastObserver.
            mViewModel.newsError.observe(this, ToastObserver)
        } else {
            val richText = intent.getStringExtra("WEB_RICH_TEXT")
            val url = intent.getStringExtra("WEB_URL")
            // Rich text is used when it is non-empty; otherwise the URL is loaded.
            if (richText.isNullOrEmpty()) {
                webView?.loadUrl(url)
            } else {
                webView?.apply {
                    settings.textZoom = 200
                    loadDataWithBaseURL(
                        null,
                        richText,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initConfig() {
        // This must be assigned before bindData reads title.
        title = intent.getStringExtra("TITLE")
        // True selects the white bar with a black back icon and a centred title. False, also the
        // default when the extra is absent, selects the colorPrimary bar with a white icon.
        val flag = intent.getBooleanExtra("TYPE", false)
        if (flag) {
            NormalNavigationBar.Builder(this, ll_root)
                .setTitle(title)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        } else {
            NormalNavigationBar.Builder(this, ll_root)
                .setTitle(title)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        }
        // Built with the application context and added in code to fill fl_webView, so onDestroy
        // can detach and destroy it explicitly.
        webView = BridgeWebView(application)
        fl_webView.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Hides the bar at 100 or at any out-of-range value. For example, 45 shows the bar
                // at 45, while 100 hides it.
                if (newProgress < 0 || newProgress > 99) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }
        }
        // Same choice as in bindData: non-empty rich text is rendered at 200% zoom, and otherwise
        // the URL is loaded.
        val richText = intent.getStringExtra("WEB_RICH_TEXT")
        val url = intent.getStringExtra("WEB_URL")
        if (richText.isNullOrEmpty()) {
            webView?.loadUrl(url)
        } else {
            webView?.apply {
                settings.textZoom = 200
                loadDataWithBaseURL(
                    null,
                    richText,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }

    override fun onBackPressed() {
        // Back steps through the web view's history first, and the activity closes only when there
        // is none.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Teardown runs before the base onDestroy. It releases the bridge, detaches the view from
        // its frame, stops loading, disables JavaScript, clears history and content, and finally
        // destroys the view.
        webView?.apply {
            release()
            if (fl_webView != null) {
                fl_webView.removeView(this)
            }
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    // Tells the base class which ViewModel type backs mViewModel.
    override fun providerVMClass(): Class<CentreNewsViewModel> {
        return CentreNewsViewModel::class.java
    }

    override fun injectListener() {


    }

    // The layout must provide ll_root, fl_webView and progressBar.
    override fun setContentId(): Int {
        return R.layout.activity_web
    }
}
