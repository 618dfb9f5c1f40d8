/*
 * Shows four OrderManageFragment pages under tabs, plus a search icon that opens
 * ContractOrderSearchActivity. initConfig builds the toolbar on ll_root. bindData reads the tab
 * title array once and hands the same array to both the fragments and tab_layout, so each page and
 * its tab title stay matched by index. Unlike the other pager screens, there is no start-tab
 * extra, so the screen always opens on page 0.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.adapter.FragmentListPagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.fragment.OrderManageFragment
import kotlinx.android.synthetic.main.activity_order_manage.*

class OrderManageActivity: BaseActivity() {
    override fun setContentId() = R.layout.activity_order_manage

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(getString(R.string.treaty_order_manage))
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
        // The array must hold at least four titles. Indices 0 to 3 are read directly, and a
        // shorter array throws ArrayIndexOutOfBoundsException.
        val tab = resources.getStringArray(R.array.order_manage_tab)
        val list = arrayListOf<Fragment>()
        // Each page gets a numeric code and the title at its own index. Page 0 gets 0 and tab[0],
        // page 1 gets 2 and tab[1], page 2 gets 3 and tab[2], and page 3 gets 56 and tab[3].
        list.add(OrderManageFragment.newInstance(0, tab[0]))
        list.add(OrderManageFragment.newInstance(2, tab[1]))
        list.add(OrderManageFragment.newInstance(3, tab[2]))
        list.add(OrderManageFragment.newInstance(56, tab[3]))

        val adapter = FragmentListPagerAdapter(supportFragmentManager, list)
        view_pager.adapter = adapter
        // All four pages are kept in memory, so switching tabs does not recreate them.
        view_pager.offscreenPageLimit = list.size
        // Passing the same array used for the fragments keeps the tab labels equal to the titles
        // given to the pages.
        tab_layout.setViewPager(view_pager, tab)
    }

    override fun injectListener() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_icon, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is consumed; every other item falls through to the superclass.
        return if (item.itemId == R.id.search) {
            launchActivity(ContractOrderSearchActivity::class.java)
            true
        } else super.onOptionsItemSelected(item)
    }
}
