/*
 * Shows two tabbed pages, IncomeLogFragment and GrantRecordFragment, in a ViewPager tied to a
 * SlidingTabLayout. The starting tab comes from the "PARAMS" int extra. initConfig reads that
 * extra into current, and bindData applies it after building the pager, so initConfig must run
 * first.
 */
package com.quatetix.square.ui.activity.service

import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quatetix.common.ui.BaseActivity
import com.flyco.tablayout.SlidingTabLayout

import com.quatetix.square.R
import app.account.log.GrantRecordFragment
import app.account.log.IncomeLogFragment
import app.common.adapter.FragmentListPagerAdapter
import app.common.toolbar.gradient.GradientNavigationBar

import com.jaeger.library.StatusBarUtil

class EarningRecordActivity : BaseActivity() {

    /**
     * Index of the tab shown on open. It defaults to 0 when the extra is absent.
     */
    private var current = 0

    /**
     * Titles are matched by position to the fragments built in bindData, so both must keep the
     * same order and count.
     */
    private var mTitle = arrayOf("收入日志", "发放记录")


    override fun injectListener() {
    }

    override fun bindData() {
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(IncomeLogFragment.newInstance())
        fragments.add(GrantRecordFragment.newInstance())

        val pagerAdapter = FragmentListPagerAdapter(
            supportFragmentManager,
            fragments
        )

        findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter

        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(
            findViewById(R.id.view_pager),
            mTitle
        )

        // Selected after the tabs are bound, so the tab strip follows the page. A PARAMS value of
        // 1 opens the grant-record page.
        findViewById<ViewPager>(R.id.view_pager).currentItem = current
    }

    override fun setContentId(): Int {
        return R.layout.activity_earning_record
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.earnings_release_record)
            .build()
        current = intent.getIntExtra("PARAMS", 0)
    }
}
