/*
 * Shows the detail of one audit item, either a product qualification or a supplier qualification,
 * and lets the reviewer pass or reject it. initConfig unpacks the launching intent into the shared
 * SupplySortQuery and builds the list adapter. bindData, which needs that adapter, loads the
 * matching detail through AuditDetailViewModel and turns it into visitable rows. The two bottom
 * buttons open confirmation dialogs whose callbacks call pass or noPass; these send the decision
 * with status 1 or 2, broadcast a refresh for the audit lists and close the screen, while reload
 * clears the rows and repeats the load.
 */
package com.quatetix.system.ui.centre.audit.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import app.api.BaseConfig
import app.common.helper.GlideImageEngine
import com.quatetix.common.entity.AuditSupplyDetailEntity
import com.quatetix.common.entity.CheckProductEntity
import com.quatetix.common.entity.req.AuditSupplyDetailReq
import com.quatetix.common.entity.req.AuditSupplyReq
import com.quatetix.common.entity.req.CheckProductDetailReq
import com.quatetix.common.entity.req.CheckProductReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.util.ToastHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.ViewAnimator
import com.quatetix.common.util.minuteClick
import app.dialog.edit.TipDialogFragment
import app.dialog.edit.TipEditDialogFragment
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.system.R
import app.audit.detail.AuditDetailViewModel
import app.audit.detail.AuditDetailWrapper
import app.audit.supply.SupplySortQuery
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia

/**
 * 审核详情
 */
class AuditDetailActivity : BaseLifecycleActivity<AuditDetailViewModel>(), ListCallback {

    /**
     * Built in initConfig from an image loader and this activity, which is the ListCallback whose
     * itemClick handles row clicks, and then handed to the adapter.
     */
    private lateinit var mSupport: Support
    private lateinit var mAuditDetailAdapter: AuditDetailAdapter
    /**
     * Replaced on every successful load rather than appended to: it holds two rows for a pending
     * item and three once the item has been reviewed.
     */
    private lateinit var mAuditDetailList: ArrayList<AuditDetailWrapper.AuditDetailVisitable>

    /**
     * 审核条件
     */
    private var mAuditParamsHelper = SupplySortQuery()

    override fun setContentId(): Int = R.layout.activity_audit_detail

