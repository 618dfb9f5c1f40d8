/*
 * Shows goods qualifications awaiting audit as tabbed pages, one AuditGoodsFragment per title in
 * R.array.audit_tab, each created with its tab index. A category list is loaded in bindData and
 * kept in mHelper, and the category picker opens only after it has arrived. The search text and
 * the selected category go to the page currently visible, whose index onPageSelected keeps in
 * mHelper.totalCount. initConfig creates the fragments and mHelper, so it must run before any
 * listener or search fires.
 */
package com.quatetix.system.ui.centre.audit

import android.graphics.Color
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.SupplySortEntity
import com.quatetix.common.entity.req.SortReq
import app.base.util.lockView
import app.common.helper.PickerHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.toolbar.normal.NormalNavigationBar
import app.system.AppResIds
import com.quatetix.system.R
import app.audit.detail.AuditDetailViewModel
import app.audit.supply.SupplySortQuery
import com.quatetix.system.ui.system.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 *@Description: 审核商品资质列表
 */
@Route(path = "/system/AuditGoodsActivity")
class AuditGoodsActivity : BaseLifecycleActivity<AuditDetailViewModel>() {
    private lateinit var mTitles: Array<String> //标题
    private lateinit var mFragmentPagerAdapter: FragmentPagerAdapter    //页面适配器
    private lateinit var mFragments: ArrayList<Fragment>    //页面数据
    /**
     * Shared search state: the loaded category list, the chosen category and, in totalCount, the
     * index of the visible page.
     */
    private lateinit var mHelper: SupplySortQuery
    /**
     * Only the visible page receives the search; other pages keep whatever they last searched. The
     * cast holds because every entry of mFragments is built as an AuditGoodsFragment.
     */
    private fun search(search: String?, supplySortEntity: SupplySortEntity?) {
         (mFragments[mHelper.totalCount] as AuditGoodsFragment)
                 .search(search, supplySortEntity)
    }

    override fun setContentId() = R.layout.activity_audit_qualification

    override fun initConfig() {
        // The window resizes for the soft keyboard instead of being covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val llAuditRoot = findViewById<LinearLayout>(AppResIds.ViewId.ll_audit_root)

        NormalNavigationBar.Builder(this, llAuditRoot)
                .setTitle("审核商品资质")
                .setTranslucent(true) //是否透明
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        val atvSearchClassify = findViewById<AppCompatTextView>(AppResIds.ViewId.atv_search_classify)
        atvSearchClassify.text = getString(R.string.belong_classification)
        mTitles =  resources.getStringArray(R.array.audit_tab)

        mFragments = ArrayList()
        // Each page gets its tab index, so the fragment at index i matches title i.
        for (i in mTitles.indices) {
            val auditGoodsFragment = AuditGoodsFragment.newInstance(i)
            mFragments.add(auditGoodsFragment)
        }

        // Pages within three of the current one stay attached, so switching between them does not
        // rebuild them.
        findViewById<ViewPager>(AppResIds.ViewId.vp_audit).offscreenPageLimit = 3
        mFragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager, mFragments, mTitles.asList())

        // Once linked below, the tab layout takes its labels from this adapter's titles.
        findViewById<ViewPager>(AppResIds.ViewId.vp_audit).adapter = mFragmentPagerAdapter
        //将tab和viewpager相关联
        findViewById<TabLayout>(AppResIds.ViewId.tl_audit).setupWithViewPager(findViewById(AppResIds.ViewId.vp_audit))

        // Created here in initConfig, ahead of anything injectListener or onPageSelected does with
        // it.
        mHelper = SupplySortQuery()

    }

    override fun bindData() {
        // The loaded list replaces mHelper.sortList each time the LiveData emits.
        mViewModel.loadCategory(true, SortReq(0))
                .observe(this@AuditGoodsActivity, Observer {
                    mHelper.sortList = it.list
                })
    }

    override fun injectListener() {
        val atvSearchClassify = findViewById<AppCompatTextView>(AppResIds.ViewId.atv_search_classify)
        atvSearchClassify.lockView(compositeDisposable) {
            // Until categories arrive, tapping the label does nothing.
            if (null != mHelper.sortList) {
                // Picking a category updates the label and searches at once with the current text.
                PickerHelper().showSupplySortPicker(this@AuditGoodsActivity, mHelper.sortList!!) { supplySortEntity ->
                    findViewById<AppCompatTextView>(AppResIds.ViewId.atv_search_classify).text = supplySortEntity.name
                    mHelper.selectedSupply = supplySortEntity
                    val content = findViewById<AppCompatEditText>(AppResIds.ViewId.aet_search).text.toString().trim()
                    search(content, mHelper.selectedSupply)
                }
            }
        }

        // 点击搜索按钮搜索
        findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_search).setOnClickListener {
            hideSoftInput()
            search(findViewById<AppCompatEditText>(AppResIds.ViewId.aet_search).text.toString().trim()
                    , mHelper.selectedSupply)
        }
        // 点击键盘上的搜索按钮搜索
        findViewById<AppCompatEditText>(AppResIds.ViewId.aet_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput()
                search(findViewById<AppCompatEditText>(AppResIds.ViewId.aet_search).text.toString().trim()
                        , mHelper.selectedSupply)
            }
            // Returning false reports the editor action as not handled.
            false
        }
        //当前可见页面监听
        findViewById<ViewPager>(AppResIds.ViewId.vp_audit).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only the index is recorded; the newly visible page is not searched again until
                // the next search.
                mHelper.totalCount = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun providerVMClass() = AuditDetailViewModel::class.java

}
