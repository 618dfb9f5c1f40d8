/*
 * Collects the return-shipment details for one refund item and submits them with any picked images
 * or other media. bindData loads the item, the origin page and the store id into paramsHelper,
 * shows the item as the single row of the top list, and keeps the commit button enabled only while
 * both logistics fields hold text. Commit shows a loading dialog and calls mediaUpload. The
 * request is sent only from the result listener registered in injectListener, which first rebuilds
 * paramsHelper.images. On a response it toasts, broadcasts REFRESH_REFUND, dismisses the dialog
 * and closes the screen.
 */
package com.quatetix.centre.ui.order.refundservice.refund

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatetix.centre.R
import com.quatetix.common.decoration.GreyMiddleDividerItemDecoration
import com.quatetix.common.entity.OrderReturnInfoEntity
import com.quatetix.common.entity.OrderReturnItem
import com.quatetix.common.entity.req.OrderReturnImageReq
import com.quatetix.common.entity.req.OrdersReturnProcessReq
import app.net.observer.SilentErrorObserver
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.MediaActivity
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.config.AppResources
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_filllogistics.*

class FillLogisticsActivity : MediaActivity<OrderRefundViewModel>(6, AppResources.mediaConfig()), ListCallback {
    // Shared between bindData, the media result listener and continueLogistics. It holds the
    // refund item (data), the origin page (count), the store id (description) and the image
    // requests sent with the logistics.
    private val paramsHelper = RefundParamsHelper<OrderReturnItem>()
    // Assigned in initConfig; bindData calls setItems on it, so it relies on initConfig having run
    // first.
    private lateinit var mAdapter: RefundAdapter

    override fun setContentId() = R.layout.activity_filllogistics

    override fun providerVMClass() = OrderRefundViewModel::class.java

    override fun initConfig() {
        super.initConfig()
        val rootView = ll_root
        NormalNavigationBar.Builder(this, rootView)
            .setTitleRes(R.string.apply_fill_logistics)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        val imageLoad = SimpleImageLoad<String>(this)
        val itemSupport = RefundItemSupport(imageLoad, this)
        mAdapter = RefundAdapter(itemSupport)
        recyclerView_refund.run {
            addItemDecoration(GreyMiddleDividerItemDecoration(context))
            adapter = this@FillLogisticsActivity.mAdapter
        }

        // The drag helper is attached to the three-column upload grid, not to the refund item list
        // above it.
        val itemTouchHelper = ItemTouchHelper(callback)
        recyclerView.run {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mUploadAdapter
        }
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }


    override fun bindData() {
        val companyId = PreferenceUtil.getString(this, "FROM_STORE")
        val orderReturnItem = intent.getParcelableExtra<OrderReturnItem>("PARAMS")
        // Falls back to 0 when the caller passes no origin page.
        val fromPager = intent.getIntExtra("FROM_PAGER", 0)
        paramsHelper.data = orderReturnItem
        paramsHelper.count = fromPager
        paramsHelper.description = companyId

        // The intent must carry PARAMS with a non-null productSkuNum; otherwise this line throws
        // before anything is shown.
        val entity = OrderReturnInfoEntity(
            orderReturnItem.productSkuNum!!,
            orderReturnItem.productRealPrice,
            orderReturnItem.productSkuImg,
            orderReturnItem.productSkuName,
            orderReturnItem.productSkuValues,
            orderReturnItem.returnCode)
        // The list always holds exactly one row, built from the single refund item.
        mAdapter.setItems(true, listOf(RefundWrapper.RefundShopVisitable(entity)))
        // combineLatest emits only once both fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is set at once (disabled while empty) and
        // then recomputed on each edit of either field.
        Observable.combineLatest(
            RxTextView.textChanges(aet_logistics_company), RxTextView.textChanges(aet_logistics_number),
            BothNotEmptyPredicate.instance)
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
                override fun onSuccess(t: Boolean) {
                    atv_refund_commit.isEnabled = t
                }
            })
    }

    override fun injectListener() {
        atv_refund_commit.setOnClickListener {
            loadingDialog()
            mediaUpload()
        }
        setOnResultDateListener {
            // Cleared first so that a second media result replaces the earlier list instead of
            // adding duplicate entries to it.
            paramsHelper.images.clear()
            it.forEach {
                // Entries detected as pictures are sent with type 1, and every other mime type is
                // sent with type 2.
                if (PictureMimeType.isPictureType(it.mimeType) == PictureConfig.TYPE_IMAGE) {
                    paramsHelper.images.add(OrderReturnImageReq(it.path, 1))
                } else {
                    paramsHelper.images.add(OrderReturnImageReq(it.path, 2))
                }
            }
            continueLogistics()
        }

    }

    private fun continueLogistics() {
        val head = PreferenceUtil.getString(this, "USER_HEAD")
        val name = PreferenceUtil.getString(this, "USER_NAME")
        // The fields are trimmed before sending, and the enable check in BothNotEmptyPredicate
        // treats whitespace-only text as empty.
        val logisticsCompany = aet_logistics_company.text.toString().trim()
        val logisticsNumber = aet_logistics_number.text.toString().trim()
        val optional = aet_optional.text.toString().trim()
        val intergral = intent.getStringExtra("HAS_INTERGRAL")
        // Without a stored item, the method returns without sending anything.
        val orderReturnItem = paramsHelper.data ?: return

        // Both the shipping company and the tracking number go inside logisticsInfo under fixed
        // keys, while the optional note is sent as remark. The observer's steps run on each result
        // that the LiveData emits.
        mViewModel.fetchPlatformApply(
            OrdersReturnProcessReq(returnCode = orderReturnItem.returnCode,
                refundType = 1,
                userName = name,
                userHead = head,
                returnStatus = 8,
                returnType = "USER_BACK_GOODS",
                images = paramsHelper.images,
                logisticsInfo = mapOf("shipment_company" to logisticsCompany,
                    "user_shipment_number" to logisticsNumber),
                remark = optional)).observe(this, Observer {
                ToastHelper.showToast("申请成功，请耐心等待审核")
                if (intergral != null) {

                }
                // Lets any receiver registered for REFRESH_REFUND reload its refund data before
                // this screen finishes.
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_REFUND"))
                dismissDialog()
                finish()
            })
    }

    override fun itemClick(view: View, position: Int) {
    }

    override fun reload() {
    }

    /** Enables the commit button only while both logistics fields have text. */
    class BothNotEmptyPredicate : BiFunction<CharSequence, CharSequence, Boolean> {
        companion object {
            val instance = BothNotEmptyPredicate()
        }

        /**
         * Whitespace counts as empty, so ("SF", "  ") gives false and ("SF", "123") gives true.
         */
        override fun apply(t1: CharSequence, t2: CharSequence): Boolean {
            return t1.isNotBlank() && t2.isNotBlank()
        }
    }
}
