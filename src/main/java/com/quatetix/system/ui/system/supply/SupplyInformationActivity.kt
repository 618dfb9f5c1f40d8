/*
 * Shows a supply-side shop's details in a single list and lets the user collect it, follow it, or
 * preview its license images. The shop entity comes in through the launching intent and is split
 * into three rows. The row at index 0 holds the entity whose collect and follow flags are read and
 * written back. Collect requests go through a routed ICollectService, and their outcome comes back
 * as a REFRESH_COLLECT local broadcast. Follow requests go through the view model and are observed
 * directly. mParamsHelper carries the shop id, name hint and collected flag between these paths,
 * and each successful change sends REFRESH_COLLECT_BACK.
 */
package com.quatetix.system.ui.system.supply

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ShopEntity
import com.quatetix.common.entity.req.CollectionPropertyReq
import com.quatetix.common.entity.req.FollowReq
import com.quatetix.common.entity.req.RemoveFollowReq
import app.enums.CollectCartAction
import app.common.helper.GlideImageEngine
import com.quatetix.common.iservice.ICollectService
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.system.R
import app.ui.listdemo.tab.SupplyShopViewModel
import app.supply.goods.SupplyShopState
import app.supply.goods.SupplyInformationWrapper
import app.supply.goods.SupplyInformationWrapper.SupplyBasisVisitable
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector

class SupplyInformationActivity : BaseLifecycleActivity<SupplyShopViewModel>(), ListCallback {

    /**
     * Holds the detail rows by position: itemClick, the receiver and followOperate read index 0
     * and index 2 directly, so the row order built in bindData matters.
     */
    private lateinit var mSupplyInformationAdapter: SupplyInformationAdapter
    private lateinit var mSupport: Support
    /**
     * Screen state shared by the click, broadcast and follow paths. provinceId holds the ID extra,
     * hint holds SORT_NAME, and count mirrors the collected flag, where 0 means not collected.
     */
    private lateinit var mParamsHelper: SupplyShopState

    override fun setContentId(): Int {
        return R.layout.supply_shop_information
    }

