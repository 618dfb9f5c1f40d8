/*
 * Hosts the invoice screen as tab pages in a ViewPager linked to a TabLayout, and can be reached
 * by its route path. initConfig builds the navigation bar, creates one fragment per title from
 * InvoiceTabParams and binds the fragments to the pager. The options menu opens
 * AddInvoiceActivity.
 */
package com.quatetix.centre.ui.invoice

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.common.adapter.ResourcePagerAdapter
import app.invoice.InvoiceRecordFragment
import app.invoice.InvoiceTabParams
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.google.android.material.tabs.TabLayout

@Route(path = "/centre/MyInvoiceActivity")
class MyInvoiceActivity : BaseActivity() {

    /**
     * Filled in initConfig in title order, then handed to the pager adapter together with the
     * titles list in the same order.
     */
    val mFragments: ArrayList<Fragment> = arrayListOf()

    override fun setContentId(): Int {
        return R.layout.activity_my_invoice
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.invoice)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()



        val tabParams = InvoiceTabParams()
        tabParams.resource?.forEach {
            // Only the title equal to this literal gets an InvoiceFragment; every other title gets
            // an InvoiceRecordFragment.
            val fragment = if (it == "发票抬头") InvoiceFragment() else InvoiceRecordFragment()
            mFragments.add(fragment)
        }
        // When resource is null, no fragments were added above and the adapter is null, which
        // leaves the pager with no pages.
        val adapter = InvoiceTabParams().resource?.let {
            ResourcePagerAdapter(
                it,
                mFragments,
                supportFragmentManager
            )
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewpager))
        // Setting the offscreen limit to the number of fragments keeps every tab alive once it has
        // been created. ViewPager raises any value below 1 to 1.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mFragments.size
    }

    override fun injectListener() {

    }

    override fun bindData() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_rise, menu)
        return true
    }

    /**
     * Only the add item is handled here, and returning true consumes the click. Other items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addRise -> {
                launchActivity(AddInvoiceActivity::class.java)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
