/*
 * Shows a screen of four InfoTreatyManageFragment pages under tabs, with a menu action that opens
 * InfoTreatyActivity to release a new entry. setContentId supplies the layout and initConfig
 * builds the white, centered-title toolbar on ll_root. bindData fills view_pager, links tab_layout
 * to it and then selects the start page. The start page comes from the "Tab" intent extra, so
 * callers can open any tab directly.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.adapter.BehaviorFragmentPagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import app.evaluate.ui.InfoTreatyManageFragment as TreatyManageFragment
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import kotlinx.android.synthetic.main.activity_info_treaty_manage.*

class InfoTreatyManageActivity: BaseActivity() {
    override fun setContentId() = R.layout.activity_info_treaty_manage

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(getString(R.string.info_treaty_manage))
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
        // The list order sets the page order. Page positions 0 to 3 receive the arguments 0, 3, 1
        // and 2, in that order. Titles from R.array.info_treaty are matched to pages by position,
        // so reordering pages means reordering that array too.
        val list = arrayListOf<Fragment>()
        list.add(TreatyManageFragment.newInstance(0))
        list.add(TreatyManageFragment.newInstance(3))
        list.add(TreatyManageFragment.newInstance(1))
        list.add(TreatyManageFragment.newInstance(2))

        val adapter = BehaviorFragmentPagerAdapter(supportFragmentManager, list)
        view_pager.adapter = adapter
        // With the limit equal to the page count, all four fragments stay alive while swiping
        // instead of being torn down and rebuilt.
        view_pager.offscreenPageLimit = list.size
        tab_layout.setViewPager(view_pager, resources.getStringArray(R.array.info_treaty))
        // This runs after the adapter and tabs are attached. A missing "Tab" extra falls back to
        // 0, the first page.
        view_pager.currentItem = intent.getIntExtra("Tab", 0)
    }

    override fun injectListener() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the release item is handled here; any other item goes to the superclass.
        return if (item.itemId == R.id.release) {
            // isEdit=false and the Title string are the only extras InfoTreatyActivity receives
            // from this screen.
            val bundle = Bundle()
            bundle.putBoolean("isEdit", false)
            bundle.putString("Title", getString(R.string.release_info_treaty))
            launchActivity(InfoTreatyActivity::class.java, bundle)
            true
        } else super.onOptionsItemSelected(item)
    }
}
