/*
 * Shows an audit screen for supply-side qualifications, with one AuditSupplyFragment per tab
 * title, a keyword box and a category picker. initConfig builds the tabs and the SupplySortQuery
 * holder, bindData fills that holder's sort list from the view model, and injectListener wires up
 * the search triggers. The holder is the shared state: it keeps the loaded sort list, the picked
 * category and, in totalCount, the index of the selected page. Every search path reads the trimmed
 * keyword and the picked category and hands both to the fragment at that index.
 */
package com.quatetix.system.ui.centre.audit

import android.graphics.Color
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
import com.quatetix.common.entity.SupplySortListEntity
import com.quatetix.common.entity.req.SortReq
import app.common.helper.PickerHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.clickWithLock
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.system.R
import app.audit.detail.AuditDetailViewModel
import app.audit.supply.SupplySortQuery
import com.quatetix.system.ui.system.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout

@Route(path = "/system/AuditSupplyActivity")
class AuditSupplyActivity : BaseLifecycleActivity<AuditDetailViewModel>() {
    private lateinit var mFragmentPagerAdapter: FragmentPagerAdapter
    private lateinit var mFragments: ArrayList<Fragment>
    private lateinit var mTitles: Array<String>
    private lateinit var mHelper: SupplySortQuery
    override fun setContentId(): Int = R.layout.activity_audit_qualification

    override fun providerVMClass(): Class<AuditDetailViewModel> = AuditDetailViewModel::class.java

    override fun bindData() {
        // The category list arrives asynchronously, and tapping the category label does nothing
        // until this observer stores it, because the picker is only opened when sortList is
        // non-null.
        mViewModel.loadCategory(false, SortReq(0)).observe(this, Observer<SupplySortListEntity> {
            mHelper.sortList = it.list
        })
        findViewById<AppCompatEditText>(R.id.aet_search).setHint(R.string.hint_supply_subsidy)
    }

    override fun initConfig() {
        val rootView = findViewById<LinearLayout>(R.id.ll_audit_root)
        NormalNavigationBar.Builder(this, rootView)
            .setTitle("审核供应端资质")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        findViewById<AppCompatTextView>(R.id.atv_search_classify).apply {
            text = getString(R.string.belong_industry)
        }
        // The tab titles decide the page count: each index i of the array gets a fragment created
        // with that same i, so titles and fragments stay aligned in the adapter.
        mTitles = resources.getStringArray(R.array.audit_tab)
        mFragments = ArrayList()
        for (i in mTitles.indices) {
            mFragments.add(AuditSupplyFragment.newInstance(i))
        }

        // Keeping up to three pages on each side of the current one alive means nearby tabs keep
        // their views and loaded state while the user swipes between them.
        findViewById<ViewPager>(R.id.vp_audit).offscreenPageLimit = 3
        mFragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager, mFragments, mTitles.asList())
        findViewById<ViewPager>(R.id.vp_audit).adapter = mFragmentPagerAdapter
        findViewById<TabLayout>(R.id.tl_audit)
            .setupWithViewPager(findViewById<ViewPager>(R.id.vp_audit))

        mHelper = SupplySortQuery()
    }


    override fun injectListener() {
        // The picker callback stores the chosen category, shows its name on the label and
        // immediately reruns the search on the current tab with the keyword already typed.
        findViewById<AppCompatTextView>(R.id.atv_search_classify).clickWithLock(compositeDisposable) {
            mHelper.sortList?.let {
                PickerHelper().showSupplySortPicker(this, it) {
                    mHelper.selectedSupply = it
                    findViewById<AppCompatTextView>(R.id.atv_search_classify).text =
                        it.name
                    postContent(
                        findViewById<AppCompatEditText>(R.id.aet_search).text.toString().trim(),
                        mHelper.selectedSupply
                    )
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.aiv_search).setOnClickListener {
            showKeyboard(false)
            postContent(
                findViewById<AppCompatEditText>(R.id.aet_search).text.toString()
                    .trim(),
                mHelper.selectedSupply
            )
        }

        // Only the IME search action starts a query; returning false leaves the action unconsumed,
        // so the editor's default handling still runs.
        findViewById<AppCompatEditText>(R.id.aet_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showKeyboard(false)
                postContent(
                    findViewById<AppCompatEditText>(R.id.aet_search).text.toString()
                        .trim(),
                    mHelper.selectedSupply
                )
            }
            false
        }

        findViewById<ViewPager>(R.id.vp_audit).run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // totalCount serves as the selected page index, and postContent uses it to index
                // mFragments; with two titles, swiping to the second page stores 1, so later
                // searches go to mFragments[1].
                override fun onPageSelected(position: Int) {
                    mHelper.totalCount = position
                }
            })
        }
    }

    // Passes the search to the fragment of the currently selected tab.
    private fun postContent(search: String?, req: SupplySortEntity?) {
        (mFragments[mHelper.totalCount] as AuditSupplyFragment).search(search, req)
    }
}
