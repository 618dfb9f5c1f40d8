/*
 * A home screen fragment that fills a RecyclerView of sections through a chain of network calls
 * and shows a tabbed pager of recommendation fragments below it, all inside one
 * ObservableScrollView. The chain runs banner, then an optional local user lookup, then article,
 * loadCategory and loadPrefecture, and finally refreshRecommend and checkSeniorGift. Each step
 * starts only from the previous step's success, so any error stops the chain at that step. Errors
 * go to viewModel.postError, and the errorLiveData observer turns them into the adapter's error
 * state. homeParamsHelper is the shared holder the sections read from, and isPullRefresh tells
 * refreshRecommend whether a pull refresh started the current run.
 */
package com.quatetix.system.ui.system

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quatetix.common.adapter.LazyFragmentPagerAdapter
import app.api2.ConfigApi as CommonApi
import app.api2.HomeApi
import app.api2.ShopService
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.MemberRoleApiEntity
import com.quatetix.common.entity.RoleEnum
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.home.BannerEntity
import com.quatetix.common.entity.home.HomeCategoryEntity
import com.quatetix.common.entity.home.HomeCategoryEntityList
import com.quatetix.common.entity.home.PrefectureEntity
import com.quatetix.common.entity.req.ArticleReq
import com.quatetix.common.entity.req.BannerReq
import com.quatetix.common.entity.shopcart.req.AuroraCodeReq
import com.quatetix.common.entity.shopcart.res.SeniorTipEntity
import app.api.ApiCreate
import app.api.BaseConfig
import app.net.observer.ApiException
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.CommonResumeLazyLifecycleFragment
import app.util.PreferenceUtil
import app.dialog.edit.TipDialogFragment
import com.quatetix.common.widget.view.AutoHeightViewPager
import com.quatetix.common.widget.view.CompatToolbar
import com.quatetix.common.widget.view.ObservableScrollView
import com.quatetix.shopcart.ui.zone.SeniorZoneActivity
import com.quatetix.shopcart.ui.zone.SimpleProductListActivity
import com.quatetix.system.R
import com.quatetix.system.ui.WebActivity
import com.quatetix.system.ui.city.CityActivity
import com.quatetix.system.ui.search.SearchActivity
import com.quatetix.system.ui.system.classification.ClassificationActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.ui.system.goods.ProductListActivity
import app.home.list.HomeAdapter
import com.quatetix.system.ui.system.home.HomeParamsHelper
import com.quatetix.system.ui.system.home.HomeRecommendFragment2
import com.quatetix.system.ui.system.home.HomeWrapper.BannerVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.CertificateVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.ClassificationVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.PromotionActivityVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.SeniorZoneVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.SystemNoticeVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.SystemVisitable
import com.quatetix.system.ui.system.home.HomeWrapper.VoucherExchangeZoneVisitable
import com.quatetix.system.ui.system.home.SecondTypeActivity
import com.quatetix.system.ui.system.information.SystemInformationActivity
import com.quatetix.system.ui.system.information.SystemInformationDetail
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.ms.banner.Banner
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeFragment : CommonResumeLazyLifecycleFragment<HomeViewModel>(), ListCallback {
    /**
     * Listens on the local broadcast manager for the "LOGIN_IM" action and calls autoRefresh,
     * which fires the refresh listener set in injectListener and so reruns the whole load chain;
     * it is registered in initConfigure and unregistered in onDestroyView.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    "LOGIN_IM" -> requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).autoRefresh()
                }
            }
        }
    }
    /**
     * A single mutable holder passed by reference into most section visitables, so later
     * assignments (articles, prefecture zones) appear in those sections once the adapter rebinds
     * them; tabIndex on it also carries the last scroll offset between the two listeners in
     * injectListener.
     */
    private val homeParamsHelper = HomeParamsHelper()
    /**
     * One HomeRecommendFragment2 per recommend title, added in title order, so a pager position is
     * also the title index.
     */
    private var fragments: ArrayList<Fragment> = arrayListOf<Fragment>()
    private var pagerAdapter: LazyFragmentPagerAdapter? = null
    /**
     * Set only by the pull-to-refresh listener and cleared in refreshRecommend; while true, the
     * end of the load chain hands the refresh-finish duty to the current recommend page.
     */
    private var isPullRefresh = false
    /**
     * Created in initConfigure; any use before that throws for an uninitialised lateinit.
     */
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Bundles the image loader with this fragment as the ListCallback, so clicks inside adapter
     * items arrive in itemClick.
     */
    private lateinit var support: Support

    companion object {
        const val TAG = "HomeFragment"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Layout inflated by the base fragment; every findViewById below looks up IDs from it.
     */
    override fun setLayoutId(): Int {
        return R.layout.home_fragment
    }

    /**
     * Starts the load chain once the base lazy fragment asks for data.
     */
    override fun initData() {
        request()
    }

    /**
     * Wires the views once: the broadcast receiver, the section list, the recommend pager and the
     * two tab strips bound to the same pager.
     */
    override fun initConfigure(view: View) {
        // Registration is skipped when no context is attached; unregistering in onDestroyView is
        // also guarded by context.
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter().apply { addAction("LOGIN_IM") }) }
        // Alpha 1 leaves the toolbar background almost transparent, the same value the scroll
        // listener sets when the page is at the top; mutate keeps the change to this drawable
        // instance.
        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 1
        support = Support(SimpleImageLoad<String>(this), this)
        homeAdapter = HomeAdapter(support)
        with(requireView().findViewById<RecyclerView>(R.id.crv_home)) {
            layoutManager = LinearLayoutManager(context)
            adapter = homeAdapter
            // Disables nested scrolling so the outer ObservableScrollView does all the scrolling,
            // which the toolbar fade and floating tabs depend on.
            isNestedScrollingEnabled = false
        }
        with(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend)) {
            // Keeps up to four pages on each side of the current one alive, so switching tabs
            // usually does not recreate a recommend page.
            offscreenPageLimit = 4
        }
        // Each page gets its own title and index from recommendTitles, so three titles give pages
        // 0, 1 and 2.
        homeParamsHelper.recommendTitles.forEachIndexed { index, s -> fragments.add(HomeRecommendFragment2.newInstance(homeParamsHelper.recommendTitles[index], index)) }

        // Uses childFragmentManager so the recommend pages are nested in this fragment's
        // lifecycle.
        pagerAdapter = LazyFragmentPagerAdapter(childFragmentManager, fragments, homeParamsHelper.recommendTitles)

        with(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend)) {
            adapter = pagerAdapter
        }
        // Both strips follow the same pager; stl_home_suspension is the floating copy that the
        // scroll listener shows and hides, so the two always select the same tab.
        requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).setViewPager(requireView().findViewById(R.id.cvp_home_recommend))
        requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).setViewPager(requireView().findViewById(R.id.cvp_home_recommend))
    }

    /**
     * Third step of the chain: stores the article list for the notice section and for itemClick,
     * then moves on to loadCategory; an error stops the chain here.
     */
    private fun article() {
        ApiCreate.createService(CommonApi::class.java).getArticleList(ArticleReq("home_hot")).compose(ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<List<ArticleEntity>>(compositeDisposable) {
                    override fun onData(it: List<ArticleEntity>) {
                        homeParamsHelper.articles = it
                        loadCategory()
                    }

                    override fun onError(apiThrowable: ApiException) {
                        viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }


    /**
     * First step of the chain: fetches banners, rebuilds the section list and then calls article.
     * When a member number is set, it first reads the stored user to see which role-gated sections
     * to add.
     */
    private fun banner() {
        ApiCreate.createService(HomeApi::class.java).getBannerList(BannerReq())
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<List<BannerEntity>>(compositeDisposable) {
                    override fun onData(it: List<BannerEntity>) {
                        // The toolbar is made visible as soon as banner data arrives, before the
                        // section list is rebuilt.
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility = View.VISIBLE
                        // A non-empty member number is taken as logged in; without one the fixed
                        // five sections are loaded directly.
                        if (BaseConfig.getMemberNo().isNotEmpty()) {
                            val usersService = UserService()
                            // Reads the locally stored user for this member number; article is
                            // called only from onNext, so the chain goes on only after this query
                            // emits.
                            usersService.queryUser(BaseConfig.getMemberNo(), object : LoggingObserver<List<LoginEntity>>(compositeDisposable) {
                                override fun onNext(t: List<LoginEntity>?) {
                                    dismissLoading()
                                    // No stored user gives the same five sections as a logged-out
                                    // visitor.
                                    if (t == null || t.isEmpty()) {
                                        homeAdapter.load(true, BannerVisitable(it))
                                        homeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                                        homeAdapter.load(false, SystemVisitable(homeParamsHelper))
                                        homeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                                        homeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                                    } else {
                                        if (t.isNotEmpty()) {
                                            val ti = t[0]
                                            var feedBack: MemberRoleApiEntity? = null
                                            // Scans the whole role list and keeps the last entry
                                            // whose roleCode matches; a null list leaves the
                                            // result null.
                                            ti.memberRoleApiDTOList?.forEach { it1 -> if (it1.roleCode == RoleEnum.SENIOR_FEEDBACK_STAFF.code) feedBack = it1 }
                                            var certificate: MemberRoleApiEntity? = null
                                            ti.memberRoleApiDTOList?.forEach { it1 -> if (it1.roleCode == RoleEnum.CERTIFICATE_EXCHANGE_ZONE.code) certificate = it1 }
                                            homeAdapter.load(true, BannerVisitable(it))
                                            homeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                                            homeAdapter.load(false, SystemVisitable(homeParamsHelper))
                                            // The certificate section is inserted between the
                                            // system and promotion sections only when the
                                            // certificate role was found, and the senior zone
                                            // section is appended last only with the feedback
                                            // role. With both roles the build has seven sections
                                            // instead of five.
                                            certificate?.let { homeAdapter.load(false, CertificateVisitable(homeParamsHelper)) }
                                            homeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                                            homeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                                            feedBack?.let { homeAdapter.load(false, SeniorZoneVisitable(homeParamsHelper)) }
                                        }
                                    }
                                    article()
                                }
                            })
                        } else {
                            homeAdapter.load(true, BannerVisitable(it))
                            homeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                            homeAdapter.load(false, SystemVisitable(homeParamsHelper))
                            homeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                            homeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                            article()
                        }
                    }

                    override fun onError(apiThrowable: ApiException) {
                        viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    /**
     * Fourth step: fetches categories and adds them as one classification section, then calls
     * loadPrefecture.
     */
    private fun loadCategory() {
        ApiCreate.createService(HomeApi::class.java).getCategoryList()
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<HomeCategoryEntityList>(compositeDisposable) {
                    override fun onData(it: HomeCategoryEntityList) {
                        // Copies into a new list so the extra entry is not added to the response
                        // object.
                        val listTemp = arrayListOf<HomeCategoryEntity>()
                        listTemp.addAll(it.list)
                        // Appends a placeholder cell with this fixed name; itemClick compares
                        // names against it to open ClassificationActivity, so the grid always has
                        // one more cell than the server sent, and an empty response still shows
                        // that single cell.
                        listTemp.add(HomeCategoryEntity(null, null, "", name = "查看更多"))
                        homeAdapter.load(false, ClassificationVisitable(listTemp))
                        loadPrefecture()
                    }

                    override fun onError(apiThrowable: ApiException) {
                        viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    /**
     * Runs only for a logged-in member, after loadPrefecture succeeds. It shows a dialog when the
     * senior tip reports something to receive, and the dialog's item listener opens
     * SeniorZoneActivity.
     */
    private fun checkSeniorGift() {
        if (BaseConfig.getMemberNo().isNotEmpty()) {
            ApiCreate.createService(ShopService::class.java).getSeniorTip(AuroraCodeReq())
                    .compose(ApiSchedulers.applySchedulers())
                    .subscribe(object : ResponseDataObserver<SeniorTipEntity>(compositeDisposable) {
                        override fun onData(it: SeniorTipEntity) {
                            // A null receiveNum counts as 0, so no dialog is shown.
                            if ((it.receiveNum ?: 0) > 0)
                                TipDialogFragment.Builder(activity!!, childFragmentManager).setPositiveText("系统提示").setTitle(it.promptOuterStr
                                        ?: "").setContent("稍后领取").setDetail("立即领取").setItemListener { navigateTo(SeniorZoneActivity::class.java) }.show()
                        }

                        // Left empty, so a failed tip request changes nothing on screen and does
                        // not trigger the error state the other steps post.
                        override fun onError(apiThrowable: ApiException) {

                        }
                    })
        }
    }

    /**
     * Last network step: stores the prefecture data the sections and itemClick read, redraws the
     * sections, then reveals the recommend pager and checks for the senior gift.
     */
    private fun loadPrefecture() {
        ApiCreate.createService(HomeApi::class.java).getPrefecture()
                .compose(ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<PrefectureEntity>(compositeDisposable) {
                    override fun onData(it: PrefectureEntity) {
                        // The same entity is stored as both firstPrefecture and secondPrefecture;
                        // itemClick reads only firstPrefecture.
                        homeParamsHelper.firstPrefecture = it
                        homeParamsHelper.secondPrefecture = it
                        homeParamsHelper.vouchersZone = it.vouchersExchangeZoneDTO
                        homeParamsHelper.certificateZone = it.exchangeEquityCertificateZoneDTO
                        homeParamsHelper.seniorRewardsZone = it.seniorMemberRewardsZoneDTO
                        // Rebinds six positions starting at 2 (positions 2 to 7) so sections
                        // holding homeParamsHelper redraw with the zones just stored; nothing is
                        // inserted or removed.
                        homeAdapter.notifyItemRangeChanged(2, 6)
                        refreshRecommend()
                        checkSeniorGift()
                    }

                    override fun onError(apiThrowable: ApiException) {
                        viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    /**
     * Shows the tab strip and pager again if a pull refresh or an error hid them, and turns
     * load-more back on. After a pull refresh it hands the finishing of the refresh indicator to
     * the current recommend page.
     */
    private fun refreshRecommend() {
        if (requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility == View.GONE) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setEnableLoadMore(true)
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.VISIBLE
            requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.VISIBLE
        }
        if (isPullRefresh) {
            isPullRefresh = false
            val otherFragment = pagerAdapter?.getItem(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).currentItem)
            // The cast holds because every pager item is created as HomeRecommendFragment2 in
            // initConfigure.
            val recommendFragment = otherFragment as HomeRecommendFragment2
            // A page without a context is not attached and cannot reload, so the refresh indicator
            // is finished at once instead of being left running.
            if (recommendFragment.context != null) {
                recommendFragment.setRefreshListener {
                    // A callback value of 0 also marks no more data, so load-more stops offering
                    // itself for that page; any other value only ends the refresh.
                    if (it == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setNoMoreData(true)
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
                    } else requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
                }
            } else requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
        }
    }

    /**
     * Single entry point used by initData, pull refresh and reload; it always restarts from the
     * banner step.
     */
    private fun request() {
        banner()
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        // Hides the recommend area and shows the adapter's loading state while the chain reruns;
        // refreshRecommend at the end of the chain reveals it again and, because of the flag,
        // finishes the indicator.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setOnRefreshListener {
            isPullRefresh = true//只要下拉刷新即为true
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.GONE
            requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.GONE
            homeAdapter.showLoading()
            request()
        }
        // Paging is delegated to the recommend page currently shown; a returned count of 0 ends
        // paging with no-more-data, and a detached page just ends the load-more indicator.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setOnLoadMoreListener {
            val otherFragment = pagerAdapter?.getItem(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).currentItem)
            val recommendFragment = otherFragment as HomeRecommendFragment2
            if (recommendFragment.context != null) {
                recommendFragment.loadMore {
                    if (it == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setNoMoreData(true)
                    } else requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishLoadMore()
                }
            } else requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishLoadMore()
        }
        // Scroll offset at which the recommend tab strip meets the bottom of the toolbar, computed
        // once on the first page change and then reused. For example, a strip top of 1200 and a
        // toolbar height of 150 give 1050.
        var convertY = 0
        requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Runs on each tab change: it re-measures the pager, resets paging state for the new
            // page and, if the user had scrolled past the tabs, brings the tabs back under the
            // toolbar.
            override fun onPageSelected(position: Int) {
                // Asks for a new layout so AutoHeightViewPager can resize to the newly selected
                // page's content height.
                requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).requestLayout()
                // Clears the previous page's no-more-data flag, since each recommend page pages on
                // its own.
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setNoMoreData(false)
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishLoadMore()
                if (convertY == 0) convertY = requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).top - requireView().findViewById<CompatToolbar>(R.id.ct_home).height
                // tabIndex holds the last scroll y. With convertY 1050 and y 1600, the view jumps
                // to the strip top (1200) and then smoothly scrolls to 1050, so the new page
                // starts with the tabs pinned under the toolbar.
                if (homeParamsHelper.tabIndex > convertY) {
                    requireView().findViewById<ObservableScrollView>(R.id.cnsv_home).scrollTo(0, requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).top)
                    requireView().findViewById<ObservableScrollView>(R.id.cnsv_home).smoothScrollTo(0, convertY)
                }
            }
        })
        // 渐变
        requireView().findViewById<ObservableScrollView>(R.id.cnsv_home).setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            // Every scroll updates the shared offset, toggles the floating tab strip and sets the
            // toolbar background alpha from y.
            override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                homeParamsHelper.tabIndex = y
                when {
                    // When scrolling toward larger y, the floating strip is shown once y reaches
                    // the convertY-style threshold. Because this branch wins whenever y grows, the
                    // hide branch below is checked only when y did not grow.
                    y - oldy > 0 -> {//上滑
                        if (y >= requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).top - requireView().findViewById<CompatToolbar>(R.id.ct_home).height) {
                            if (requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).visibility == View.GONE) {
                                requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).visibility = View.VISIBLE
                            }
                        }
                    }
                    y < requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).top - requireView().findViewById<CompatToolbar>(R.id.ct_home).height -> if (requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).visibility == View.VISIBLE) {
                        requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).visibility = View.GONE
                    }
                }
                when {
                    // Alpha follows y linearly up to 400 px. For y = 200, 255 * 200 / 400f =
                    // 127.5, which truncates to 127. At y 400 or more the toolbar is fully opaque,
                    // and at the top it goes back to 1.
                    y <= 0 -> {
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 1
                    }
                    y > 0 && y < 400f -> {
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = (255 * y / 400f).toInt()
                        if (requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility == View.GONE) {
                            requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 255
                        if (requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility == View.GONE) {
                            requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        // RxBinding click stream; the search screen opens on each emitted click.
        requireView().findViewById<AppCompatTextView>(R.id.et_search).clicks().subscribe {
            navigateTo(SearchActivity::class.java)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).clicks().subscribe {
            // Request code 100 is the one onActivityResult matches to apply the chosen city.
            navigateTo(CityActivity::class.java, 100)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_news).clicks().subscribe {
            // Login here is judged from the "MEMBER_NO" preference, while the load chain uses
            // BaseConfig.getMemberNo(). An empty value routes through the login screen with an
            // INTERCEPTOR extra, and a non-empty one opens the news screen.
            if (PreferenceUtil.getString(requireContext(), "MEMBER_NO", "").isEmpty()) {
                ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 6).navigation()
            } else {
                ARouter.getInstance().build("/centre/CentreNewsActivity").navigation()
            }
        }

    }

    /**
     * Dispatches clicks coming from inside adapter items by the clicked view's ID. position is the
     * index within that inner list (articles, categories, vouchers, certificates or zones).
     * Entries that read firstPrefecture do nothing until loadPrefecture has stored it.
     */
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.tv_system_information -> {
                val dataList = homeParamsHelper.articles
                // A null article list leaves the bundle ID null and skips navigation.
                val bundle = Bundle().apply { putString("ID", dataList?.get(position)?.id) }
                dataList?.let { navigateTo(SystemInformationDetail::class.java, bundle) }
            }
            R.id.iv_system_information -> navigateTo(SystemInformationActivity::class.java)
            R.id.tv_certificate_more -> {
                ARouter.getInstance().build("/shopcart/CertificateZoneActivity").navigation()
            }
            R.id.tv_voucher_more -> {
                ARouter.getInstance().build("/shopcart/VoucherActivity").navigation()
            }
            R.id.rl_today_will_select -> {//今日必选
                homeParamsHelper.firstPrefecture?.requiredTodayDTO?.let {
                    ARouter.getInstance().build("/shopcart/PromotionActiveActivity").withString("POSITION_TAG", it.positionTag).navigation()
                }
            }
            R.id.rl_member_preferential -> {
                homeParamsHelper.firstPrefecture?.memberDiscountDTO?.let {
                    ARouter.getInstance().build("/shopcart/PromotionActiveActivity").withString("POSITION_TAG", it.positionTag).navigation()
                }
            }
            R.id.iv_enter_gift -> {
                ARouter.getInstance().build("/shopcart/SeniorZoneActivity").navigation()
            }
            R.id.ll_advance_sale_zone -> {
                homeParamsHelper.firstPrefecture?.presaleZoneDTO?.let {
                    ARouter.getInstance().build("/shopcart/ActiveZoneActivity").withString("START_TIME", it.startTime).withString("END_TIME", it.endTime).navigation()
                }
            }
            R.id.atv_licence -> {
                navigateTo(WebActivity::class.java, Bundle().apply {
                    putString("TITLE", "营业执照相关证件许可")
                    putString("WEB_URL", "https://api.mall.example/api-front/h5/article/articleDetail.html?classCode=home_charter")
                })
            }
            // Acts only when list index 1 holds the classification section; otherwise the click is
            // ignored. The placeholder cell opens ClassificationActivity, one specific ID goes to
            // the HealthPrefeActivity route, and every other category opens SecondTypeActivity
            // with its name and ID.
            R.id.rv_classification -> {
                if (homeAdapter.list[1] is ClassificationVisitable) {
                    val data = homeAdapter.list[1] as ClassificationVisitable
                    val info = data.categories[position]
                    if (info.name == "查看更多") navigateTo(ClassificationActivity::class.java)
                    else {
                        if (info.id == "1182615444192956416") ARouter.getInstance().build("/shopcart/HealthPrefeActivity").navigation()
                        else navigateTo(SecondTypeActivity::class.java, Bundle().apply {
                            putString("TITLE", info.name)
                            putString("ID", info.id)
                        })
                    }
                }
            }
            R.id.ll_hot_push_goods -> {//热推商品
                homeParamsHelper.firstPrefecture?.hotRecommendProductDTO?.let {
                    navigateTo(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "热推商品")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            R.id.ll_good_new -> {//好货上新
                homeParamsHelper.firstPrefecture?.goodProductOnNewDTO?.let {
                    navigateTo(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "好货上新")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            R.id.ll_promotion_activity -> {//限时特卖
                homeParamsHelper.firstPrefecture?.limitedTimeSaleDTO?.let {
                    navigateTo(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "限时特卖")
                        putString("SUBJECT", it.zoneCode)
                    })
                }
            }
            // Finds the voucher section by scanning every visitable and reads the zone through
            // that section's own helper; one navigation is made per matching section, using
            // position in the zone's product list.
            R.id.rv_home_voucher -> {
                val visitables = homeAdapter.list

                for (i1 in 0 until visitables.size()) {
                    if (visitables[i1] is VoucherExchangeZoneVisitable) {
                        val homeType = visitables[i1] as VoucherExchangeZoneVisitable
                        val entity = homeType.paramsHelper.vouchersZone
                        entity?.let {
                            navigateTo(GoodsDetailActivity::class.java, Bundle().apply {
                                putString("ID", it.list?.get(position)?.productId)
                                putBoolean("HIDE_MENU", true)
                                putString("MEMBER_NO", BaseConfig.getMemberNo())
                                putString("CITY_ID", BaseConfig.getCity())
                                putString("PROVINCE_ID", BaseConfig.getProvinceId())
                            })
                        }
                    }

                }


            }
            // A null zone, a null list or a null entry at position leaves entity null, so nothing
            // opens.
            R.id.rv_home_certificate -> {
                val entity = homeParamsHelper.certificateZone?.list?.get(position)
                entity?.let {
                    navigateTo(GoodsDetailActivity::class.java, Bundle().apply {
                        putString("ID", it.productId)
                        putBoolean("HIDE_MENU", true)
                        putString("MEMBER_NO", BaseConfig.getMemberNo())
                        putString("CITY_ID", BaseConfig.getCity())
                        putString("PROVINCE_ID", BaseConfig.getProvinceId())
                    })
                }
            }
            R.id.ll_recommend_goods -> {//推荐商品
                homeParamsHelper.firstPrefecture?.recommendProductDTO?.let {
                    navigateTo(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "推荐商品")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            // Three zone codes each open the HealthPrefeActivity route with that code and return;
            // any other zone opens SimpleProductListActivity. If the zone list or its entry is
            // null, the extras are put as null.
            R.id.banner_advance -> {
                val shpping = homeParamsHelper.firstPrefecture
                val data = shpping?.zoneDTOList?.get(position)
                val zoneCode = data?.zoneCode
                if (zoneCode == ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode) {
                    ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode).navigation()
                    return
                }
                if (zoneCode == ZoneCodeEnum.HEAVEN_AND_EARTH.zoneCode) {
                    ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.HEAVEN_AND_EARTH.zoneCode).navigation()
                    return
                }
                if (zoneCode == ZoneCodeEnum.AURORA_COSMETIC.zoneCode) {
                    ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.AURORA_COSMETIC.zoneCode).navigation()
                    return
                }
                navigateTo(SimpleProductListActivity::class.java, Bundle().apply {
                    putString("ZONE_CODE", data?.zoneCode)
                    putString("TITLE", data?.name)
                })

            }
        }
    }


    /**
     * Recovery from the error state: it turns load-more back on, since the error observer disabled
     * it, and restarts the chain with the adapter showing loading.
     */
    override fun reload() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setEnableLoadMore(true)
        homeAdapter.showLoading()
        request()
    }

    /**
     * Releases the scroll view through its release call and removes the broadcast receiver, so a
     * later "LOGIN_IM" cannot trigger autoRefresh after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ObservableScrollView>(R.id.cnsv_home).release()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
    }

    /**
     * Only sends a banner command while the fragment is the user-visible page; bindLiveData turns
     * "pause" into stopping the banners and the flipper.
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            viewModel.postStopBanner("pause")
        }
    }

    /**
     * Counterpart of onPause: "resume" restarts banner autoplay and flipping, again only while
     * user-visible.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            viewModel.postStopBanner("resume")
        }
    }

    /**
     * Applies a city picked in CityActivity: it resets both tab strips to the first tab without
     * animation, reruns the chain through autoRefresh, scrolls to the section list and shows the
     * returned "City" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).setCurrentTab(0, false)
                requireView().findViewById<SlidingTabLayout>(R.id.stl_home_suspension).setCurrentTab(0, false)
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).autoRefresh()
                requireView().findViewById<ObservableScrollView>(R.id.cnsv_home).scrollTo(0, requireView().findViewById<RecyclerView>(R.id.crv_home).top)
                requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).text = data.getStringExtra("City")
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun bindLiveData() {
        // Shared by every step's onError: it hides the recommend area, disables load-more, ends
        // both indicators and shows the message in the adapter. A null message is shown as the
        // text "null" because of the string template.
        viewModel.errorLiveData.observe(this, Observer<String> {
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.GONE
            requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishLoadMore()
            homeAdapter.showError("$it")
        })

        // Shows the new city name and makes page 0 finish the pull-refresh indicator when it
        // reloads, marking no more data on a count of 0.
        viewModel.cityLiveData.observe(this, Observer<String> {
            requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).text = it
            ((pagerAdapter?.getItem(0)) as HomeRecommendFragment2).setRefreshListener {
                if (it == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setNoMoreData(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
                } else requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
            }
        })

        viewModel.bannerStateLiveData.observe(this, Observer<String> {
            // Needs at least three sections before touching the banners. It assumes RecyclerView
            // child 0 holds the top banner and child 2 holds the advance banner and flipper.
            if (homeAdapter.list.size() > 2) {
                println("----------->>>>>>>>>>>>>>>$it")
                // getChildAt counts only laid-out children, so when these sections are scrolled
                // off or differ, a lookup can be null or throw; the catch then drops the command
                // for this event.
                try {
                    val homeBanner = requireView().findViewById<RecyclerView>(R.id.crv_home).getChildAt(0)
                    val advanceBanner = requireView().findViewById<RecyclerView>(R.id.crv_home).getChildAt(2)
                    val banner = homeBanner.findViewById<Banner>(R.id.banner_home)
                    val bannerAdvance = advanceBanner.findViewById<Banner>(R.id.banner_advance)
                    val flipper = advanceBanner.findViewById<AdapterViewFlipper>(R.id.cvf_system_information)
                    when (it) {
                        "pause" -> {
                            banner.stopAutoPlay()
                            bannerAdvance.stopAutoPlay()
                            banner.releaseBanner()
                            bannerAdvance.releaseBanner()
                            flipper.showPrevious()
                            flipper.stopFlipping()
                        }
                        "resume" -> {
                            banner.startAutoPlay()
                            bannerAdvance.startAutoPlay()
                            flipper.startFlipping()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Tells the base fragment which ViewModel class to create for viewModel.
     */
    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }
}
