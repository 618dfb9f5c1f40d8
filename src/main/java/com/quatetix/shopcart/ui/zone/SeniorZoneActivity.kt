/*
 * Shows the senior gift zone as a pager of monthly gift pages with two tab rows: a month row,
 * where each tab shows a month and its state, and a product-category row, plus a drop-down search
 * panel. initConfig starts two independent requests. The start-month request, followed by the
 * network time, fills mTabTimeList and mTabStateList in parallel and builds one
 * SeniorGetGiftFragment per month. The category request fills sortData, the category tabs and the
 * search view. Selecting a category, or searching, refreshes currentPage with searchKey and the
 * chosen category id. currentPage is kept pointing at the page for the selected month tab. Tab
 * positions index directly into fragments, mTabTimeList, mTabStateList and sortData.
 */
package com.quatetix.shopcart.ui.zone

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.ProductSortEntity
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.req.SubjectReq
import com.quatetix.common.entity.shopcart.res.GiftStartMonthEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.drop.singlemenu.category.CertificateCategoryMenuAdapter
import com.quatetix.common.widget.drop.singlemenu.category.SeniorZoneSearchView
import com.google.android.material.tabs.TabLayout
import app.api.ApiCreate
import app.api2.ShopService
import app.common.adapter.BehaviorFragmentPagerAdapter
import app.common.helper.KeyboardHelper
import com.quatetix.common.recycler.ListCallback
import app.base.util.setOnSingleClick
import app.net.observer.ApiException
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseListDataObserver
import app.net.observer.SilentErrorObserver
import app.util.DateUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.edit.ShareDialogFragment
import app.ui.permission.ShopcartResources
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_senior_zone.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registered under this ARouter path so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/shopcart/SeniorZoneActivity")
class SeniorZoneActivity : BaseActivity(), ListCallback {

    // 商品分类id
    var mSortid: String? = null

    // 搜索词
    var searchKey: String? = null

    // 当前展示的fragment
    private var currentPage: SeniorGetGiftFragment? = null

    // ViewPager标题
    var titles = arrayListOf<String>()

    // 各月份的领奖状态
    private val mTabStateList = arrayListOf<String>()

    // 各月份
    private val mTabTimeList = arrayListOf<String>()

    // 当前显示的tab
    private var mInt = 0

    // 时间tab的视图
    private var mViewHolder: ViewHolder? = null

    // fragment集合
    var fragments = arrayListOf<Fragment>()

    // 搜索层
    var searchView: SeniorZoneSearchView? = null

    // 分类适配器
    var sortAdapter: CertificateCategoryMenuAdapter? = null

    // 分类数据
    var sortData = arrayListOf<ProductSortEntity>()

    /**
     * Sent with the category request and passed to the order-record screen, so both stay scoped to
     * this zone.
     */
    var zoneCode = ZoneCodeEnum.SENIOR_GIFT_ZONE.zoneCode

    // 获取分类
    private fun getProductSort() {
        // Loads the categories for zoneCode and puts an entry built without an id at the front.
        // The search view and the category tab row are then both built from the same sortData.
        ApiCreate.createService(ShopService::class.java)
                .getProductSortList(SubjectReq(zoneCode))
                .compose(RxSchedulers.ApiSchedulers())
                .subscribe(object : ResponseListDataObserver<ProductSortEntity>(compositeDisposable) {
                    override fun onSuccess(t: List<ProductSortEntity>) {

                        // Because this entry is first, category tab 0 and sortData[0] are the
                        // "all" choice, and the search callback falls back to index 0.
                        sortData.add(ProductSortEntity(name = "全部", checked = true))
                        sortData.addAll(t)
                        searchView?.loadMyData(sortData)
                        initSortTab()
                    }

                    // Failures are ignored, so the category row and the search panel's list stay
                    // empty.
                    override fun onFailure(apiThrowable: ApiException) {

                    }

                })
    }

