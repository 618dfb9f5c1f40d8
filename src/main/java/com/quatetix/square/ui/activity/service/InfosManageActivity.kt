/*
 * Hosts two TaskManageFragment pages, created with the arguments 0 and 1, in a ViewPager under a
 * gradient navigation bar, with a SlidingTabLayout for switching. All setup happens in initConfig,
 * and bindData and injectListener are empty. The tab titles come from the service_infos_manage
 * string array and are paired with the pager's pages by position.
 */
package com.quatetix.square.ui.activity.service

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.account.log.TaskManageFragment
import app.common.adapter.FragmentListPagerAdapter
import app.common.toolbar.gradient.GradientNavigationBar
import com.quatetix.square.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import com.flyco.tablayout.SlidingTabLayout
import com.jaeger.library.StatusBarUtil

/**
 * This ARouter path lets other modules open this screen by route string.
 */
@Route(path = "/square/InfosManageActivity")
class InfosManageActivity : BaseActivity() {
    override fun setContentId(): Int {
        return R.layout.activity_infos_manage
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val llRoot = findViewById<LinearLayout>(R.id.ll_root)
        GradientNavigationBar.Builder(this, llRoot)
            .setTitleRes(R.string.service_infos_manage)
            .build()
        val fragments = arrayListOf<Fragment>()
        fragments.add(TaskManageFragment.newInstance(0))
        fragments.add(TaskManageFragment.newInstance(1))
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = pagerAdapter
        // The limit equals the fragment count, so both pages stay alive when switching tabs
        // instead of being recreated.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        // The pager adapter must already be set before this call, because the tab layout reads the
        // pager's pages when binding titles.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(
            findViewById(R.id.view_pager),
            resources.getStringArray(R.array.service_infos_manage)
        )
    }

    override fun bindData() {

    }

    override fun injectListener() {

    }

}
