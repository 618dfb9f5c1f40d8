/*
 * Shows three TreatyManageFragment2 pages, created with indices 0 to 2, in a view pager linked to
 * a titled tab strip. The launching intent's "Tab" extra picks the starting page, and the toolbar
 * menu's release item opens ReleaseContActivity.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.adapter.BehaviorFragmentPagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import app.evaluate.ui.TreatyManageFragment2
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.ui.activity.supply.ReleaseContActivity
import kotlinx.android.synthetic.main.activity_treaty_manage.*
import java.util.ArrayList

class TreatyManageActivity : BaseActivity() {
 /**
  * Titles match pages by position, so keep this array the same length and order as the fragment
  * list in bindData.
  */
 private var mTabTitle = arrayOf("已发布合约", "已审核合约", "已保存合约")

 override fun setContentId() = app.square.ResourceIds.LayoutRes.activity_treaty_manage

 override fun bindData() {
  val fragments = ArrayList<Fragment>().apply {
   this.add(TreatyManageFragment2.newInstance(0))
   this.add(TreatyManageFragment2.newInstance(1))
   this.add(TreatyManageFragment2.newInstance(2))
  }
  val mAdapter = BehaviorFragmentPagerAdapter(supportFragmentManager, fragments)
  view_pager.adapter = mAdapter
  // A limit equal to the page count keeps all three fragments alive, so switching tabs never
  // recreates them.
  view_pager.offscreenPageLimit = fragments.size
  tab_layout.setViewPager(view_pager, mTabTitle)
  // Set after the adapter and tabs are wired; a missing extra falls back to 0, the first page.
  view_pager.currentItem = intent.getIntExtra("Tab", 0)
 }

 override fun initConfig() {
  NormalNavigationBar.Builder(this, ll_root)
   .setTitle("智能合约管理")
   .setTranslucent(true)
   .setShadowVisible(true)
   .setTitleCentered(true)
   .setNavigationIcon(app.square.ResourceIds.DrawableRes.ic_left_black)
   .setTextColor(ContextCompat.getColor(this, app.square.ResourceIds.Color2.color_333333))
   .setTitleColor(ContextCompat.getColor(this, app.square.ResourceIds.Color2.white))
   .setBackgroundRes(app.square.ResourceIds.Color2.white)
   .build()
 }

 override fun injectListener() {

 }

 override fun onCreateOptionsMenu(menu: Menu?): Boolean {
  menuInflater.inflate(app.square.ResourceIds.MenuRes.menu_release, menu)
  return true
 }

 override fun onOptionsItemSelected(item: MenuItem): Boolean {
  when (item.itemId) {
   app.square.ResourceIds.IdRes.release -> {
    launchActivity(ReleaseContActivity::class.java)
   }
   else -> return super.onOptionsItemSelected(item)
  }
  // Reached only for the release item, marking it handled.
  return true
 }
}
