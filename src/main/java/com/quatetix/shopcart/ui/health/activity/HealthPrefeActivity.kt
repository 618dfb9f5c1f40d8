/*
 * Shows a zone-specific product screen whose tabs come from a sort-category list. A ViewPager of
 * HealthRecommendFragment pages, a sliding tab strip and a category dialog all read three parallel
 * lists: titles, fragments and category. initConfig picks the header title from the ZONE_CODE
 * extra, adds a "推荐" page for the health preference zone and attaches the adapter. bindData then
 * appends a "全部" page and one page per category, taken from a network call (non-health zones) or
 * from the view model's typeData, and refreshes pager and tabs. Search text goes to whichever
 * fragment currentFragment points at, which the page listener keeps in step with the pager.
 */
package com.quatetix.shopcart.ui.health.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.req.SubjectReq
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.ui.BaseLifecycleActivity
import com.flyco.tablayout.SlidingTabLayout

import app.common.adapter.FragmentTitlePagerAdapter
import app.api2.ShopService
import app.common.helper.KeyboardHelper
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseListDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.callback.SearchKeyCallBack
import app.util.DensityUtils
import app.util.ToastHelper
import app.filter.entity.CategoryMenuDialogFragment
import app.category.MenuEntity
import com.quatetix.shopcart.R
import app.health.fragment.HealthRecommendFragment
import app.shopcart.health.viewmodel.HealthViewModel

import com.jaeger.library.StatusBarUtil

/**
 * 健康优选
 */
@Route(path = "/shopcart/HealthPrefeActivity")
class HealthPrefeActivity : BaseLifecycleActivity<HealthViewModel>(), SearchKeyCallBack {
    /**
     * lateinit and assigned in bindData, so a click on iv_more before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialogCategory: CategoryMenuDialogFragment

    /**
     * Target of every search; set to the seeded or "全部" page on load, then to the selected page by
     * onPageSelected.
     */
    private var currentFragment: HealthRecommendFragment? = null
    private var allFragment: HealthRecommendFragment? = null
    /**
     * Whichever category result arrives first clears this, so only that result appends pages;
     * later results are ignored.
     */
    var isFirst = true
    /**
     * Kept index-aligned with titles and fragments so a dialog position equals a pager position,
     * e.g. health zone: 0 "推荐", 1 "全部", 2 first category.
     */
    private val category =
        arrayListOf<MenuEntity>() // 筛选分类
    private var zoneCode = ""
    private var titles: MutableList<String> = ArrayList()
    private var fragments: MutableList<Fragment> = ArrayList()

    override fun setContentId(): Int = R.layout.activity_health_preference_main

