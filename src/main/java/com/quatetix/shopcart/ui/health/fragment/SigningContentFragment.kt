/*
 * Shows a signing agreement as two list rows, a BridgeWebView content row and an agree row, and
 * reports agreement through the view model. Each refresh builds a fresh web view from the hosting
 * activity and replaces the whole list. onDestroy tears down the current web view and clears the
 * field.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base.BaseViewModel
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.wrapper.SigningContentWrapper as SigningWrapper
import app.base.recycler.Visitable
import java.lang.ref.WeakReference

class SigningContentFragment : CommonSmartRefreshFragment<BaseViewModel>(SigningWrapper.Factory(), 0, enableLoadMore = true) {
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var webView:BridgeWebView?=null

    override fun requestListSafe(index: Int) {
        activityRef=WeakReference(activity)
        // A new BridgeWebView is created on every refresh; the previous one is released,
        // detached and destroyed first.
        webView?.let {
            it.release()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        // The activity comes from the weak reference made just above, and the !! throws if the
        // fragment has no activity at that moment.
        webView=BridgeWebView(activityRef?.get()!!)
        val data= mutableListOf<Visitable>()
        data.add(SigningWrapper.ContentVisitable(webView!!,""))
        data.add(SigningWrapper.AgreeVisitable())
        replaceData(data,true)
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun onItemClick(view: View, position: Int) {
        // Only a tap on the agree button reacts, and it posts 0 to the view model.
        if(view.id==R.id.bt_agree){
            viewModel.postIntValue(0)
        }
    }

    override fun injectListener() {
    }

    /**
     * Both steps act on whatever webView exists at this point and do nothing while it is null.
     */
    override fun bindLiveData() {
        initWebView()
        bindWebView()
    }

    // The agreement page runs its own scripts; its image taps open nothing here
    private fun initWebView() {
        webView?.settings?.javaScriptEnabled = true
    }

    private fun bindWebView() {
        webView?.setBridgeHandler { _, _ -> }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {

            it.release()
            // The view is detached from its parent before destroy, the same order requestListSafe
            // uses.
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(webView)
            }
            it.stopLoading()
            // 禁用Javascript:
            val settings = it.settings
            settings.javaScriptEnabled = false
            it.clearHistory()
            // 清理WebView渲染缓存:
            it.clearView()
            // 移除其他不再使用的view:
            it.removeAllViewsInLayout()
            // 删除浏览器内核自带的view:
            it.removeAllViews()
            // 移除自定义的webviewclient:
            it.webViewClient = null
            //销毁内核:
            it.destroy()
            // Clearing the field makes any later refresh or destroy skip this teardown.
            webView = null
        }

    }
}
