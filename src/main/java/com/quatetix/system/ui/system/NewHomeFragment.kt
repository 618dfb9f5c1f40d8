/*
 * Builds the home screen: a RecyclerView of home sections filled by a chain of network calls, and
 * under it a tabbed pager of recommendation fragments whose refresh and load-more are driven by
 * the outer SmartRefreshLayout. Loading runs in strict sequence: banner() loads the first rows,
 * then article(), category() and prefecture() follow, each started only from the previous call's
 * success, and prefecture() ends with recommend() and checkSeniorGift(). The section rows share
 * the one homeParamsHelper instance, so later calls fill its fields and rebind rows instead of
 * adding new ones. Any failure in the chain posts an error to the view model, whose reloadState
 * observer hides the pager and shows the failure row; reload() and pull-to-refresh restart the
 * chain from banner(). Row clicks arrive through itemClick(), and the fragment also reacts to a
 * local LOGIN_IM broadcast, a "Newest" EventBus string and the city picker result.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.adapter.LazyFragmentPagerAdapter
import app.api2.ConfigApi as CommonApi
import app.api2.HomeApi
import app.api2.ShopService
import app.base.log.AppBarState
import app.base.log.AppBarStateListener
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.LoginEntity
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
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.CommonResumeLazyLifecycleFragment
import app.home3.HomeViewModel
import app.util.PreferenceUtil
import com.quatetix.common.view.dialog.tip.TipDialogBuilder
import com.quatetix.common.widget.view.AutoHeightViewPager
import com.quatetix.common.widget.view.CompatToolbar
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
import app.home.list.HomeData as HomeParamsHelper
import app.home.list.HomeRecommendFragment as HomeRecommendFragment2
import app.home.list.HomeWrapper.BannerVisitable
import app.home.list.HomeWrapper.CertificateVisitable
import app.home.list.HomeWrapper.ClassificationVisitable
import app.home.list.HomeWrapper.PromotionActivityVisitable
import app.home.list.HomeWrapper.SeniorZoneVisitable
import app.home.list.HomeWrapper.SystemNoticeVisitable
import app.home.list.HomeWrapper.SystemVisitable
import app.home.list.HomeWrapper.VoucherExchangeZoneVisitable
import com.quatetix.system.ui.system.home.SecondTypeActivity
import com.quatetix.system.ui.system.information.SystemInformationActivity
import com.quatetix.system.ui.system.information.SystemInformationDetail
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.view.clicks
import com.ms.banner.Banner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

/**
 * The fragment is the ListCallback for the home rows: initConfigure passes it as the second
 * argument to Support, and itemClick then receives the clicked view and a position whose meaning
 * depends on the row.
 */
class NewHomeFragment : CommonResumeLazyLifecycleFragment<HomeViewModel>(), ListCallback {

    private lateinit var mSupport: Support
    private lateinit var mHomeAdapter: HomeAdapter
    /**
     * Shared mutable state for the section rows: the same instance goes into several visitables,
     * so filling its fields in article() and prefecture() changes what those rows show the next
     * time they are bound.
     */
    private val homeParamsHelper = HomeParamsHelper()
    private var pagerAdapter: LazyFragmentPagerAdapter? = null
    /**
     * One recommendation fragment per entry of recommendTitles, added once in initConfigure;
     * pagerAdapter wraps this same list, and onPageSelected indexes it by page position.
     */
    private var mFragments = ArrayList<Fragment>()
    /**
     * Set by the AppBarStateListener in injectListener; while it is true, onPageSelected does not
     * call initViewModel on the newly selected page.
     */
    private var isCollapsed = false//首页标题闭合
    var oldY = 0
    /**
     * Set only in onRefresh and cleared in recommend(), so only a pull-to-refresh (or autoRefresh)
     * refreshes the selected recommendation tab once the chain ends; the first load and reload()
     * leave it false.
     */
    private var isPullRefresh = false // 防止多次点击刷新发消息行为
    /**
     * Set on the first "Newest" event, so that event triggers checkSeniorGift at most once per
     * fragment instance; prefecture() still calls checkSeniorGift on every completed load.
     */
    var isPopSenior = false//是否弹过高级会员弹框

