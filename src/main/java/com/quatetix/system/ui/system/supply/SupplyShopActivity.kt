/*
 * Shows one supply shop. It reads a shop id from the launching intent, puts a goods list fragment
 * into the content area, fetches the shop's details, and lets the user search, share, collect and
 * follow the shop. A SupplyShopState object holds the current values: the name in hint, the id in
 * provinceId, the follow flag in pageIndex, the collection flag in count, and the entity itself.
 * The fetch observer fills that state, and the click handlers, follow observers and broadcast
 * receiver read and change it. Following needs a logged-in member, so the login screen is opened
 * for a result first and the follow resumes in onActivityResult.
 */
package com.quatetix.system.ui.system.supply

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ShopEntity
import com.quatetix.common.entity.req.CollectionPropertyReq
import com.quatetix.common.entity.req.FollowReq
import com.quatetix.common.entity.req.RemoveFollowReq
import com.quatetix.common.entity.req.ShopReq
import com.quatetix.common.iservice.ICollectService
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.view.search.SearchView
import com.quatetix.system.R

import app.base.util.applyToolBar
import app.base.util.lockClick
import app.common.helper.KeyboardHelper
import app.dialog.edit.ShareDialogFragment
import app.enums.CollectCartAction
import com.quatetix.common.picengine.ImageLoadHelper.Companion.loadCircle
import com.quatetix.common.widget.view.search.SearchListener
import app.ui.listdemo.tab.SupplyShopViewModel
import app.supply.goods.SupplyGoodsFragment
import app.supply.goods.SupplyShopState
import app.util.PreferenceUtil
import app.util.ToastHelper

import kotlinx.android.synthetic.main.supply_shop_activity.*

/**
 * 货源-店铺界面
 */
@Route(path = "/system/SupplyShopActivity")
class SupplyShopActivity : BaseLifecycleActivity<SupplyShopViewModel>() {

    /**
     * 店铺详情返回监听
     */
    private var shopInfoObserver: Observer<ShopEntity>? = null

    /**
     * 添加关注订阅
     */
    private var addFollowObserver: Observer<Boolean>? = null

    /**
     * 删除关注订阅
     */
    private var removeFollowObserver: Observer<Boolean>? = null

    /**
     * 分享
     */
    private lateinit var shareDialogFragment: ShareDialogFragment

    /**
     * 状态管理类
     */
    private lateinit var mParamsHelper: SupplyShopState

    override fun setContentId() = R.layout.supply_shop_activity

    override fun providerVMClass() = SupplyShopViewModel::class.java

