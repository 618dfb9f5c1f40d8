/*
 * Shows one article, fetched by the ID passed in the intent, inside a WebView that this activity
 * creates itself. initConfig builds the toolbar and the WebView, and wires a progress bar to page
 * loading. bindData then asks HomeViewModel for the article, puts its title in the toolbar and
 * loads its HTML into the WebView. bindData depends on initConfig having run first, because
 * mToolBar is lateinit and webView starts out null. Back presses step through the WebView history
 * before leaving, and onDestroy tears the WebView down before the activity is destroyed.
 */
package com.quatetix.system.ui.system.information

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.req.ArticleDetailReq
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.view.BridgeWebView2
import com.quatetix.system.R
import app.common.toolbar.normal.NormalNavigationBar
import app.home3.HomeViewModel
import kotlinx.android.synthetic.main.activity_system_information_detail.*
import java.lang.ref.WeakReference

class SystemInformationDetail : BaseLifecycleActivity<HomeViewModel>() {

    /**
     * Assigned in initConfig; bindData reads it when the article arrives to replace the
     * placeholder title.
     */
    private lateinit var mToolBar: NormalNavigationBar
    private var webView: BridgeWebView2? = null
    private var reference: WeakReference<SystemInformationDetail>? = null

    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun setContentId(): Int {
        return R.layout.activity_system_information_detail
    }

    override fun initConfig() {
        mToolBar = NormalNavigationBar.Builder(this, ll_root)
            .setTitle("加载标题")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        reference = WeakReference(this)

        // The WebView is created in code from the application context rather than declared in the
        // layout, then added to fl_webView so it fills that container.
        webView = BridgeWebView2(application, null)
        fl_webView.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is hidden at 100 and at any value outside 0..99. For example, 45 shows
                // the bar at 45, while 100 hides it once the page has finished.
                if (newProgress < 0 || 99 < newProgress) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.apply {
                        visibility = View.VISIBLE
                        progress = newProgress
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

        }
    }

    override fun injectListener() {

    }

    override fun bindData() {
        // A missing "ID" extra becomes an empty string, so a request is still sent. The observer
        // is tied to this activity's lifecycle.
        mViewModel.fetchArticleDetail(ArticleDetailReq(intent.getStringExtra("ID") ?: "")).observe(this@SystemInformationDetail, Observer<ArticleDetailEntity> {
            mToolBar.updateTitle(it.title)
            webView?.run {
                // Text is drawn at 200% of normal size.
                settings.textZoom = 200
                // The article body is loaded as an HTML string with no base URL and no history
                // URL, so the page has no origin to resolve relative links against.
                loadDataWithBaseURL(null, it.content, "text/html", "utf-8", null);
            }
        })
    }


    override fun onBackPressed() {
        // The !! assumes initConfig has already created the WebView. When the WebView has page
        // history, back navigates within it instead of closing the screen.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        // Detach and tear down the WebView before the activity goes away
        webView?.run {
            release()
            (this.parent as ViewGroup?)?.removeView(webView)
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }
}