    companion object {
        const val TAG = "HomeFragment"
        fun newInstance(): NewHomeFragment {
            return NewHomeFragment()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_new_home
    }

    /**
     * Must run before the listeners and the first load: it creates mHomeAdapter and the pager
     * fragments that request(), recommend() and the listeners in injectListener rely on. The
     * receiver registered here is unregistered in onDestroyView.
     */
    override fun initConfigure(view: View) {
        context?.let { context ->
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("LOGIN_IM"))
        }
        // mutate() gives this toolbar its own drawable state, so changing its alpha does not
        // affect other views sharing the same drawable; alpha 1 out of 255 matches the offset-zero
        // case in onOffsetChanged.
        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 1
        mSupport = Support(SimpleImageLoad<String>(this), this)
        mHomeAdapter = HomeAdapter(mSupport)
        requireView().findViewById<RecyclerView>(R.id.crv_home).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mHomeAdapter
            // The list does not take part in nested scrolling, so scrolling is handled by the
            // surrounding coordinator content.
            isNestedScrollingEnabled = false
        }
        // ********************************* 优选为你推荐 **********************************
        requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).run {
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not recreate nearby recommendation fragments.
            offscreenPageLimit = 4
            // Fragments are added in title order, so mFragments[i], the pager page i and tab i all
            // refer to the same title; the index is also handed to each fragment.
            homeParamsHelper.recommendTitles.forEachIndexed { index, _ ->
                val recommendFragment = HomeRecommendFragment2.newInstance(homeParamsHelper.recommendTitles[index], index)
                mFragments.add(recommendFragment)
            }
            pagerAdapter = LazyFragmentPagerAdapter(childFragmentManager, mFragments, homeParamsHelper.recommendTitles)
            adapter = pagerAdapter
            // Has to come after the adapter is assigned, because the tab layout builds its tabs
            // from the pager's adapter titles.
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).setViewPager(this)
        }
    }

    /**
     * 获取Banners
     */
    private fun request() {
        // Only starts banner(); every later step of the load chain is started from the previous
        // step's success callback.
        banner()
    }

    /**
     * Fetches banners, then picks which section rows to load. With a store name set, it looks up
     * the stored user and adds the certificate and senior rows only for the matching roles. For
     * example, a user holding both roles gets banner, notice, system, certificate, promotion,
     * voucher and senior rows; a user with neither, or no user, gets banner, notice, system,
     * promotion and voucher. Other code reads fixed positions (rv_classification reads index 1,
     * stopBanner reads children 0 and 2), so changing this order affects them.
     */
    private fun banner() {
        ApiCreate.getIicService(HomeApi::class.java)
            .getBannerList(BannerReq())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<List<BannerEntity>>(compositeDisposable) {
                override fun onData(banners: List<BannerEntity>) {
                    // The toolbar is made visible only once banners have arrived.
                    requireView().findViewById<CompatToolbar>(R.id.ct_home).visibility = View.VISIBLE
                    if (BaseConfig.storeName.isNotEmpty()) {
                        // The user lookup is asynchronous, so article() is called from inside
                        // onNext, after the rows have been loaded, rather than after this call
                        // returns.
                        UserService().queryUser(BaseConfig.storeName, object : LoggingObserver<List<LoginEntity>>(compositeDisposable) {
                            override fun onNext(loginEntityList: List<LoginEntity>?) {
                                hideLoading()
                                if (!loginEntityList.isNullOrEmpty()) {
                                    // Only the first stored record is used; its role list decides
                                    // the optional rows.
                                    val entity = loginEntityList!![0]
                                    val memberRoleApiDTOList = entity.memberRoleApiDTOList
                                    // Roles are matched by code; a null role list leaves both
                                    // items null, so neither optional row is added.
                                    val seniorItem = memberRoleApiDTOList?.firstOrNull { it.roleCode == RoleEnum.SENIOR_FEEDBACK_STAFF.code }
                                    val certificateItem = memberRoleApiDTOList?.firstOrNull { it.roleCode == RoleEnum.CERTIFICATE_EXCHANGE_ZONE.code }
                                    // The banner row is the only load call that passes true; all
                                    // following rows pass false.
                                    mHomeAdapter.load(true, BannerVisitable(banners))
                                    mHomeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                                    mHomeAdapter.load(false, SystemVisitable(homeParamsHelper))
                                    if (certificateItem != null) {
                                        mHomeAdapter.load(false, CertificateVisitable(homeParamsHelper))
                                    }
                                    mHomeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                                    mHomeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                                    if (seniorItem != null) {
                                        mHomeAdapter.load(false, SeniorZoneVisitable(homeParamsHelper))
                                    }
                                } else {
                                    mHomeAdapter.load(true, BannerVisitable(banners))
                                    mHomeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                                    mHomeAdapter.load(false, SystemVisitable(homeParamsHelper))
                                    mHomeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                                    mHomeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                                }
                                article()
                            }
                        })
                    } else {
                        mHomeAdapter.load(true, BannerVisitable(banners))
                        mHomeAdapter.load(false, SystemNoticeVisitable(homeParamsHelper))
                        mHomeAdapter.load(false, SystemVisitable(homeParamsHelper))
                        mHomeAdapter.load(false, PromotionActivityVisitable(homeParamsHelper))
                        mHomeAdapter.load(false, VoucherExchangeZoneVisitable(homeParamsHelper))
                        article()
                    }

                }

                // The chain stops here: article(), category() and prefecture() do not run, and
                // reloadState shows the message in the failure row.
                override fun onFailure(apiThrowable: ApiException) {
                    viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 加载文章列表
     */
    private fun article() {
        // Stores the home_hot article list in the shared helper for the notice row and for the
        // tv_system_information click lookup, then continues with category(). A failure posts to
        // reloadState like the other steps.
        ApiCreate.getIicService(CommonApi::class.java)
            .getArticleList(ArticleReq("home_hot"))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<List<ArticleEntity>>(compositeDisposable) {
                override fun onData(articles: List<ArticleEntity>) {
                    // Assigned before category() runs, so the already loaded notice row sees the
                    // articles when it is next bound.
                    homeParamsHelper.articles = articles
                    category()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 加载产品分类
     */
    private fun category() {
        // Loads the product categories and appends one extra entry with an empty id, which
        // itemClick recognises by its name to open ClassificationActivity. For example, seven
        // categories from the server become eight entries, and tapping position 7 opens the
        // classification screen.
        ApiCreate.getIicService(HomeApi::class.java)
            .getHomeProductSortList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<HomeCategoryEntityList>(compositeDisposable) {
                override fun onData(products: HomeCategoryEntityList) {
                    // Copied into a mutable list so the extra entry can be appended without
                    // changing the response object.
                    val categories = products.list.toMutableList()
                    categories.add(HomeCategoryEntity(id = "", name = "查看更多"))
                    // The classification row is added after the rows loaded in banner(), and then
                    // prefecture() is started.
                    mHomeAdapter.load(false, ClassificationVisitable(categories))
                    prefecture()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * Runs only when a store name is set. It queries the pending senior gift count and shows a tip
     * dialog whose item opens SeniorZoneActivity. It is called after each completed load chain and
     * once from the "Newest" event.
     */
    private fun checkSeniorGift() {
        if (BaseConfig.storeName.isNotEmpty()) {
            ApiCreate.getIicService(ShopService::class.java)
                .queryReceivePrompt(AuroraCodeReq())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<SeniorTipEntity>(compositeDisposable) {
                    override fun onData(t: SeniorTipEntity) {
                        // A null count is treated as 0, so no dialog appears; a count of 2, for
                        // example, shows the dialog.
                        val num = t.receiveNum ?: 0
                        if (num > 0) {
                            TipDialogBuilder(activity!!, childFragmentManager)
                                .setPositiveText("系统提示")
                                .setTitle(t.promptOuterStr ?: "")
                                .setContent("稍后领取")
                                .setDetail("立即领取")
                                .setItemListener {
                                    openActivity(SeniorZoneActivity::class.java)
                                }.show()

                        }
                    }

                    // Failures are ignored: nothing is posted to reloadState, so a failed gift
                    // check never replaces the home list with the failure row.
                    override fun onFailure(apiThrowable: ApiException) {

                    }

                })
        }
    }

    /**
     * 加载所有专区
     */
    private fun prefecture() {
        // Writes the zone data into the shared helper: the same PrefectureEntity goes into both
        // firstPrefecture and secondPrefecture, and the voucher, certificate and senior
        // sub-objects get their own fields. Rows already in the adapter then re-read the helper
        // when rebound.
        ApiCreate.getIicService(HomeApi::class.java)
            .getIndexZoneAndPosition()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<PrefectureEntity>(compositeDisposable) {
                override fun onData(prefectures: PrefectureEntity) {
                    homeParamsHelper.firstPrefecture = prefectures
                    homeParamsHelper.secondPrefecture = prefectures
                    homeParamsHelper.vouchersZone = prefectures.vouchersExchangeZoneDTO
                    homeParamsHelper.certificateZone = prefectures.exchangeEquityCertificateZoneDTO
                    homeParamsHelper.seniorRewardsZone = prefectures.seniorMemberRewardsZoneDTO
                    // Rebinds adapter positions 2 through 7 (start 2, count 6), so the rows loaded
                    // earlier show the zone data that has just been filled in.
                    mHomeAdapter.notifyItemRangeChanged(2, 6)
                    // Both follow-up calls start only after a successful zone load; recommend()
                    // shows the pager again and checkSeniorGift may show the gift dialog.
                    recommend()
                    checkSeniorGift()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    viewModel.postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                }
            })
    }

    /**
     * 更新通告与优选推荐
     */
    private fun recommend() {
        // The tabs and pager are hidden by onRefresh and by the reloadState observer; reaching
        // this point means the chain succeeded, so they are shown again and load-more is
        // re-enabled.
        if (requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility == View.GONE) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setEnableLoadMore(true)
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.VISIBLE
            requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.VISIBLE
        }
        // The flag is cleared before the tab refresh starts, so a later chain completion without a
        // new pull does not refresh the tab again.
        if (isPullRefresh) {
            isPullRefresh = false
            val adapter = pagerAdapter
            // The fragment for the currently selected page is taken, so after a pull only the
            // visible tab reloads its list.
            val item = adapter?.getItem(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).currentItem) as HomeRecommendFragment2
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).run {
                // The selected tab's fragment may not be attached yet. Without a context the tab
                // is not refreshed and only finishRefresh() is called.
                if (item.context != null) {
                    // The callback's int decides paging: 0 marks no more data before finishing the
                    // refresh, any other value just finishes it. For example, a callback value of
                    // 10 leaves load-more available.
                    item.refresh {
                        if (it != 0) {
                            finishRefresh()
                        } else {
                            setNoMoreData(true)
                            finishRefresh()
                        }
                    }
                } else {
                    finishRefresh()
                }
            }
        }
    }

    /**
     * Re-enables load-more, which the reloadState observer turns off, shows the adapter's loading
     * state and restarts the chain. isPullRefresh is not set, so the recommendation tab is not
     * refreshed at the end.
     */
    override fun reload() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setEnableLoadMore(true)
        mHomeAdapter.showLoading()
        request()
    }


    /**
     * 接收并处理点击事件
     *
     * @param view     点击视图
     * @param position 点击位置
     */
    override fun itemClick(view: View, position: Int) {
        // Dispatches on the clicked view id. Each zone entry reads data that prefecture() fills
        // in, so taps before that call has succeeded find null and open nothing.
        when (view.id) {
            R.id.atv_licence -> {
                openActivity(WebActivity::class.java, Bundle().apply {
                    putString("TITLE", "营业执照相关证件许可")
                    putString("WEB_URL", "https://api.shop.example/iic-api-front/h5/article/articleDetail.html?classCode=home_charter")
                })
            }
            R.id.iv_system_information -> {
                openActivity(SystemInformationActivity::class.java)
            }
            //跳转公司通知详情
            R.id.tv_system_information -> {
                // Here position indexes the article list stored by article(); while it is null
                // nothing opens.
                val item = homeParamsHelper.articles?.get(position)
                item?.let {
                    openActivity(SystemInformationDetail::class.java, Bundle().apply {
                        putString("ID", it.id)
                    })
                }
            }
            //获取推荐商品
            R.id.ll_recommend_goods -> {
                // Recommended, hot and new-product entries open ProductListActivity with the same
                // SORT_SUBJECT and differ only in title and POSITION_TAG; the limited-time sale
                // entry passes the zone code as SUBJECT instead.
                val prefectureEntity = homeParamsHelper.firstPrefecture
                val commodityListBean = prefectureEntity?.recommendProductDTO
                commodityListBean?.let {
                    openActivity(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "推荐商品")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            //跳转限时特卖
            R.id.ll_promotion_activity -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                val panicBuyingActivitiesDTO = prefectureEntity?.limitedTimeSaleDTO
                panicBuyingActivitiesDTO?.let {
                    openActivity(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "限时特卖")
                        putString("SUBJECT", it.zoneCode)
                    })
                }
            }
            //获取热推商品
            R.id.ll_hot_push_goods -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                val hotRecommendProductDTO = prefectureEntity?.hotRecommendProductDTO
                hotRecommendProductDTO?.let {
                    openActivity(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "热推商品")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            //跳转预售专区
            R.id.ll_advance_sale_zone -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                prefectureEntity?.presaleZoneDTO?.let {
                    // The presale zone is opened by route, passing the zone's start and end times
                    // as extras.
                    ARouter.getInstance().build("/shopcart/ActiveZoneActivity").withString("START_TIME", it.startTime).withString("END_TIME", it.endTime).navigation()
                }
            }
            //跳转今日必选
            R.id.rl_today_will_select -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                prefectureEntity?.requiredTodayDTO?.let {
                    // Today-required and member-discount entries use the same route and differ
                    // only in the POSITION_TAG they pass.
                    ARouter.getInstance().build("/shopcart/PromotionActiveActivity").withString("POSITION_TAG", it.positionTag).navigation()
                }
            }
            //跳转会员优惠
            R.id.rl_member_preferential -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                prefectureEntity?.memberDiscountDTO?.let {
                    ARouter.getInstance().build("/shopcart/PromotionActiveActivity").withString("POSITION_TAG", it.positionTag).navigation()
                }
            }
            //跳转好货上新
            R.id.ll_good_new -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                prefectureEntity?.goodProductOnNewDTO?.let {
                    openActivity(ProductListActivity::class.java, Bundle().apply {
                        putString("TITLE", "好货上新")
                        putString("SORT_SUBJECT", "Z0001")
                        putString("POSITION_TAG", it.positionTag)
                    })
                }
            }
            //点击充值
            R.id.tv_voucher_more -> {
                ARouter.getInstance().build("/shopcart/VoucherActivity")
                    .navigation()
            }
            //点击进入高级回馈
            R.id.iv_enter_gift -> {
                ARouter.getInstance().build("/shopcart/SeniorZoneActivity").navigation()
            }
            R.id.tv_certificate_more -> {
                ARouter.getInstance().build("/shopcart/CertificateZoneActivity").navigation()
            }
            R.id.rv_home_certificate -> {
                // Here position indexes the certificate zone list; the product detail opens with
                // the menu hidden and the store name, city and avatar values from BaseConfig as
                // extras.
                homeParamsHelper.certificateZone?.list?.get(position)?.let {
                    val bundle = Bundle()
                    bundle.putString("ID", it.productId)
                    bundle.putBoolean("HIDE_MENU", true)
                    bundle.putString("MEMBER_NO", BaseConfig.storeName)
                    bundle.putString("CITY_ID", BaseConfig.city)
                    bundle.putString("PROVINCE_ID", BaseConfig.avatar)
                    openActivity(GoodsDetailActivity::class.java, bundle)
                }
            }

            //专享充值
            R.id.rv_home_voucher -> {
                // Scans every adapter row and, for each voucher row found, opens the product at
                // position in the vouchersZone of that row's helper; the loop does not stop at the
                // first match.
                val visitables = mHomeAdapter.list
                for (i in 0 until visitables.size()) {
                    if (visitables.get(i) is VoucherExchangeZoneVisitable) {
                        val item = visitables.get(i) as VoucherExchangeZoneVisitable
                        val helper = item.paramsHelper
                        val voucherExchange = helper.vouchersZone
                        voucherExchange?.let {
                            val productId = it.list?.get(position)?.productId
                            val bundle = Bundle()
                            bundle.putString("ID", productId)
                            bundle.putBoolean("HIDE_MENU", true)
                            bundle.putString("MEMBER_NO", BaseConfig.storeName)
                            bundle.putString("CITY_ID", BaseConfig.city)
                            bundle.putString("PROVINCE_ID", BaseConfig.avatar)
                            openActivity(GoodsDetailActivity::class.java, bundle)
                        }
                    }
                }
            }
            R.id.banner_advance -> {
                val prefectureEntity = homeParamsHelper.firstPrefecture
                // Here position indexes the zone list. Three zone codes open the same route, each
                // passing its own code; any other code, including null when no list has loaded,
                // opens SimpleProductListActivity with the zone's code and name.
                val zoneCode = prefectureEntity?.zoneDTOList?.get(position)
                val code = zoneCode?.zoneCode
                when(code){
                    ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode->{
                        ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.DEPARTMENT_HEALTH_PREFERENCE.zoneCode).navigation()
                    }
                    ZoneCodeEnum.HEAVEN_AND_EARTH.zoneCode->{
                        ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.HEAVEN_AND_EARTH.zoneCode).navigation()
                    }
                    ZoneCodeEnum.AURORA_COSMETIC.zoneCode->{
                        ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", ZoneCodeEnum.AURORA_COSMETIC.zoneCode).navigation()
                    }
                    else->{
                        val bundle = Bundle()
                        bundle.putString("ZONE_CODE", zoneCode?.zoneCode)
                        bundle.putString("TITLE", zoneCode?.name)
                        openActivity(SimpleProductListActivity::class.java, bundle)
                    }
                }
            }
            R.id.rv_classification -> {
                // Expects the classification row at adapter index 1; if another row is there the
                // tap is ignored.
                val visitable = mHomeAdapter.list.get(1)
                if (visitable is ClassificationVisitable) {
                    val categoryEntity = visitable.categories[position]
                    // The extra entry added in category() is detected by its name before any id
                    // check; its id is empty.
                    if (categoryEntity.name == "查看更多") {
                        openActivity(ClassificationActivity::class.java)
                    } else if (categoryEntity.id == "1182615444192956416") {
                        ARouter.getInstance().build("/shopcart/HealthPrefeActivity").navigation()
                    } else {
                        openActivity(SecondTypeActivity::class.java, Bundle().apply {
                            putString("TITLE", categoryEntity.name)
                            putString("ID", categoryEntity.id)
                        })
                    }
                }
            }
        }

    }

    /**
     * A LOGIN_IM local broadcast triggers autoRefresh, which runs the onRefresh listener and so
     * sets isPullRefresh and restarts the whole chain. The receiver is registered in initConfigure
     * and unregistered in onDestroyView.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "LOGIN_IM" -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).autoRefresh()
                    }
                    else -> Unit
                }
            }
        }
    }


    /**
     * Tells the base class which view model type to create; viewModel carries the error, city and
     * banner-control signals observed in bindLiveData.
     */
    override fun providerVMClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration here is paired with unregistering in onDestroyView, so eventBus only
        // receives String events while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the CityActivity launch in injectListener. Selecting tab 0
        // comes before autoRefresh, so recommend() reads currentItem 0 and refreshes the first
        // tab; the view then scrolls to the list's top and shows the returned "City" extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            data?.let {
                requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).setCurrentTab(0, false)
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).autoRefresh()
                requireView().findViewById<CoordinatorLayout>(R.id.cnsv_home).scrollTo(0, requireView().findViewById<RecyclerView>(R.id.crv_home).top)
                requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).text = it.getStringExtra("City")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters what initConfigure and onActivityCreated registered, so neither EventBus nor
        // the LOGIN_IM broadcast reaches the fragment after its view is gone.
        EventBus.getDefault().unregister(this)
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only posted while the fragment is visible to the user; the stopBanner observer stops and
        // releases the banners and the notice flipper.
        if (userVisibleHint) {
            viewModel.postStopBanner("pause")
        }
    }

    override fun onResume() {
        super.onResume()
        // The "resume" signal restarts banner auto-play and notice flipping through the same
        // stopBanner observer.
        if (userVisibleHint) {
            viewModel.postStopBanner("resume")
        }
    }

    @SuppressLint("CheckResult")
    override fun bindLiveData() {
        // Failure path for the load chain: hides the tabs and pager, disables load-more, ends both
        // refresh indicators and shows the posted message in the adapter's failure row.
        viewModel.reloadState.observe(this, Observer {
            requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.GONE
            requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).run {
                setEnableLoadMore(false)
                finishRefresh()
                finishLoadMore()
            }
            mHomeAdapter.setLoadFail("$it")
        })
        // A new city updates the label and refreshes the first recommendation fragment (index 0),
        // whatever tab is selected; a 0 callback value marks no more data, as in recommend().
        viewModel.locationCity.observe(this, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).text = it
            val adapter = pagerAdapter
            val item = adapter?.getItem(0) as HomeRecommendFragment2
            item.refresh {
                if (it != 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setNoMoreData(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).finishRefresh()
                }
            }
        })
        // Acts only when the adapter holds more than two rows. getChildAt counts attached child
        // views rather than adapter positions, so after scrolling the children at 0 and 2 may be
        // other rows; a failed lookup then throws, the empty catch swallows it, and playback is
        // left as it was.
        viewModel.stopBanner.observe(this, Observer {
            if (mHomeAdapter.list.size() > 2) {
                println("----------->>>>>>>>>>>>>>>$it")
                try {
                    val view = requireView().findViewById<RecyclerView>(R.id.crv_home).getChildAt(0)
                    val view_priority = requireView().findViewById<RecyclerView>(R.id.crv_home).getChildAt(2)
                    val banner = view.findViewById<Banner>(R.id.banner_home)
                    val banner_advance = view_priority.findViewById<Banner>(R.id.banner_advance)
                    val cvf_system_information = view_priority.findViewById<AdapterViewFlipper>(R.id.cvf_system_information)
                    when (it) {
                        "resume" -> {
                            banner.startAutoPlay()
                            banner_advance.startAutoPlay()
                            cvf_system_information.startFlipping()
                        }
                        "pause" -> {
                            banner.stopAutoPlay()
                            banner_advance.stopAutoPlay()
                            banner.releaseBanner()
                            banner_advance.releaseBanner()
                            cvf_system_information.run {
                                showPrevious()
                                stopFlipping()
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        })
    }


    @SuppressLint("CheckResult")
    override fun injectListener() {
        // Posted so it runs after layout, when the coordinator has resolved the app bar's behavior
        // that the cast expects; the callback lets the app bar be dragged directly.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).post {
            ((requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }

        // A pull sets isPullRefresh, hides the tabs and pager until recommend() shows them again,
        // shows the loading row and restarts the whole chain.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isPullRefresh = true
                requireView().findViewById<SlidingTabLayout>(R.id.stl_home_recommend).visibility = View.GONE
                requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).visibility = View.GONE
                mHomeAdapter.showLoading()
                request()
            }
        })
        // Load-more is delegated to the selected tab's fragment; a fragment without a context just
        // finishes, and a 0 callback value also marks no more data.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                val srl = requireView().findViewById<SmartRefreshLayout>(R.id.srl_home)
                val adapter = pagerAdapter
                val item = adapter?.getItem(requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).currentItem) as HomeRecommendFragment2
                if (item.context != null) {
                    item.loadMore {
                        if (it != 0) {
                            srl.finishLoadMore()
                        } else {
                            srl.finishLoadMore()
                            srl.setNoMoreData(true)
                        }
                    }
                } else {
                    srl.finishLoadMore()
                }
            }
        })
        requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each tab pages independently, so selecting one lets the pager lay out again and
            // clears the no-more-data state left by the previous tab.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<AutoHeightViewPager>(R.id.cvp_home_recommend).requestLayout()
                requireView().findViewById<SmartRefreshLayout>(R.id.srl_home).run {
                    setNoMoreData(false)
                    finishLoadMore()
                }
                if (!isCollapsed) {
                    (mFragments[position] as HomeRecommendFragment2).initViewModel()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {

                when {
                    // The toolbar fades in over the first 400 pixels of collapse: offset 0 gives
                    // alpha 1, offset -200 gives 200 * 255 / 400 = 127.5, stored as 127, and 400
                    // or more gives 255.
                    Math.abs(offset) <= 0 -> {
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 1
                    }
                    Math.abs(offset) > 0 && Math.abs(offset) < 400f -> {
                        val alpha = (Math.abs(offset) * 255 / 400f).toInt()
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = alpha
                    }
                    else -> {
                        requireView().findViewById<CompatToolbar>(R.id.ct_home).background.mutate().alpha = 255
                    }
                }
                //标题栏
                homeParamsHelper.tabIndex = Math.abs(offset)
            }
        })
        // A second offset listener that only tracks whether the app bar is fully collapsed, for
        // the onPageSelected check.
        AppBarStateListener { state ->
            when (state) {
                AppBarState.COLLAPSED -> {
                    isCollapsed = true
                }
                else -> {
                    isCollapsed = false
                }
            }
        }.also { requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(it) }
        // The click subscriptions are not stored or disposed here, which is why the method
        // suppresses CheckResult.
        requireView().findViewById<AppCompatTextView>(R.id.et_search).clicks().subscribe {
            openActivity(SearchActivity::class.java)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_select_city).clicks().subscribe {
            // Request code 100 is what onActivityResult checks for the returned city.
            openActivity(CityActivity::class.java, 100)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_news).clicks().subscribe {
            // An empty or missing MEMBER_NO preference sends the user to the login route with
            // INTERCEPTOR 6; otherwise the news screen opens.
            if (PreferenceUtil.getString(requireContext(), "MEMBER_NO", "").isNullOrEmpty()) {
                ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 6).navigation()
            } else {
                ARouter.getInstance().build("/centre/CentreNewsActivity").navigation()
            }
        }

    }

    /**
     * Only the "Newest" string acts: the first one sets isPopSenior and runs checkSeniorGift,
     * later ones return at once, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: String) {
        when (event) {
            "Newest" -> {
                if (isPopSenior) {
                    return
                }
                isPopSenior = true
                checkSeniorGift()
            }
        }
    }

    /**
     * First load: starts the same chain as reload() but without showing the loading row or
     * re-enabling load-more.
     */
    override fun initData() {
        request()
    }
}
