/*
 * Shows contract details as two tabs, each holding one TreatyDetailFragment in a ViewPager linked
 * to tab_layout. The tab labels come from mTabName, and the fragments are created with arguments 2
 * and 1.
 */
package com.quatetix.square.ui.activity.supply.treaty

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.adapter.FragmentListPagerAdapter
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.evaluate.ui.TreatyDetailFragment
import kotlinx.android.synthetic.main.activity_treaty_detail.*

/**
 * 置换合约明细
 */
class TreatyDetailActivity : BaseActivity() {

    // Position matters here. The first label pairs with the first fragment in bindData, and the
    // second label with the second.
    private var mTabName: Array<String> = arrayOf("收入明细", "支出明细")

    override fun setContentId(): Int {
        return R.layout.activity_treaty_detail
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle("置换合约管理明细")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()
    }

    override fun bindData() {
        // Argument 2 goes to the first tab and argument 1 to the second, matching mTabName's
        // order.
        val fragmentList = arrayListOf<Fragment>(TreatyDetailFragment.newInstance(2), TreatyDetailFragment.newInstance(1))
        view_pager.adapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList, mTabName.toList() as ArrayList<String>)
        // With only two pages, this keeps the other page alive, so switching tabs does not
        // recreate it.
        view_pager.offscreenPageLimit = 2
        // The tab titles are read from the pager adapter, which was given mTabName.
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun injectListener() {

    }
}