    /**
     * Sets up the toolbar, the list and the state holder, then registers the REFRESH_COLLECT
     * receiver, which onDestroy unregisters.
     */
    @SuppressLint("CheckResult")
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("供应端信息")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // Passing this activity as the ListCallback is what routes row view clicks into itemClick.
        mSupport = Support(SimpleImageLoad<String>(this), this)
        mSupplyInformationAdapter = SupplyInformationAdapter(mSupport)
        findViewById<RecyclerView>(R.id.rv_supply_information).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mSupplyInformationAdapter
        }
        // Created here so that bindData, which runs later, has a holder to fill.
        mParamsHelper = SupplyShopState()
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(receiver, IntentFilter().apply { addAction("REFRESH_COLLECT") })
    }

    override fun bindData() {
        // PARAMS, ID and SORT_NAME are all read from the launching intent; only PARAMS decides
        // what the list shows.
        val params = intent.getParcelableExtra<ShopEntity>("PARAMS")
        val id = intent.getStringExtra("ID")
        val hint = intent.getStringExtra("SORT_NAME")
        mParamsHelper.provinceId = id
        mParamsHelper.hint = hint
        // Without a PARAMS entity the list shows only the empty view, but id and hint are still
        // stored.
        if (params == null) {
            mSupplyInformationAdapter.showEmptyView()
        } else {
            // Seeds the collected flag from the entity. isCollection must be non-null here, or the
            // !! throws.
            mParamsHelper.count = params.isCollection!!
            // All three rows wrap the same entity. The header sits at index 0, and the basis row
            // with the license string sits at index 2.
            mSupplyInformationAdapter.setData(true, arrayListOf(
                SupplyInformationWrapper.SupplyHeaderVisitable(params),
                SupplyInformationWrapper.SupplyScoreVisitable(params),
                SupplyInformationWrapper.SupplyBasisVisitable(params)
            ))
        }
        // Mirrors the view model's dialog flag onto the shared loading dialog while follow
        // requests run.
        mViewModel.showDialog.observe(this, Observer<Boolean> {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })
    }

    override fun providerVMClass(): Class<SupplyShopViewModel> {
        return SupplyShopViewModel::class.java
    }

    override fun injectListener() {
    }

    override fun reload() {
    }

    /**
     * Dispatches on the clicked view's id. The collect and follow buttons get their own branches,
     * and every other view opens the license preview.
     */
    override fun itemClick(view: View, position: Int) {
        val visitable =
            mSupplyInformationAdapter.dataSource().getItem(position)
        val service =
            ARouter.getInstance().navigation(ICollectService::class.java)
        when (view.id) {
            R.id.acb_supply_collect -> {
                when {
                    // A missing or empty id shows a toast and sends nothing, so the provinceId!!
                    // in the later branches cannot be null.
                    mParamsHelper.provinceId.isNullOrEmpty() -> ToastHelper.showShort("商品id 异常")
                    // A count of 0 adds the shop with its hint and type code 2; any other value
                    // cancels it. The result is not handled here but comes back through the
                    // receiver.
                    mParamsHelper.count == 0 -> service.addCollect(
                        this,
                        CollectCartAction.COLLECT_ADD,
                        arrayListOf(
                            CollectionPropertyReq(mParamsHelper.hint.orEmpty(), mParamsHelper.provinceId!!, 2)
                        )
                    )
                    else -> service.cancelCollect(
                        this,
                        CollectCartAction.COLLECT_CANCLE,
                        arrayListOf(mParamsHelper.provinceId!!),
                        2
                    )
                }
            }
            R.id.acb_supply_follow -> {
                when {
                    mParamsHelper.provinceId.isNullOrEmpty() -> ToastHelper.showShort("商品id 异常")
                    // An empty stored MEMBER_NO leads to the login screen with request code 100,
                    // so onActivityResult can resume the follow afterwards.
                    PreferenceUtil.getString(this, "MEMBER_NO", "").isEmpty() -> ARouter.getInstance()
                        .build("/centre/LoginActivity")
                        .withInt("INTERCEPTOR", 4)
                        .navigation(this, 100)
                    else -> followOperate()
                }
            }
            else -> {
                // The third item holds the license images
                val licenseVisitable = mSupplyInformationAdapter.dataSource().getItem(2)
                if (licenseVisitable is SupplyBasisVisitable) {
                    licenseVisitable.entity?.let {
                        // The comma-separated license string becomes one image entry per part; for
                        // example "a.png,b.png" gives two entries. The clicked position is passed
                        // as the index the preview opens at.
                        val selectList = arrayListOf<LocalMedia>()
                        it.license!!.split(",").forEach {
                            selectList.add(LocalMedia(it, 0, PictureConfig.TYPE_IMAGE, "image/png"))
                        }
                        PictureSelector.create(this)
                            .themeStyle(R.style.PictureStyle)
                            .loadImageEngine(GlideImageEngine.instance)
                            .openExternalPreview(position, selectList)
                    }
                }
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        // Completes collect requests sent from itemClick: the service's outcome arrives here
        // instead of through a callback.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "REFRESH_COLLECT" -> {
                        // Runs for every REFRESH_COLLECT, so the dialog closes even when TYPE is
                        // unknown.
                        dismissDialog()
                        // TYPE 0 marks the shop as not collected and 1 as collected. Both update
                        // the header entity and count, so the next tap picks the opposite action,
                        // then forward REFRESH_COLLECT_BACK and redraw row 0. A missing TYPE
                        // defaults to -1 and changes nothing.
                        when (intent.getIntExtra("TYPE", -1)) {
                            0 -> {
                                LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(Intent("REFRESH_COLLECT_BACK"))
                                mSupplyInformationAdapter.dataSource().getItem(0).entity()?.apply {
                                    this.isCollection = 0
                                }
                                mParamsHelper.count = 0
                                mSupplyInformationAdapter.notifyItemChanged(0)
                            }
                            1 -> {
                                LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(Intent("REFRESH_COLLECT_BACK"))
                                mSupplyInformationAdapter.dataSource().getItem(0).entity()?.apply {
                                    this.isCollection = 1
                                }
                                mParamsHelper.count = 1
                                mSupplyInformationAdapter.notifyItemChanged(0)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles following based on the header entity's isNotice: null or any nonzero value counts as
     * followed and triggers a removal, while 0 triggers an add. If row 0 has no entity, nothing
     * happens.
     */
    private fun followOperate() {
        mSupplyInformationAdapter.dataSource().getItem(0).entity()
            ?.let {
                if (it.isNotice == null || it.isNotice!!.toInt() != 0) {
                    // On success noticeCount drops by one, for example 5 becomes 4, isNotice
                    // becomes 0, row 0 redraws and other screens are told to refresh. On failure
                    // only a toast is shown and the state stays unchanged.
                    mViewModel.removeFollow(RemoveFollowReq(shopId = mParamsHelper.provinceId!!))
                        .observe(this, Observer { result ->
                            if (result) {
                                ToastHelper.showShort("取消关注成功")
                                mSupplyInformationAdapter.dataSource().getItem(0).entity()
                                    ?.apply {
                                        // noticeCount must be non-null for the !! arithmetic to
                                        // succeed.
                                        this.noticeCount = (
                                            mSupplyInformationAdapter.dataSource().getItem(0).entity()!!.noticeCount!! - 1
                                        )
                                    }
                                mSupplyInformationAdapter.dataSource().getItem(0).entity()
                                    ?.apply {
                                        this.isNotice = 0
                                    }
                                mSupplyInformationAdapter.notifyItemChanged(0)
                                LocalBroadcastManager.getInstance(applicationContext)
                                    .sendBroadcast(Intent("REFRESH_COLLECT_BACK"))
                            } else
                                ToastHelper.showShort("取消关注失败")
                        })
                } else {
                    // Adding needs the shop name, so with a null hint no request is sent and no
                    // message is shown.
                    mParamsHelper.hint?.let {
                        mViewModel.addFollow(FollowReq(shopId = mParamsHelper.provinceId!!, shopName = it))
                            .observe(this, Observer { result ->
                                if (result) {
                                    ToastHelper.showShort("添加关注成功")
                                    mSupplyInformationAdapter.dataSource().getItem(0).entity()
                                        ?.apply {
                                            // Mirrors the removal path: the count rises by one,
                                            // for example 4 becomes 5, and isNotice is then set to
                                            // 1.
                                            this.noticeCount = (
                                                mSupplyInformationAdapter.dataSource().getItem(0).entity()!!.noticeCount!! + 1
                                            )
                                        }
                                    mSupplyInformationAdapter.dataSource().getItem(0).entity()
                                        ?.apply {
                                            this.isNotice = 1
                                        }
                                    mSupplyInformationAdapter.notifyItemChanged(0)
                                    LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("REFRESH_COLLECT_BACK"))
                                } else
                                    ToastHelper.showShort("添加关注失败")
                            })
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continue the follow action after returning from the login screen
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Only a successful return for request 100, the login launch from the follow button,
            // retries the follow with the now-stored login.
            followOperate()
        }
    }

    override fun onDestroy() {
        // Unregisters from the same applicationContext-based manager used in initConfig, before
        // super tears down the activity, so no broadcast reaches a destroyed screen.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        super.onDestroy()
    }
}
