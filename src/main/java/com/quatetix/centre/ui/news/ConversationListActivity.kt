/*
 * Shows the store message screen. initConfig builds the navigation bar and puts a news fragment
 * into the fragment container. bindData then checks the messaging login and tells that fragment
 * either an error or the category to load. bindData reaches the fragment only if initConfig has
 * already set it; otherwise the ?. calls do nothing.
 */
package com.quatetix.centre.ui.news

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.jpush.im.android.api.JMessageClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.ui.viewmodel.CentreNewsViewModel
import app.common.toolbar.normal.NormalNavigationBar
import centre.news.NewsFragment as CentreNewsFragment

@Route(path = "/centre/ConversationListActivity")
class ConversationListActivity : BaseLifecycleActivity<CentreNewsViewModel>() {

    var fragment: CentreNewsFragment? = null

    override fun providerVMClass(): Class<CentreNewsViewModel> = CentreNewsViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_conversation_list

    override fun bindData() {
        val me = JMessageClient.getMyInfo()
        // With no logged-in user, the fragment gets a login-failure message instead of a category.
        if (me == null) {
            fragment?.postError("极光登录失败")
        } else {
            fragment?.postCategory("dpxx")
        }
    }

    override fun injectListener() {
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("店铺消息")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, com.quatetix.common.R.color.colorPrimary))
            .setBackgroundRes(com.quatetix.common.R.color.colorPrimary)
            .build()
        // Kept in the field so bindData can post to it; the !! below follows a fresh assignment.
        fragment = CentreNewsFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment!!)
            .commit()
    }
}