    /**
     * Adds one tab per sortData entry in list order, so a tab's position is also its index in
     * sortData.
     */
    private fun initSortTab() {
        tl_sort.removeAllTabs()
        for (data in sortData) {
            tl_sort.addTab(tl_sort.newTab().setText(data.name))
        }
        tl_sort.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The month pages come from a separate request, so a category can be selected
                // before any fragment exists; the selection is then ignored.
                if (fragments.isEmpty()) return
                // The page is taken from the pager's current item, and every element of fragments
                // is built as SeniorGetGiftFragment, so the cast holds.
                currentPage = fragments[vp_gift_get.currentItem] as SeniorGetGiftFragment
                mSortid = sortData[tab!!.position].id
                currentPage!!.refresh(searchKey, sortData[tab.position].id)

                // Keeps the checked flags in step with the tab row, so the search panel highlights
                // the same category.
                for ((index, data) in sortData.withIndex()) {
                    data.checked = (index == tab.position)
                }
                searchView?.loadMyData(sortData)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Replaces the content of each month tab, created by setupWithViewPager, with a custom view
     * showing the month and its state. The tab at mInt is styled as selected, and the pager jumps
     * to that page. Any exception, such as a missing tab or custom view, is printed and stops the
     * loop, so the remaining tabs keep their default look.
     */
    private fun initTabView() {
        try {
            mViewHolder = null
            // Loops over the state list, which is always the same length as mTabTimeList and
            // fragments, because all three are filled together.
            for (i in mTabStateList.indices) {
                tl_receive_gift_time_line.getTabAt(i)!!.apply {
                    setCustomView(ShopcartResources.LayoutRes.item_senior_time_tab)
                    mViewHolder = ViewHolder(customView!!)
                    mViewHolder?.timeView?.text = mTabTimeList[i]
                    mViewHolder?.stateView?.text = mTabStateList[i]
                    // Selected tabs use 16/12 sp text and unselected tabs use 14/10 sp; the
                    // listener below applies the same pair of sizes when the selection changes.
                    if (i == mInt) {
                        mViewHolder?.timeView?.isSelected = true
                        mViewHolder?.stateView?.isSelected = true
                        mViewHolder?.timeView?.textSize = 16f
                        mViewHolder?.stateView?.textSize = 12f
                        vp_gift_get.currentItem = mInt
                        currentPage = fragments[mInt] as SeniorGetGiftFragment
                    }
                }
            }
            // Each callback builds a new ViewHolder from the tab's own custom view, so mViewHolder
            // only ever holds the most recently touched tab.
            tl_receive_gift_time_line.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mViewHolder = ViewHolder(tab!!.customView!!)
                    mViewHolder?.let {
                        it.timeView.isSelected = true
                        it.stateView.isSelected = true
                        it.timeView.textSize = 16f
                        it.stateView.textSize = 12f
                        // Moving the pager and updating currentPage here makes later category and
                        // search refreshes reach the month the user is viewing.
                        vp_gift_get.currentItem = tab.position
                        currentPage = fragments[tab.position] as SeniorGetGiftFragment
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    mViewHolder = ViewHolder(tab!!.customView!!)
                    mViewHolder?.let {
                        it.timeView.isSelected = false
                        it.stateView.isSelected = false
                        it.timeView.textSize = 14f
                        it.stateView.textSize = 10f
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 起始月份及其后12个月，各建一页
    private fun initTopTabAndPage() {
        // Builds 13 month entries: the begin month from the server plus the 12 months after it.
        // Each entry gets a state from comparing it with the current month taken from the network
        // time. For example, if the begin month is three months before the current month, entries
        // 0–2 are "已经解锁", entry 3 is "领奖进行中" with mInt = 3, and entries 4–12 are "即将解锁".
        ApiCreate.createService(ShopService::class.java)
                .getReceiveTime(AuroraCodeReq())
                .compose(RxSchedulers.ApiSchedulers())
                .subscribe(object : ResponseDataObserver<GiftStartMonthEntity>(compositeDisposable) {
                    override fun onData(c: GiftStartMonthEntity) {
                        Observable.create(DateEmitter)
                                .compose(RxSchedulers.ApiSchedulers())
                                .subscribe(object : SilentErrorObserver<Date>(compositeDisposable) {
                                    override fun onNext(t: Date) {
                                        val beginTime = c.beginTime
                                        // Formatting to "yyyy-MM" and parsing back moves a date to
                                        // the first instant of its month, so whole months can be
                                        // compared by millisecond value.
                                        val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                                        val instanceTime: Date =
                                                simpleDateFormat.parse(simpleDateFormat.format(t))
                                        // Overwrites the emitted date with the truncated value, so
                                        // every comparison below uses the month start.
                                        t.time = instanceTime.time
                                        var parse: Date?
                                        try {
                                            parse = simpleDateFormat.parse(beginTime)
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                            // When beginTime cannot be parsed, the comparison
                                            // below falls back to 0L, and any current time after
                                            // the epoch marks this entry "已经解锁".
                                            parse = null
                                        }
                                        // A null beginTime still adds an entry, with an empty
                                        // label, keeping the time and state lists aligned.
                                        mTabTimeList.add(beginTime ?: "")
                                        // Same month means in progress, and a later current month
                                        // means unlocked. mInt needs no update here because it
                                        // defaults to 0, which is this entry's index.
                                        if (t.time == parse?.time) {
                                            mTabStateList.add("领奖进行中")
                                        } else if (t.time.compareTo(parse?.time ?: 0L) > 0) {
                                            mTabStateList.add("已经解锁")
                                        } else {
                                            mTabStateList.add("即将解锁")
                                        }
                                        // index runs 0 to 11 and the shift is index + 1, giving
                                        // the 12 following months at tab positions 1 to 12.
                                        for (index in 0..11) {
                                            val value = DateUtils.shiftMonth(beginTime, index + 1)
                                            var endData: Date?
                                            try {
                                                endData = simpleDateFormat.parse(value)
                                            } catch (e: ParseException) {
                                                e.printStackTrace()
                                                endData = null
                                            }
                                            mTabTimeList.add(value!!)
                                            if (t.time == endData?.time) {
                                                mTabStateList.add("领奖进行中")
                                                // Records the tab position of the current month. If
                                                // the current month is not among the 13, mInt stays
                                                // 0 and the first tab is shown.
                                                mInt = index + 1
                                            } else if (t.time.compareTo(endData?.time ?: 0L) > 0) {
                                                mTabStateList.add("已经解锁")
                                            } else {
                                                mTabStateList.add("即将解锁")
                                            }
                                        }

                                        // One page per month, in tab order, so fragments[position]
                                        // always matches the month tab at that position.
                                        for (i in mTabTimeList.indices) {
                                            fragments.add(
                                                    SeniorGetGiftFragment(
                                                            mTabTimeList[i],
                                                            mTabStateList[i]
                                                    )
                                            )
                                        }
                                        // The month tabs take their text from the custom views set
                                        // in initTabView, not from titles.
                                        vp_gift_get.adapter =
                                                BehaviorFragmentPagerAdapter(
                                                        supportFragmentManager,
                                                        fragments,
                                                        titles
                                                )
                                        // setupWithViewPager creates one tab per page, so it must
                                        // run before initTabView, which fetches those tabs with
                                        // getTabAt.
                                        tl_receive_gift_time_line.setupWithViewPager(vp_gift_get)
                                        initTabView()
                                    }

                                    override fun onComplete() {
                                        super.onComplete()
                                    }

                                })
                    }

                    // Only a failure of the start-month request shows a toast; the month tabs and
                    // pages are then not built.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                })
    }

    /**
     * Builds the navigation bar, starts both requests and adds the search panel as drop-down menu
     * 0. injectListener registers its callback on searchView, which is created here.
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(ShopcartResources.StringRes.get_the_gift)
                .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, ShopcartResources.ColorRes.colorPrimary))
                .setBackgroundRes(ShopcartResources.ColorRes.colorPrimary)
                .build()

        // The two requests finish in either order, which is why onTabSelected checks for an empty
        // fragments list.
        initTopTabAndPage()
        getProductSort()
        // searchView is assigned after the category request starts; the safe call in
        // getProductSort's callback skips loading if it is still null.
        searchView = SeniorZoneSearchView(this)
        searchView?.initConfig()
        menu_search.addMenuView(0, searchView!!)
    }

    override fun reload() {
    }

    override fun injectListener() {
        // Opens or closes the search panel added at menu index 0.
        iv_dot_more.setOnSingleClick {
            menu_search.toggleMenu(0)
        }
        // keyName is the typed text and search is a category id. The last entry of sortData whose
        // id matches wins, and index 0 is used when none matches. searchKey is set before any tab
        // change, so onTabSelected refreshes with the new text. When the matched category is
        // already selected, the page is refreshed directly, because selecting that tab again only
        // reaches the empty onTabReselected.
        searchView?.setClickCallBack { keyName, search ->
            var currentIndex = 0
            for ((index, item) in sortData.withIndex()) {
                if (item.id == search) {
                    currentIndex = index
                }
            }
            searchKey = keyName
            if (currentIndex == tl_sort.getSelectedTabPosition()) {
                mSortid = sortData[currentIndex].id
                currentPage?.refresh(searchKey, sortData[currentIndex].id)
            } else {
                tl_sort.getTabAt(currentIndex)?.select()
            }
            // Closes the panel and hides the keyboard for its search field once a search has been
            // applied.
            menu_search.toggleMenu(0)
            searchView?.getSearchView()?.let {
                KeyboardHelper().setSoftInputVisible(this, false, it)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated share and order-record items appear in the toolbar
        // menu.
        menuInflater.inflate(ShopcartResources.MenuRes.menu_order_recored, menu)
        return true

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items fall through to return true; other items are passed to the superclass. The
        // order-record screen gets a title and this zone's code.
        when (item.itemId) {
            // 分享
            ShopcartResources.IdRes.share -> ShareDialogFragment("", 7).show(
                supportFragmentManager
            )
            // 订单记录
            ShopcartResources.IdRes.order_recored -> ARouter.getInstance()
                .build("/shopcart/OrderRecoredActivity")
                .withString("TITLE", "订单记录")
                .withString("ZONE_CODE", zoneCode)
                .navigation()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun setContentId(): Int {
        return ShopcartResources.LayoutRes.activity_senior_zone
    }

    override fun bindData() {

    }

    override fun itemClick(view: View, position: Int) {

    }

    /**
     * Looks up the time and state text views inside a month tab's custom view; a new holder is
     * built each time a tab is styled.
     */
    internal class ViewHolder(tabView: View) {

        var timeView: TextView = tabView.findViewById(ShopcartResources.IdRes.tv_tab_time)

        var stateView: TextView = tabView.findViewById(ShopcartResources.IdRes.tv_tab_state)
    }
}