    /**
     * Both buttons sit in the bottom bar, which bindData shows only for pending items, so these
     * dialogs are reachable only while an item awaits review.
     */
    override fun injectListener() {
        //  审核不通过
        findViewById<AppCompatTextView>(R.id.atv_not_through).minuteClick(bindToLifecycle()) {
            // The reason typed into this edit dialog reaches noPass as the rejection remark.
            TipEditDialogFragment.Builder(this, supportFragmentManager)
                    .setContentRes(R.string.examine_no_pass)
                    .setTitleRes(R.string.write_reject_cause)
                    .setContentHint(R.string.cancel)
                    .setHintRes(R.string.sure_commit)
                    .setConfirmListener {
                        // The loading dialog opened here is closed either by the result observer
                        // in noPass or by the check-error observer registered in bindData.
                        loadingDialog()
                        //  审核通过或驳回
                        noPass(it)
                    }.show()
        }

        //  审核通过
        findViewById<AppCompatTextView>(R.id.atv_through).minuteClick(bindToLifecycle()) {
            // The string this dialog's item listener supplies is sent by pass as the remark.
            TipDialogFragment.Builder(this, supportFragmentManager)
                    .setPositiveText(R.string.examine_pass)
                    .setTitle(R.string.pass_no_change)
                    .setContent(R.string.cancel)
                    .setDetailRes(R.string.sure_pass)
                    .setTextColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        loadingDialog()
                        //  审核通过或驳回
                        pass(it)
                    }.show()
        }
    }

    /**
     * sortField 商品主键
     * 1.跳转商品详情页界面 2.预览供应端资质图片
     */
    override fun itemClick(view: View, position: Int) {
        // The goods-detail button opens the product page; any other clicked view is treated as a
        // row click.
        when (view.id) {
            R.id.acb_goods_detail -> {
                // ID carries sortField, which request sets to the loaded productId, so this only
                // points at the product once the detail has arrived.
                ARouter.getInstance().build("/system/GoodsDetailActivity")
                        .withString("ID", mAuditParamsHelper.sortField)
                        .withString("MEMBER_NO", BaseConfig.storeName)
                        .withString("CITY_ID", BaseConfig.city)
                        .withString("PROVINCE_ID", BaseConfig.imageHost)
                        .navigation()
            }
            else -> {
                // Only supplier rows react; clicks on goods, situation or review rows fall through
                // with no effect.
                val detailEntity = mAuditDetailAdapter.getData().getItem(position)
                if (detailEntity is AuditDetailWrapper.AuditSupplyVisitable) {
                    // The license must be non-null here; it is split on commas, so "a.png,b.png"
                    // yields two images to preview.
                    val previewPic = detailEntity.entity.license!!.split(",")
                    val localPicList = ArrayList<LocalMedia>()
                    previewPic.forEach {
                        localPicList.add(LocalMedia(it, 0, PictureConfig.TYPE_IMAGE, "image/png"))
                    }
                    PictureSelector.create(this)
                            .themeStyle(R.style.PictureStyle)
                            .loadImageEngine(GlideImageEngine.instance)
                            .openExternalPreview(position, localPicList)  //  点击预览的图片位置 以及list
                }
            }
        }
    }

    /**
     * 1 供应端 ，0 商品
     *
     * 商品状态有更新时 status 审核状态 1 已通过  2 驳回
     *                              cause 原因
     */
    private fun noPass(cause: String) {
        // sortOrder holds the FLAG extra: 0 means a product audit, and any other value is handled
        // as a supplier audit.
        if (mAuditParamsHelper.sortOrder == 0) {
            // productCode gets BUSINESS_ID, keyword the ID extra and SourceId the SOURCE_ID extra;
            // status 2 marks a rejection.
            mViewModel.checkProduct(CheckProductReq(productCode = mAuditParamsHelper.title,
                keyword = mAuditParamsHelper.keyword, SourceId = mAuditParamsHelper.subtitle,
                status = 2,remark =  cause))
                .observe(this, Observer<Boolean> {
                    dismissDialog()
                    // The refresh broadcast and finish happen whether the result is true or false,
                    // so the list screen reloads and this screen closes in both cases.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_AUDIT_PRODUCT"))
                    if (it) ToastHelper.show("审核成功")
                    else ToastHelper.show("审核失败")
                    finish()
                })
        } else {
            // A supplier rejection needs only the BUSINESS_ID as code, plus status 2 and the
            // reason.
            mViewModel.checkSupply(AuditSupplyReq(code = mAuditParamsHelper.title,
                status = 2, remark = cause))
                .observe(this, Observer<Boolean> {
                    dismissDialog()
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_AUDIT_SUPPLY"))
                    if (it) ToastHelper.show("审核成功")
                    else ToastHelper.show("审核失败")
                    finish()
                })
        }
    }

    /**
     * Same flow as noPass but with status 1, so the request fields, broadcasts and finishing
     * behave identically.
     */
    private fun pass(cause: String) {
        if (mAuditParamsHelper.sortOrder == 0) {
            mViewModel.checkProduct(CheckProductReq(productCode = mAuditParamsHelper.title,
                keyword = mAuditParamsHelper.keyword, SourceId = mAuditParamsHelper.subtitle,
                status = 1,remark =  cause))
                .observe(this, Observer<Boolean> {
                    dismissDialog()
                    // Either context reaches the same process-wide LocalBroadcastManager, so
                    // receivers see this just like the broadcast sent from noPass.
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_AUDIT_PRODUCT"))
                    if (it) ToastHelper.show("审核通过")
                    else ToastHelper.show("审核失败")
                    finish()
                })
        } else {
            mViewModel.checkSupply(AuditSupplyReq(code = mAuditParamsHelper.title,
                status = 1, remark = cause))
                .observe(this, Observer<Boolean> {
                    dismissDialog()
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_AUDIT_SUPPLY"))
                    if (it) ToastHelper.show("审核通过")
                    else ToastHelper.show("审核失败")
                    finish()
                })
        }
    }

    /**
     * Uses mAuditDetailAdapter, which is lateinit and set in initConfig, so this must run after
     * initConfig or the access throws.
     */
    override fun bindData() {
        mViewModel.error.observe(this, Observer<String> {
            // Errors from loading the detail become the adapter's load status, kept apart from
            // errors of the pass or reject call below.
            mAuditDetailAdapter.setLoadStatus(it)
        })
        mViewModel.subscribeCheckError().observe(this, Observer<String> {
            // A failed pass or reject closes the loading dialog and shows the message, but unlike
            // the result path it leaves the screen open.
            dismissDialog()
            ToastHelper.show(it)
        })
        if (mAuditParamsHelper.sortOrder == 0) {
            request()
        } else {
            supplyRequest()
        }
        /**
         * 0 待审核 显示底部审核按钮
         */
        if (mAuditParamsHelper.sortMode == 0) {
            // sortMode holds the TYPE extra, and only 0, the pending state, shows the bottom bar
            // with the review buttons.
            ViewAnimator.visible<ConstraintLayout>(findViewById(R.id.cl_bottom))
        } else {
            findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
        }
    }

    private fun request() {
        // checkRequest is built in initConfig only when FLAG is 0; if it is null, nothing is
        // loaded and the list stays empty.
        mAuditParamsHelper.checkRequest?.let { checkRequest ->
            mViewModel.loadProductDetail(checkRequest)
                .observe(this, Observer<CheckProductEntity> {
                    // Stores the productId for the goods-detail button in itemClick.
                    mAuditParamsHelper.sortField = it.productId
                    // A pending item shows the goods and situation rows; a reviewed one adds a
                    // review row with kind 0, the TYPE value as status, and the audit time and
                    // remark.
                    mAuditDetailList = if (mAuditParamsHelper.sortMode == 0) {
                        arrayListOf(AuditDetailWrapper.AuditGoodsVisitable(it),
                            AuditDetailWrapper.AuditSituationVisitable(it.through, it.noThrough))
                    } else {
                        arrayListOf(AuditDetailWrapper.AuditGoodsVisitable(it),
                            AuditDetailWrapper.AuditSituationVisitable(it.through, it.noThrough),
                            AuditDetailWrapper.AuditMineVisitable(kind = 0, status = mAuditParamsHelper.sortMode, auditTime = it.auditTime, cause = it.remark))
                    }
                    mAuditDetailAdapter.setData(true, mAuditDetailList)
                })
        }
    }

    private fun supplyRequest() {
        // A supplier is looked up by the BUSINESS_ID extra used as supplyMemberCode.
        mViewModel.loadSupplyDetail(AuditSupplyDetailReq(supplyMemberCode = mAuditParamsHelper.title))
            .observe(this, Observer<AuditSupplyDetailEntity> {
                // Same row layout as request, but the review row uses kind 1 to mark a supplier.
                mAuditDetailList = if (mAuditParamsHelper.sortMode == 0) {
                    arrayListOf(AuditDetailWrapper.AuditSupplyVisitable(it),
                        AuditDetailWrapper.AuditSituationVisitable(it.through, it.noThrough)
                    )
                } else {
                    arrayListOf(AuditDetailWrapper.AuditSupplyVisitable(it),
                        AuditDetailWrapper.AuditSituationVisitable(it.through, it.noThrough),
                        AuditDetailWrapper.AuditMineVisitable(kind = 1, status = mAuditParamsHelper.sortMode, auditTime = it.auditTime, cause = it.remark))
                }
                mAuditDetailAdapter.setData(true, mAuditDetailList)
            })
    }

    override fun providerVMClass(): Class<AuditDetailViewModel> = AuditDetailViewModel::class.java

    @SuppressLint("CheckResult")
    override fun initConfig() {
        // The local names do not match where the values end up: TYPE ends in sortMode, FLAG in
        // sortOrder and BUSINESS_ID in title. Missing int extras default to 0, meaning a pending
        // product audit.
        val sortType = intent.getIntExtra("TYPE", 0)
        val sortField = intent.getStringExtra("BUSINESS_ID")
        val sortMode = intent.getIntExtra("FLAG", 0)
        //  0 商品 1 供应体
        val title = when (sortMode) {
            // A FLAG of 0 gives the product title, 1 the supplier title, and any other value an
            // empty title.
            0 -> "审核商品资质"
            1 -> "审核供应端资质"
            else -> ""
        }
        // ID and SOURCE_ID are read only for product audits and feed the product pass or reject
        // request.
        if (sortMode == 0) {
            val id = intent.getStringExtra("ID")
            val sourceId = intent.getStringExtra("SOURCE_ID")
            mAuditParamsHelper.subtitle = sourceId
            mAuditParamsHelper.keyword = id
            if (sortMode == 0) {
                // A pending item (TYPE 0) is requested by sourceId alone; any other TYPE also
                // sends BaseConfig.storeName as id.
                if (sortType == 0) {
                    mAuditParamsHelper.checkRequest = CheckProductDetailReq(
                        sourceId = sourceId
                    )
                } else {
                    mAuditParamsHelper.checkRequest = CheckProductDetailReq(
                        id = BaseConfig.storeName,
                        sourceId = sourceId
                    )
                }
            } else {
                if (sortType == 0) {
                    mAuditParamsHelper.checkRequest = CheckProductDetailReq(
                        businessId = sortField
                    )
                } else {
                    mAuditParamsHelper.checkRequest = CheckProductDetailReq(
                        id = BaseConfig.storeName,
                        businessId = sortField
                    )
                }
            }
        }
        //  审核条件拆包
        mAuditParamsHelper.sortMode = sortType
        // The rest of the activity branches on these fields: sortOrder chooses product or
        // supplier, and sortMode chooses between pending and reviewed.
        mAuditParamsHelper.sortOrder = sortMode
        mAuditParamsHelper.title = sortField

        // Adds a translucent navigation bar with a white back icon and a title chosen by FLAG into
        // the root layout.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_audit_detail))
            .setTitle(title)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        val imageLoader = SimpleImageLoad<String>(this)
        mSupport = Support(imageLoader, this)
        mAuditDetailAdapter = AuditDetailAdapter(mSupport)

        // The detail rows form a single vertical list driven by the adapter built just above.
        findViewById<RecyclerView>(R.id.rv_audit_detail).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAuditDetailAdapter
        }
    }

    /**
     * Clears the current rows and reloads through the same product or supplier branch as bindData;
     * new rows appear only when the response arrives.
     */
    override fun reload() {
        mAuditDetailAdapter.clear()
        if (mAuditParamsHelper.sortOrder == 0) {
            request()
        } else {
            supplyRequest()
        }
    }
}
