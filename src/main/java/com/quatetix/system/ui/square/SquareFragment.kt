/*
 * Shows a collapsing header with an auto-playing banner and a toolbar that fades from transparent
 * to the primary color as the app bar collapses, above tabbed pages that are built only after the
 * member's roles are fetched. initConfigure registers a local broadcast receiver and wires the app
 * bar and banner. initData then requests the member, sets roleCode and the IS_SERVER preference,
 * and builds one routed tab fragment per title string. roleCode is shared state: onClick reads it
 * to gate commodity contracts, and the receiver rewrites it from the stored preference.
 */
package com.quatetix.system.ui.square

import android.animation.ArgbEvaluator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import app.common.adapter.BehaviorFragmentPagerAdapter
import app.api2.MemberApi
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.entity.square.MemberRoleEntity
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.CommonResumeLazyLifecycleFragment
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.common.widget.view.CompatToolbar
import com.quatetix.system.R
import app.home3.HomeViewModel
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.ms.banner.Banner
import kotlin.math.abs
import com.ms.banner.holder.BannerViewHolder

class SquareFragment : CommonResumeLazyLifecycleFragment<HomeViewModel>(), View.OnClickListener {

    companion object {
        const val TAG = "SquareFragment"
        fun newInstance() = SquareFragment()
    }

    /**
     * Assigned in initConfigure before the banner pages are set; ImageBannerViewHolder reads its
     * imageLoad to draw each page.
     */
    private lateinit var mSupport: Support

    //R00005服务供应商/R00000普通用户
    var roleCode = ""

    override fun setLayoutId(): Int = R.layout.square_fragment

    override fun providerVMClass() = HomeViewModel::class.java

