/*
 * Hosts two invoice pages in a ViewPager linked to a TabLayout, with tab titles taken from
 * R.array.invoice_tab. The activity registers with EventBus in injectListener and unregisters in
 * onDestroy. While it is registered, any InvoiceEvent switches the pager, on the main thread, to
 * the page at the event's tab index.
 */
package com.quatetix.square.ui.activity.supply.invoice

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.adapter.FragmentListPagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import app.event.InvoiceEvent
import app.evaluate.ui.InvoiceFragment
import app.evaluate.ui.InvoiceRecordFragment
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvoiceListActivity : BaseActivity() {
    override fun bindData() {
        // List order sets the page indices: 0 is InvoiceFragment and 1 is InvoiceRecordFragment.
        // Titles are matched to pages by position, and event.tab refers to these same indices.
        val fragments = arrayListOf<Fragment>()
        fragments.add(InvoiceFragment())
        fragments.add(InvoiceRecordFragment())

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.apply {
            adapter = FragmentListPagerAdapter(
                supportFragmentManager,
                fragments,
                resources.getStringArray(R.array.invoice_tab).toList() as ArrayList<String>
            )
            // With only two pages, this limit keeps both fragments alive when the user switches
            // between them.
            offscreenPageLimit = 2
        }

        //将tablayout与viewpager关联起来
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tab
        // selection and pager position in sync.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(getString(R.string.service_fee_invoice_apply))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun injectListener() {
        // This registration is paired with unregister in onDestroy, so events stop arriving once
        // the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setContentId(): Int {
        return R.layout.activity_invoice_list
    }

    /**
     * 收到发票事件后切换到事件指定的标签页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRefresh(event: InvoiceEvent) {
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // For example, tab 1 shows the record page. ViewPager clamps an index outside 0..1 to the
        // nearest valid page.
        viewPager.currentItem = event.tab
    }
}
