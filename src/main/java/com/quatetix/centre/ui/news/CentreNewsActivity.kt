/*
 * Builds the message centre: a navigation bar, a horizontal strip of notice categories, and a
 * NewsFragment declared in the layout. Tapping a category passes its typeCode to that fragment.
 * Once the categories load, a local shop-messages category is appended and the first category is
 * opened at once, so the fragment is never left without one. Errors from the view model are shown
 * as toasts.
 */
package com.quatetix.centre.ui.news

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import app.common.viewmodel.collect.NewsCentreViewModel
import app.util.ToastHelper
import centre.news.CategoryAdapter
import centre.news.NewsFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.entity.NewsCategoryEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 消息中心 (the home bell, the member centre's messages): the notice categories with their unread
 * counts, then the shop chats (dpxx, kept on the device); the category picked is listed below by
 * NewsFragment.
 */
@Route(path = "/centre/CentreNewsActivity")
class CentreNewsActivity : BaseLifecycleActivity<NewsCentreViewModel>() {

    private lateinit var categories: CategoryAdapter

    /**
     * Looked up in the fragment manager on every use rather than held.
     */
    private val news get() = supportFragmentManager.findFragmentById(R.id.fragment_news) as NewsFragment

    override fun providerVMClass(): Class<NewsCentreViewModel> = NewsCentreViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_centre_news

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("消息中心")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // The image loader for the category icons is bound to this activity.
        categories = CategoryAdapter(Support(SimpleImageLoad<String>(this)))
        categories.setOnItemClickListener(object : ItemClickListener<NewsCategoryEntity> {
            // Only the category's typeCode reaches the fragment.
            override fun onClick(position: Int, item: NewsCategoryEntity) = news.postCategory(item.typeCode)
        })
        findViewById<RecyclerView>(R.id.rv_category).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = categories
        }
    }

    override fun bindData() {
        mViewModel.error.observe(this, Observer { ToastHelper.showShort(it) })
        mViewModel.requestCategories().observe(this, Observer { list ->
            val all = ArrayList(list)
            // Always appended after the server's categories, with a local drawable as its icon.
            all.add(NewsCategoryEntity(R.drawable.ic_default_placeholder, null, "dpxx", "店铺消息"))
            categories.setData(all)
            // Opens the first category straight away. With an empty server list, all[0] is the
            // appended dpxx category.
            news.postCategory(all[0].typeCode)
        })
    }

    override fun injectListener() {}
}