    // bindData and the click handlers use the lateinit mParamsHelper, so they need this method to
    // have run first.
    override fun initConfig() {
        applyToolBar(this)
        mParamsHelper = SupplyShopState()
        LocalBroadcastManager.getInstance(applicationContext).apply {
            val intentFilter = IntentFilter()
            intentFilter.apply {
                addAction("REFRESH_COLLECT")
                addAction("REFRESH_COLLECT_BACK")
            }
            // This registration on the application-context manager is paired with
            // unregisterReceiver in onDestroy, which uses the same application context.
            registerReceiver(receiver, intentFilter)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // The shop id comes from the "ID" extra and may be null. The same value goes to the goods
        // fragment and is later sent as ShopReq.remark.
        val remark = intent.getStringExtra("ID")
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            replace(R.id.fl_content, SupplyGoodsFragment.newInstance(remark))
        }.commit()

        /**
         * 保存店家id
         */
        mParamsHelper.remark = remark
        // Starts the first shop-info fetch, which relies on remark having been stored on the line
        // before.
        requestCollect()
        //显示控制
        mViewModel.loadingState().observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    loadingDialog()
                } else {
                    dismissDialog()
                }
            }
        })
    }

    override fun injectListener() {
        // 收藏关注控制类
        val service = ARouter.getInstance().navigation(ICollectService::class.java)
        /**
         * 键盘
         */
        val keyboardHelper = KeyboardHelper()
        searchView.initView()
        // Both callbacks pass the text to postSearch, hide the search bar and close the keyboard.
        // They differ only in the order of these steps and in that onSearch accepts a null value.
        searchView.setOnSearchListener(object : SearchListener {
            override fun onSearch(value: String?) {
                searchView.hideSearch()
                keyboardHelper.setKeyboardVisible(this@SupplyShopActivity, false)
                mViewModel.postSearch(value)
            }

            override fun onSearchClick(search: String) {
                mViewModel.postSearch(search)
                searchView.hideSearch()
                keyboardHelper.setKeyboardVisible(this@SupplyShopActivity, false)
            }
        })

        /**
         * 分享
         */
        aiv_supply_share.lockClick(compositeDisposable = compositeDisposable) {
            // The share dialog appears only when the permission callback reports true and a
            // shop-info response has already built shareDialogFragment. Before the first response,
            // a tap does nothing.
            sharePermissions {
                if (it && ::shareDialogFragment.isInitialized) {
                    shareDialogFragment.show(supportFragmentManager)
                }
            }
        }

        /**
         * 收藏点击事件
         */
        acb_supply_collect.setOnClickListener {
            // provinceId is set by the fetch observer. Until that arrives it is null or empty, so
            // the tap only shows a toast, and the later !! is never reached.
            if (mParamsHelper.provinceId.isNullOrEmpty()) {
                ToastHelper.showShort("商品id 异常")
                return@setOnClickListener
            }
            // count mirrors the shop's isCollection: 0 means not collected, so the tap adds, and
            // any other value cancels. Here only the checkbox and count change when the receiver
            // gets REFRESH_COLLECT with TYPE 0 or 1, or when a refetch runs.
            if (mParamsHelper.count == 0) {
                // The added entry carries the shop name (an empty string if hint is null), the
                // shop id and collection type 2, the same type passed when cancelling.
                service.addCollect(
                    this,
                    action = CollectCartAction.COLLECT_ADD,
                    entities = arrayListOf(
                        CollectionPropertyReq(
                            mParamsHelper.hint ?: "",
                            mParamsHelper.provinceId!!,
                            2
                        )
                    )
                )
            } else {
                service.cancelCollect(
                    this,
                    action = CollectCartAction.COLLECT_CANCLE,
                    entities = arrayListOf(mParamsHelper.provinceId!!),
                    collectionType = 2
                )
            }

        }
        /**
         * 关注点击事件
         */
        acb_supply_follow.setOnClickListener {
            if (mParamsHelper.provinceId.isNullOrEmpty()) {
                ToastHelper.showShort("商品id 异常")
                return@setOnClickListener
            }
            // 未登录时先跳转登录，登录成功后在 onActivityResult 中继续关注
            if (PreferenceUtil.getString(this, "MEMBER_NO", "").isEmpty()) {
                ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 4)
                    .navigation(this, 100)
            } else {
                followOperate()
            }
        }

        /**
         * 展示店铺详情
         */
        aiv_supply_picture.lockClick(compositeDisposable = compositeDisposable) {
            // Passes the cached shop entity, id and name to SupplyInformationActivity; before the
            // first fetch these are null.
            val bundle = Bundle()
            bundle.putParcelable("PARAMS", mParamsHelper.shopEntity)
            bundle.putString("ID", mParamsHelper.provinceId)
            bundle.putString("SORT_NAME", mParamsHelper.hint)
            launchActivity(SupplyInformationActivity::class.java, bundle)
        }

    }

    /**
     * 关注更新
     */
    private fun followOperate() {
        // pageIndex holds the follow flag copied from isNotice. A value of 0 means not followed,
        // so this adds a follow; any other value removes it.
        if (mParamsHelper.pageIndex == 0) {
            // Adding needs a non-null shop name in hint; if it is null, nothing is sent. Inside
            // this apply, this is that name, and it is passed as FollowReq.remark.
            mParamsHelper.hint?.apply {
                // The observer is created once and reused for every later follow request.
                if (addFollowObserver == null) {
                    addFollowObserver = object : Observer<Boolean> {
                        override fun onChanged(it: Boolean) {
                            if (it) {
                                ToastHelper.showShort("关注成功")
                                // On success the local state changes without a refetch. pageIndex
                                // becomes 1 and the label shows the cached noticeCount plus one,
                                // so 41 shows "粉丝：42". The cached entity's isNotice and
                                // noticeCount are set to match, so the next tap removes the
                                // follow.
                                mParamsHelper.pageIndex = 1
                                val max = mParamsHelper.shopEntity?.noticeCount!! + 1
                                atv_fans_number.text = "粉丝：$max"
                                acb_supply_follow.isChecked = true
                                mParamsHelper.shopEntity?.apply {
                                    isNotice = 1
                                    noticeCount = noticeCount!! + 1
                                }
                            } else {
                                ToastHelper.showShort("关注失败")
                            }
                        }
                    }
                }
                //添加关注
                mViewModel.addFollow(
                    FollowReq(
                        provinceId = mParamsHelper.provinceId!!,
                        remark = this
                    )
                ).observe(this@SupplyShopActivity, addFollowObserver!!)
            }
        } else {
            // Like the add observer, this one is built once and reused.
            if (removeFollowObserver == null) {
                removeFollowObserver = object : Observer<Boolean> {
                    override fun onChanged(it: Boolean) {
                        if (it) {
                            ToastHelper.showShort("取消关注成功")
                            // This mirrors the add path: pageIndex returns to 0, and both the
                            // shown and cached fan counts drop by one, so 42 goes back to 41.
                            mParamsHelper.pageIndex = 0
                            val min = mParamsHelper.shopEntity?.noticeCount!! - 1
                            atv_fans_number.text = "粉丝：$min"
                            acb_supply_follow.isChecked = false
                            mParamsHelper.shopEntity?.apply {
                                isNotice = 0
                                noticeCount = noticeCount!! - 1
                            }
                        } else {
                            ToastHelper.showShort("取消关注失败")
                        }
                    }
                }
            }
            //删除订阅
            mViewModel.removeFollow(
                RemoveFollowReq(
                    provinceId = mParamsHelper.provinceId!!
                )
            ).observe(this@SupplyShopActivity, removeFollowObserver!!)
        }
    }

    /**
     * 刷新收藏
     */
    private val receiver = object : BroadcastReceiver() {
        // REFRESH_COLLECT closes any loading dialog, then applies TYPE. A value of 0 clears, and 1
        // sets, the cached isCollection, count and the checkbox together. A missing TYPE reads as
        // -1 and changes nothing. REFRESH_COLLECT_BACK refetches the whole shop instead.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (action) {
                    """REFRESH_COLLECT""" -> {
                        // dismissDialog is skipped once the activity is finishing.
                        if (!isFinishing) {
                            dismissDialog()
                        }
                        when (getIntExtra("TYPE", -1)) {
                            0 -> {
                                mParamsHelper.shopEntity?.isCollection = 0
                                mParamsHelper.count = 0
                                acb_supply_collect.isChecked = false
                            }
                            1 -> {
                                mParamsHelper.shopEntity?.isCollection = 1
                                mParamsHelper.count = 1
                                acb_supply_collect.isChecked = true
                            }
                            else -> {
                            }
                        }
                    }
                    """REFRESH_COLLECT_BACK""" -> {
                        requestCollect()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 刷新页面收藏状态
     */
    private fun requestCollect() {
        // The observer is created once and reused for every fetch, whether it comes from bindData
        // or from a REFRESH_COLLECT_BACK broadcast.
        if (shopInfoObserver == null) {
            shopInfoObserver = object : Observer<ShopEntity> {
                override fun onChanged(it: ShopEntity) {
                    // The share dialog is built from the shop id (an empty string if null), so
                    // sharing becomes possible only after this first response.
                    shareDialogFragment = ShareDialogFragment(it.id ?: "", 1)
                    //图片
                    SimpleImageLoad<String>(this@SupplyShopActivity).loadCircle(
                        aiv_supply_picture,
                        it.logo,
                        R.drawable.ic_default_aurora, R.drawable.ic_default_aurora,
                        isCircle = true,
                        isBlur = false
                    )
                    //名字
                    atv_supply_name.text = it.name
                    //店铺状态
                    mParamsHelper.apply {
                        // The collect, follow and detail handlers read these copies, and the
                        // follow observers change them later.
                        hint = it.name
                        provinceId = it.id
                        pageIndex = it.isNotice!!
                        count = it.isCollection!!
                        shopEntity = it
                    }
                    //商品数
                    atv_goods_number.text = "商品数：${it.productCount}"
                    //综合体验
                    atv_comprehensive_experience.text =
                        "综合体验：${it.comprehensive}"
                    //粉丝
                    atv_fans_number.text = "粉丝：${it.noticeCount}"

                    //关注
                    acb_supply_follow.isChecked = it.isNotice == null || it.isNotice != 0
                    //收藏
                    acb_supply_collect.isChecked =
                        it.isCollection == null || it.isCollection != 0
                }

            }
        }
        // Each call sends a ShopReq with the remark saved in bindData and observes the returned
        // LiveData with this activity as owner.
        mViewModel.fetchShopInfo(
            ShopReq(
                remark = mParamsHelper.remark
            )
        ).observe(this, shopInfoObserver!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is used only by the login launch in the follow handler, so a successful
        // login carries on with the follow the user asked for.
        if (resultCode == RESULT_OK && requestCode == 100) {
            followOperate()
        }
    }

    override fun onDestroy() {
        // Matches the registration in initConfig, so no broadcast reaches this receiver after the
        // activity is destroyed.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The search item from menu_search opens the search bar; other items get the default
            // handling.
            R.id.action_search -> {
                searchView.showSearch()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true lets the inflated search menu be shown.
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }

}
