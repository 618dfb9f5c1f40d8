/*
 * Shows a product's reviews in six tabs, one for all reviews and one for each star rating from
 * five down to one, with a row of keyword chips above a pager. initConfig builds the toolbar and
 * the chip list, then fills `list` from the counts in the "PARAMS" extra. bindData turns each
 * entry into an EvaluationFragment page and hands the same entries to the chip adapter. A chip
 * click only moves the pager; the pager's page-selected callback then moves the check mark and
 * updates `mPosition`, so that callback is the one place that keeps chips and pages in step.
 * bindData depends on `list` already being filled by initConfig.
 */
package com.quatetix.centre.ui.order.evaluation

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config.AppResources
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.EvaluationKeywordData
import com.quatetix.common.entity.home.ProductDetailCountEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.common.widget.view.GridItemDecoration

@Route(path = "/centre/EvaluationListActivity")
class EvaluationListActivity : BaseLifecycleActivity<EvaluateViewModel>() {

    override fun providerVMClass(): Class<EvaluateViewModel> = EvaluateViewModel::class.java
    override fun setContentId(): Int {
       return AppResources.LayoutIds.evaluation_list_activity
    }

    /**
     * Holds the six tab entries; an entry's index is also its pager page index and its fragment's
     * index.
     */
    private var list = ArrayList<EvaluationKeywordData>(6)
    private lateinit var gridItemDecoration: GridItemDecoration
    private lateinit var mSupport:Support
    private lateinit var keywordAdapter: GoodsEvaluationKeywordAdapter
    private lateinit var mFragments: ArrayList<Fragment>
    private lateinit var mFragmentPagerAdapter: FragmentPagerSimpleAdapter
    /**
     * Index of the checked chip and the shown page; starts at 0 to match the first entry, which is
     * created checked.
     */
    private var mPosition = 0
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(AppResources.ViewIds.ll_evaluation))
            .setTitleRes(AppResources.StringRes.evaluation_list)
            .setTranslucent(true)
            .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this,AppResources.ColorIds.colorPrimary))
            .setBackgroundRes(AppResources.ColorIds.colorPrimary)
            .build()

        mSupport = Support(SimpleImageLoad(this))
        keywordAdapter = GoodsEvaluationKeywordAdapter(mSupport)

        gridItemDecoration = GridItemDecoration.Builder(this)
            .setHorizontalSpace(AppResources.DimenIds.spacing_8)
            .setVerticalSpace(AppResources.DimenIds.spacing_4)
            .setColor(AppResources.ColorIds.transparent).build()
        findViewById<RecyclerView>(AppResources.ViewIds.rv_star_rating).run {
            val layoutManager = FlowLayoutManager()
            setLayoutManager(layoutManager)
            adapter = keywordAdapter
            // The count check keeps a repeated setup from stacking a second decoration, which
            // would double the chip spacing.
            if (itemDecorationCount == 0) addItemDecoration(gridItemDecoration)
        }
        keywordAdapter.setOnItemClickListener(object : ItemClickListener<EvaluationKeywordData> {
            override fun onClick(
                position: Int,
                data: EvaluationKeywordData,
            ) {
                // The pager fires no page change for its current page, so clicking the checked
                // chip is skipped. For example, clicking chip 3 while on page 0 jumps straight to
                // page 3, and onPageSelected then unchecks chip 0 and checks chip 3.
                if (mPosition != position) findViewById<ViewPager>(AppResources.ViewIds.vp_audit)
                    .setCurrentItem(position, false)
            }
        })

        mFragments = ArrayList()
        // Each chip's count is taken from this entity: commentCount for the first chip and
        // evaluate5 down to evaluate1 for the rest.
        val productKeywordParams = intent.getParcelableExtra<ProductDetailCountEntity>("PARAMS")
        // The only entry created checked, which matches the pager opening on page 0 and
        // `mPosition` starting at 0.
        val evaluationData1 = EvaluationKeywordData(
            "全部",
            productKeywordParams.commentCount,
            0,
            true
        )
        val evaluationData2 = EvaluationKeywordData(
            "五星",
            productKeywordParams.evaluate5,
            5,
            false
        )
        val evaluationData3 = EvaluationKeywordData(
            "四星",
            productKeywordParams.evaluate4,
            4,
            false
        )
        val evaluationData4 = EvaluationKeywordData(
            "三星",
            productKeywordParams.evaluate3,
            3,
            false
        )
        val evaluationData5 = EvaluationKeywordData(
            "二星",
            productKeywordParams.evaluate2,
            2,
            false
        )
        val evaluationData6 = EvaluationKeywordData(
            "一星",
            productKeywordParams.evaluate1,
            1,
            false
        )
        // The order of these adds fixes the tab order, and bindData builds the pages in the same
        // order.
        list.add(evaluationData1)
        list.add(evaluationData2)
        list.add(evaluationData3)
        list.add(evaluationData4)
        list.add(evaluationData5)
        list.add(evaluationData6)

    }

    override fun injectListener() {
        findViewById<ViewPager>(AppResources.ViewIds.vp_audit).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Move the checked keyword from the previous page to the selected one
                val rerPosition = keywordAdapter.getList()[position]
                val evaluationKeywordData = keywordAdapter.getList()[mPosition]
                // The previous entry is cleared before the new one is set, so when both indexes
                // are the same the entry still ends up checked.
                evaluationKeywordData.isCheck = false
                rerPosition.isCheck = true
                // Redraws every chip, because two entries changed state.
                keywordAdapter.notifyDataSetChanged()
                mPosition = position

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    override fun bindData() {
        // Every page receives the same "ID" together with its own index and that entry's
        // evaluateState.
        val id = intent.getStringExtra("ID")
        for (i in list.indices) {
            val evaluationFragment = EvaluationFragment.newInstance(i, id ,list[i].evaluateState)
            mFragments.add(evaluationFragment)
        }
        val vp_audit = findViewById<ViewPager>(AppResources.ViewIds.vp_audit)
        // A limit of 6 covers the five pages beside the current one, so all six fragments stay
        // alive and switching tabs does not rebuild them.
        vp_audit.offscreenPageLimit = 6
        mFragmentPagerAdapter = FragmentPagerSimpleAdapter(
            supportFragmentManager, mFragments)
        findViewById<ViewPager>(AppResources.ViewIds.vp_audit).adapter = mFragmentPagerAdapter
        keywordAdapter.setData(list)
    }
}
