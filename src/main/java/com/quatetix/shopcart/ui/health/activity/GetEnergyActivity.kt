/*
 * Shows the user's monthly energy entries as a swipeable pager with one GetEnergyFragment per
 * month, under a tab strip of custom month views. initConfig sets up the navigation bar, then
 * bindData requests the month list and, in onData, fills three parallel lists. It then attaches
 * the pager adapter, links the tabs, restyles them in initTabView and moves to the chosen month.
 * The options menu opens the record screen, and any activity result reloads the fragment currently
 * shown.
 */
package com.quatetix.shopcart.ui.health.activity

import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import app.common.adapter.FragmentListPagerAdapter
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.req.EnergyMonthReq
import com.quatetix.common.entity.shopcart.res.EnergyMonthRes
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.fragment.GetEnergyFragment
import app.widget.TipDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_get_energy.*

class GetEnergyActivity : BaseActivity() {

    // titles, dates and fragments are filled in the same loop, so index i in each refers to the
    // same month entry.
    val titles = arrayListOf<String>()
    val dates = arrayListOf<String>()
    val fragments = arrayListOf<Fragment>()
    // Index of the last month whose status is 0; it stays 0 when no month has that status.
    var currentPosition = 0
    // One holder is reused: each tab setup and each selection event overwrites it with the views
    // of the tab being handled.
    private var mViewHolder: ViewHolder? = null

    override fun setContentId(): Int = R.layout.activity_get_energy

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.health_get_energy)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun bindData() {
        ApiCreate.create(ShopService::class.java).getEnergyMonthList(EnergyMonthReq(BaseConfig.token))
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<EnergyMonthRes>(compositeDisposable) {
                override fun onData(t: EnergyMonthRes) {
                    // An absent or empty list opens a dialog, but the code below still runs,
                    // leaving the pager with no pages.
                    if (null == t.monthList || t.monthList.isNullOrEmpty()) {
                        TipDialog.Builder(this@GetEnergyActivity, supportFragmentManager)
                            .setConfirmRes(R.string.system_tips)
                            .setTitleRes(R.string.the_activity_is_over)
                            .setContentRes(R.string.cancel)
                            .setTipRes(R.string.sure)
                            .setContentColor(R.color.colorPrimaryDark)
                            .setItemListener {
                                // Both keys close the activity; any other key leaves the dialog's
                                // choice without effect.
                                when (it) {
                                    "cancel" -> finish()
                                    "sign" -> finish()
                                }
                            }.show()
                    }
                    // Example: statuses [1, 0, 0] give currentPosition 2, because a later status-0
                    // month overwrites an earlier one.
                    t.monthList?.forEachIndexed { index, statusBean ->
                        if (statusBean.status == 0) {
                            currentPosition = index
                        }
                        with(titles) {
                            add(statusBean.description ?: "")
                        }
                        with(dates) {
                            add(statusBean.dateMonth ?: "")
                        }
                        with(fragments) {
                            // A missing month becomes an empty string and a missing status
                            // defaults to 1.
                            add(GetEnergyFragment(statusBean.dateMonth ?: "", statusBean.status ?: 1))
                        }
                    }
                    // The adapter gets the lists only after they are complete; setupWithViewPager
                    // then rebuilds the tabs from it, which is why initTabView must run
                    // afterwards.
                    vp_list.adapter = FragmentListPagerAdapter(supportFragmentManager,
                        fragments,
                        titles)
                    tab_date.setupWithViewPager(vp_list)
                    initTabView()
                    // This must follow initTabView, which resets the pager to 0 when it reaches
                    // currentPosition; setting it here lands on the intended month.
                    vp_list.currentItem = currentPosition
                }

                override fun onFailure(apiException: ApiException) {
                    ToastHelper.showShort(apiException.message)
                }
            })
    }

    override fun injectListener() {

    }

    // Runs for every request and result code and refreshes the fragment at the pager's current
    // index.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (fragments[vp_list.currentItem] as GetEnergyFragment).refresh()
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_accept_recored, menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the record item is handled here; every other item falls through to the default
        // handling.
        return if (item.itemId == R.id.recored) {
            // Opens the record screen by route path, passing a title and the energy zone code.
            ARouter.getInstance()
                .build("/shopcart/OrderRecoredActivity")
                .withString("TITLE", "领取记录")
                .withString("ZONE_CODE", ZoneCodeEnum.ENERGY_TREASURE.zoneCode)
                .navigation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    // Puts the custom month views into the tabs and highlights the selected one.
    private fun initTabView() {
        // Any exception during tab setup is printed, and the remaining tabs and the listener are
        // skipped.
        try {
            mViewHolder = null
            // getTabAt can return null, so such indices are passed over without a custom view.
            for (i in 0 until titles.size) {
                val tab = tab_date.getTabAt(i)
                if (tab != null) {
                    tab.setCustomView(R.layout.item_get_energy_tab)
                    mViewHolder = ViewHolder(tab.customView)
                    mViewHolder?.timeView?.text = dates[i]
                    mViewHolder?.stateView?.text = titles[i]
                    // Selected tabs use 16/12 sp text with selected state; the unselected listener
                    // restores 14/10 sp.
                    if (i == currentPosition) {
                        mViewHolder?.let {
                            it.timeView.isSelected = true
                            it.stateView.isSelected = true
                            it.timeView.textSize = 16f
                            it.stateView.textSize = 12f
                        }
                        vp_list.currentItem = 0
                    }
                }
            }
            // Registered on every initTabView call, so each call adds another listener to the tab
            // strip.
            tab_date.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    mViewHolder = ViewHolder(tab?.customView)
                    mViewHolder?.let {
                        it.timeView.isSelected = false
                        it.stateView.isSelected = false
                        it.timeView.textSize = 14f
                        it.stateView.textSize = 10f
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mViewHolder = ViewHolder(tab?.customView)
                    mViewHolder?.let {
                        it.timeView.isSelected = true
                        it.stateView.isSelected = true
                        it.timeView.textSize = 16f
                        it.stateView.textSize = 12f
                    }
                    // Keeps the pager in step with a tapped tab; a null tab falls back to page 0.
                    vp_list.currentItem = tab?.position ?: 0
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Both lookups are cast to TextView, so a null view or a layout lacking either id makes
    // construction throw.
    inner class ViewHolder(view: View?) {
        var timeView: TextView = view?.findViewById<View>(R.id.tv_tab_time) as TextView
        var stateView: TextView = view?.findViewById<View>(R.id.tv_tab_state) as TextView
    }
}