    override fun initConfig() {
        // The !! throws NullPointerException when the activity is started without a ZONE_CODE
        // extra.
        zoneCode = intent.getStringExtra("ZONE_CODE")!!
        if (zoneCode == ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
            findViewById<AppCompatTextView>(R.id.atv_title).text = "健康优选专区"

        } else if (zoneCode == ZoneCodeEnum.HEAVEN_AND_EARTH.zoneCode) {
            findViewById<AppCompatTextView>(R.id.atv_title).text = "天上人间专区"

        } else if (zoneCode == ZoneCodeEnum.AURORA_COSMETIC.zoneCode) {
            findViewById<AppCompatTextView>(R.id.atv_title).text = "奥若拉化妆品专区"

        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // Only the health preference zone gets the type-0 recommendation page; other zones start
        // with empty lists until bindData fills them.
        if (zoneCode == ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
            titles.add("推荐")
            currentFragment = HealthRecommendFragment.newInstance(0)// 先把推荐的fragment放进去
            fragments.add(currentFragment!!)
            category.add(MenuEntity(0, "推荐", ""))// 筛选列表第一个放进去
        }


        // 设置一个viewpager 的默认adapter
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // The adapter is given these same list objects, so later additions appear once
        // notifyDataSetChanged is called.
        viewPager.adapter = FragmentTitlePagerAdapter(supportFragmentManager, titles, fragments)
        findViewById<SlidingTabLayout>(R.id.stl_column_diversification).setViewPager(
            findViewById(
                R.id.viewPager
            )
        )
    }

    override fun bindData() {

        if (zoneCode != ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
            // Non-health zones fetch their categories by zoneCode; the result is delivered on the
            // schedulers set by the transformer and tied to compositeDisposable.
            ApiCreate.createIicService(ShopService::class.java).getThreeProductSortList(SubjectReq(zoneCode = zoneCode))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .subscribe(object : ResponseListDataObserver<SortListApiDTO>(compositeDisposable) {
                    override fun onSuccess(t: List<SortListApiDTO>) {
                        if (isFirst) {
                            isFirst = false
                            category.add(MenuEntity(0, "全部", ""))// 筛选列表第一个放进去
                            titles.add("全部")
                            // Type 1 with the zone code; assigning currentFragment makes searches
                            // reach "全部" even before any page change.
                            allFragment = HealthRecommendFragment.newInstance(1, null, zoneCode)
                            currentFragment = allFragment
                            fragments.add(allFragment!!)
                            // A null name becomes an empty tab title and a null id an empty
                            // string, so every category still gets a page.
                            t.forEach {
                                category.add(
                                    MenuEntity(
                                        0,
                                        it.name ?:"",
                                        it.id?:""
                                    )
                                )
                                titles.add(it.name ?:"")
                                // Type 3 pages carry the category DTO and zone code.
                                fragments.add(HealthRecommendFragment.newInstance(3, it, zoneCode))
                            }

                            // Both the pager adapter and the tab strip must be told, otherwise the
                            // tabs would not show the new titles.
                            findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
                            findViewById<SlidingTabLayout>(R.id.stl_column_diversification).notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                })
        }
        // Registered for every zone, so in non-health zones it competes with the network result
        // through isFirst.
        mViewModel.typeData.observe(this) {
            if (isFirst) {
                isFirst = false
                category.add(MenuEntity(0, "全部", ""))// 筛选列表第一个放进去
                titles.add("全部")
                // Type 1 without a zone code; unlike the network branch, currentFragment is not
                // changed here.
                allFragment = HealthRecommendFragment.newInstance(1, null)
                fragments.add(allFragment!!)
                it?.forEach {
                    category.add(
                        MenuEntity(
                            0,
                            it?.name ?:"",
                            it?.id ?:""
                        )
                    )
                    titles.add(it?.name ?:"")
                    // Type 2 pages carry the view-model category entry.
                    fragments.add(HealthRecommendFragment.newInstance(2, it))
                }

                findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
                findViewById<SlidingTabLayout>(R.id.stl_column_diversification).notifyDataSetChanged()
            }
        }
        // Jumps to the chosen page without animation; relies on category being aligned with
        // fragments.
        dialogCategory = CategoryMenuDialogFragment(category).setOnItemClickListener { position, _ ->
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, false)
        }
    }

    override fun injectListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            KeyboardHelper().hideKeyboard(this, false)
            finish()
        }
        findViewById<AppCompatTextView>(R.id.atv_title).setOnClickListener {
            KeyboardHelper().hideKeyboard(this, false)
            finish()
        }

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Every entry in fragments is a HealthRecommendFragment, so the cast holds;
                // setCurrentItem to a new index calls this, so the search handlers below see the
                // new page before doSearch.
                currentFragment = fragments[position] as HealthRecommendFragment
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })


        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            // Offset in pixels, e.g. y 100 + height 60 + 30dp at density 3 (90) = 250.
            dialogCategory.safeShow(
                supportFragmentManager,
                findViewById<ImageView>(R.id.iv_more).y.toInt() + findViewById<ImageView>(
                    R.id.iv_more
                ).height + DensityUtils.dp2px(applicationContext, 30)
            )
        }

        // One helper shared by the search button and the keyboard action.
        val b = KeyboardHelper()
        findViewById<AppCompatImageView>(R.id.aiv_search).setOnClickListener {
            b.hideKeyboard(this, false)
            // In the health zone, page 1 is "全部"; elsewhere page 0 is. With only "推荐" loaded (size
            // 1) the search falls through to page 0.
            if (fragments.size >= 2 && zoneCode == ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
                currentFragment?.doSearch(findViewById<AppCompatEditText>(R.id.aet_search).text.toString())
            } else if (fragments.size >= 1) {
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)
                currentFragment?.doSearch(findViewById<AppCompatEditText>(R.id.aet_search).text.toString())
            }
        }


        findViewById<AppCompatEditText>(R.id.aet_search).setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // Hardware Enter sends a down and an up event; the up is consumed without
                // searching, so one key press searches once.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                b.hideKeyboard(this, false)
                if (fragments.size >= 2 && zoneCode == ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1, false)
                    currentFragment?.doSearch(findViewById<AppCompatEditText>(R.id.aet_search).text.toString())
                } else if (fragments.size >= 1) {
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0, false)
                    currentFragment?.doSearch(findViewById<AppCompatEditText>(R.id.aet_search).text.toString())
                }
                // Returning true consumes the action so the editor does nothing further with it.
                true
            } else {
                false
            }
        }
    }

    /**
     * Lets fragments read the current search box text through SearchKeyCallBack.
     */
    override fun getSearchKey(): String = findViewById<AppCompatEditText>(R.id.aet_search).text.toString()

    override fun providerVMClass(): Class<HealthViewModel> = HealthViewModel::class.java


}
