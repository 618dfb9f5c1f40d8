/*
 * Shows the user's orders as tabs, one fragment per status title, with a search icon in the
 * toolbar. During initConfig it builds the toolbar and fills mFragments from the OrderStatusTabs
 * titles. It then gives the pager an adapter that pairs those titles with the fragments and links
 * the tab layout to the pager. Finally it selects the tab requested by the caller. The search menu
 * item opens CentreOrderSearchActivity.
 */
package com.quatetix.centre.ui.order

import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import app.centre.order.OrderStatusTabs
import app.centre.order.OrderTabPagerAdapter

import kotlinx.android.synthetic.main.activity_centre_order.*

/**
 * 我的订单
 */
@Route(path = "/centre/CentreOrderActivity")
class CentreOrderActivity : BaseActivity() {
    // One fragment per tab title, in title order; the pager adapter pairs titles and fragments by
    // index, so this list must stay the same length and order as the titles.
    private var mFragments: ArrayList<Fragment> = arrayListOf()

    override fun bindData() {

    }

    override fun injectListener() {

    }

    override fun initConfig() {
        //初始化ToolBar
        val navigationBar = ll_root as LinearLayout
        NormalNavigationBar.Builder(this, navigationBar)
                .setTitle(resources.getString(R.string.my_order))
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // Overwrites any stored FROM_STORE value with an empty string each time the screen is
        // configured.
        PreferenceUtil.putString(this, "FROM_STORE", "")

        val tabTitles = OrderStatusTabs().resource
        // When resource is null no fragments are added, and the adapter below is also left null.
        // Any title not matched by the five listed cases falls to CentreOrderSaleServiceFragment.
        tabTitles?.forEach {
            when (it) {
                "全部" -> mFragments.add(CentreOrderFragment())
                "待付款" -> mFragments.add(CentreOrderWaitPayFragment())
                "待确认" -> mFragments.add(CentreOrderWaitSureFragment())
                "待发货" -> mFragments.add(CentreOrderWaitSendFragment())
                "待评价" -> mFragments.add(CentreOrderWaitEvaluateFragment())
                else -> mFragments.add(CentreOrderSaleServiceFragment())
            }
        }
        with(viewpager) {
            // Reads the titles from a second OrderStatusTabs instance, so the adapter relies on it
            // giving the same list that built mFragments.
            val pagerTitles = OrderStatusTabs().resource
            adapter = if (pagerTitles != null)
                OrderTabPagerAdapter(pagerTitles, mFragments, supportFragmentManager)
            else null
        }

        // The caller picks the opening tab with the CENTRE_ORDER extra, which defaults to 0, the
        // first tab. An index with no tab gives null from getTabAt, so nothing is selected
        // explicitly.
        val position = intent.getIntExtra("CENTRE_ORDER", 0)
        with(tabLayout) {
            // Must run after the adapter is set, because the tabs are created from the pager's
            // adapter.
            setupWithViewPager(viewpager)
            getTabAt(position)?.select()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search_icon, menu)
        // Returning true makes the inflated search icon show in the toolbar.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item opens the search screen and consumes the event; any other item is left
        // to the superclass.
        return when (item.itemId) {
            R.id.search -> {
                launchActivity(CentreOrderSearchActivity::class.java)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_centre_order
    }
}