    /**
     * This registration is paired with the unregister in onDestroyView, so each view lifetime adds
     * exactly one receiver.
     */
    override fun initConfigure(view: View) {
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter().apply {
                this.addAction("REFRESH_USERINFO")
            })
        val agrbEvaluator = ArgbEvaluator()
        view.findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {

                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // total is the collapsed fraction: with totalScrollRange 400 and
                    // verticalOffset -300, total is 0.75, and since 300 exceeds 200 the toolbar
                    // gets the color 75% of the way from transparent to colorPrimary.
                    val seekBar = abs(verticalOffset * 1.0f)
                    val total = seekBar / appBarLayout.totalScrollRange
                    // Below half collapse the toolbar is transparent and the search icon is
                    // hidden; at exactly half neither branch runs, so the toolbar keeps whatever
                    // color it had.
                    if (abs(verticalOffset) < appBarLayout.totalScrollRange / 2) {
                        view.findViewById<CompatToolbar>(R.id.tool_bar)
                            .setBackgroundColor(Color.TRANSPARENT)
                        view.findViewById<AppCompatImageView>(R.id.tab_search).visibility =
                            View.GONE
                    } else if (abs(verticalOffset) > appBarLayout.totalScrollRange / 2) {
                        val evaluate = agrbEvaluator.evaluate(
                            total,
                            Color.TRANSPARENT,
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorPrimary
                            )
                        ) as Int
                        view.findViewById<CompatToolbar>(R.id.tool_bar)
                            .setBackgroundColor(evaluate)
                        // The search icon appears only when fully collapsed, and it stays visible
                        // until the offset drops back below half.
                        if (abs(verticalOffset) == appBarLayout.totalScrollRange)
                            view.findViewById<AppCompatImageView>(R.id.tab_search).visibility =
                                View.VISIBLE
                    }
                }
            }
        )
        //banner
        val simpleImageLoad = SimpleImageLoad<String>(this)
        mSupport = Support(simpleImageLoad, SupportCallback())

        // The banner gets a single page, the ic_banner drawable addressed as a resource URI string
        // for the image loader.
        val bannerImages = arrayListOf<String>()
        bannerImages.add(getResourcesUri(R.drawable.ic_banner))
        view.findViewById<Banner>(R.id.banner_square).setAutoPlay(true)
            .setPages(bannerImages, ImageBannerViewHolder(mSupport)).start().setBannerStyle(1)
    }

    /**
     * roleCode stays empty until this response arrives, so commodity-contract taps before then are
     * refused.
     */
    override fun initData() {
        ApiCreate.createService(MemberApi::class.java)
            .getMemberByMemberNo(MemberReq())
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<MemberRoleEntity>(this.requestOwner()) {
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.show(apiThrowable.message ?: "")
                }

                override fun onData(data: MemberRoleEntity) {
                    // A null role list and a list without an R00005 entry both fall through to the
                    // ordinary-user branch.
                    val entity = data.memberRoleApiDTOList?.firstOrNull {
                        it.roleCode == "R00005"
                    }
                    if (entity == null) {
                        //是普通用户
                        roleCode = "R00000"
                        PreferenceUtil.putBoolean(
                            requireContext(),
                            "IS_SERVER",
                            false
                        )
                    } else {
                        //是服务供应商
                        roleCode = "R00005"
                        PreferenceUtil.putBoolean(
                            requireContext(),
                            "IS_SERVER",
                            true
                        )
                    }
                    val listFragment = arrayListOf<Fragment>()
                    val stringArray = resources.getStringArray(R.array.square_title)
                    // Each title index becomes the tabType of its page, so page order matches the
                    // square_title array order.
                    for (tab in stringArray.indices) {
                        val fragment = ARouter.getInstance()
                            .build("/square/ui/fragment/SquareTabFragment")
                            .withInt("tabType", tab)
                            .withString("roleCode", roleCode).navigation() ?: return
                        listFragment.add(fragment as Fragment)
                    }
                    view!!.findViewById<ViewPager>(R.id.view_pager)
                        .adapter = BehaviorFragmentPagerAdapter(
                        childFragmentManager,
                        listFragment
                    )
                    // Setting the limit to the page count keeps every tab fragment alive rather
                    // than recreating it on swipe.
                    view!!.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit =
                        listFragment.size
                    // The tab strip reuses the same title array, so its tab count equals the
                    // number of pager pages.
                    view!!.findViewById<SlidingTabLayout>(R.id.tab_layout)
                        .setViewPager(
                            view!!.findViewById<ViewPager>(
                                R.id.view_pager
                            ), stringArray
                        )
                }
            })

    }

    override fun bindLiveData() {
        view!!.findViewById<AppCompatTextView>(R.id.commodity_contract)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.common_contract)
            .setOnClickListener(this)
        view!!.findViewById<CardView>(R.id.search_layout).setOnClickListener(this)
        view!!.findViewById<AppCompatImageView>(R.id.tab_search)
            .setOnClickListener(this)

        // The view model's stopBanner signal drives banner playback; any value other than the two
        // handled strings is ignored.
        viewModel.stopBanner.observe(this, Observer { status ->
            println("--------------SquareFragment->>>>$status")
            when (status) {
                "square_resume" -> {
                    resume()
                }
                "square_pause" -> {
                    pause()
                }
            }
        })
    }

    override fun injectListener() = Unit

    /**
     * Every navigation branch calls pause first, stopping and releasing the banner before another
     * screen opens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.commodity_contract -> {//商品合同
                // Only a supplier role may open commodity contracts; any other roleCode, including
                // the empty initial one, gets a toast instead.
                if (roleCode == "R00005") {
                    pause()
                    ARouter.getInstance()
                        .build("/square/ui/activity/SquareListActivity")
                        .withInt("typeInfo", 1)
                        .withString("Title", getString(R.string.goods_infos_contract))
                        .navigation()
                } else ToastHelper.show("暂无权限")
            }
            R.id.common_contract -> {//通用合同
                // General contracts open for any role, including before the role is known.
                pause()
                ARouter.getInstance()
                    .build("/square/ui/activity/SquareListActivity")
                    .withInt("typeInfo", 0)
                    .withString("Title", getString(R.string.general_infos_contract))
                    .navigation()
            }
            R.id.search_layout, R.id.tab_search -> {//搜索
                pause()
                ARouter.getInstance()
                    .build("/square/ui/activity/SquareSearchActivity")
                    .navigation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts banner auto-play each time the fragment returns to the foreground, undoing a
        // pause from navigation.
        resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    private fun resume() {
        view!!.findViewById<Banner>(R.id.banner_square).startAutoPlay()
    }

    /**
     * releaseBanner runs in addition to stopping auto-play; resume only calls startAutoPlay
     * afterwards.
     */
    private fun pause() {
        view!!.findViewById<Banner>(R.id.banner_square).stopAutoPlay()
        view!!.findViewById<Banner>(R.id.banner_square).releaseBanner()
    }

    private fun getResourcesUri(@DrawableRes id: Int): String {
        val resources = resources
        return "android.resource://" + resources.getResourcePackageName(id) + "/" + resources.getResourceTypeName(
            id
        ) + "/" + resources.getResourceEntryName(id)
    }

    /**
     * createView inflates item_image and keeps its iv_banner in img; onBind loads the page's URI
     * string into img through the shared loader.
     */
    class ImageBannerViewHolder(var support: Support) :
        BannerViewHolder<String> {
        lateinit var img: ImageView
        override fun createView(context: Context?): View {
            return LayoutInflater.from(context).inflate(R.layout.item_image, null).also {
                img = it.findViewById(R.id.iv_banner)
            }
        }

        override fun onBind(context: Context?, position: Int, data: String) {
            support.imageLoad.load(img, data)
        }
    }

    /**
     * Both callbacks are empty, so banner item clicks and reload requests have no effect.
     */
    private class SupportCallback : ItemEventListener {
        override fun itemClick(itemView: View, position: Int) {
        }

        override fun reload() {
        }
    }

    /**
     * Reads the flag written in initData; when no flag has been stored the default false maps to
     * R00000.
     */
    private fun refreshRole() {
        roleCode = if (PreferenceUtil.getBoolean(
                requireContext(),
                "IS_SERVER",
                false
            )
        ) {
            "R00005"
        } else "R00000"
    }

    /**
     * The receiver is created with the fragment, so it exists before initConfigure registers it.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only REFRESH_USERINFO is acted on; it re-derives roleCode from the preference
            // without refetching the member or rebuilding the tabs.
            when (intent?.action) {
                "REFRESH_USERINFO" -> refreshRole()
            }
        }
    }

}
