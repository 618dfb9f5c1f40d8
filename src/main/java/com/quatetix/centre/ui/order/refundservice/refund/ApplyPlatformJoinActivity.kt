/*
 * Screen where a buyer asks the platform to step into a refund for one returned item. bindData
 * shows the item from the PARAMS extra in the refund list. It keeps the item in paramsHelper and
 * enables the commit button from the text fields. A commit click shows a loading dialog and starts
 * the media upload. The result listener turns the uploaded media into image requests and calls
 * continueRefund. That posts the request, and on success it shows a toast, broadcasts
 * REFRESH_REFUND and closes the screen. Error messages from the view model are shown inside the
 * refund list.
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
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.MediaActivity
import app.media.MediaWrapper
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.Function3
import kotlinx.android.synthetic.main.activity_apply_platform_join.*

/**
 * 申请平台介入界面
 */
class ApplyPlatformJoinActivity : MediaActivity<OrderRefundViewModel>(6, MediaWrapper.defaultCompressSize()), ListCallback {

    // Carries the returned item and the uploaded images between bindData, the upload result
    // listener and continueRefund.
    private val paramsHelper = RefundParamsHelper<OrderReturnItem>()
    private lateinit var returnCode: String
    private lateinit var mAdapter: RefundAdapter

    override fun bindData() {
        val orderReturnItem = intent.getParcelableExtra<OrderReturnItem>("PARAMS")
        // The list always holds exactly one shop row, built from the item's SKU fields and return
        // code; a null productSkuNum throws here.
        mAdapter.setItems(true, arrayListOf<RefundWrapper.Visitable>(
                RefundWrapper.RefundShopVisitable(OrderReturnInfoEntity(
                        orderReturnItem.productSkuNum!!,
                        orderReturnItem.productRealPrice, orderReturnItem.productSkuImg,
                        orderReturnItem.productSkuName, orderReturnItem.productSkuValues,
                        orderReturnItem.returnCode
                ))
        ))
        // The item is kept so continueRefund can read its returnCode after the upload finishes.
        paramsHelper.data = orderReturnItem
        // The commit button is enabled once person and contact method are filled in
        Observable.combineLatest(
                RxTextView.textChanges(aet_apply_person),
                RxTextView.textChanges(aet_contact_method),
                RxTextView.textChanges(aet_apply_cause), Function3<CharSequence, CharSequence, CharSequence, Boolean> { applyPerson, contactMethod, _ ->
            return@Function3 applyPerson.isNotBlank() && contactMethod.isNotBlank()
        }).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onNext(t: Boolean) {
                atv_refund_commit.isEnabled = t
            }
        })
        setOnResultDateListener {
            // With an empty result the images list from before is kept, so the request may carry
            // earlier images or none.
            if (it.isNotEmpty()) {
                paramsHelper.images = arrayListOf()
                for (media in it) {
                    // Each uploaded file becomes one image entry, with its path and a type of 1.
                    paramsHelper.images.add(OrderReturnImageReq(media.path, 1))
                }
            }
            // The request goes out whether or not any media was returned.
            continueRefund()
        }
        // Server-side refund errors are shown as a message row in the adapter, not as a toast.
        mViewModel.refundErrorState.observe(this@ApplyPlatformJoinActivity, Observer<String> {
            mAdapter.setErrorMessage(it)
        })
    }

    private fun continueRefund() {
        val person = aet_apply_person.text.toString().trim()
        val contact = aet_contact_method.text.toString().trim()
        val cause = aet_apply_cause.text.toString().trim()
        // Without a stored item nothing is sent; the loading dialog from refund() then stays open.
        val orderReturnItem = paramsHelper.data ?: return
        // The request uses refundType 1, puts the contact text under the "user_phone" key of
        // logisticsInfo and reads the avatar from the USER_HEAD preference.
        mViewModel.fetchPlatformApply(
            OrdersReturnProcessReq(returnCode = orderReturnItem.returnCode,
                refundType = 1,
                userName = person,
                userHead = PreferenceUtil.getString(this, "USER_HEAD"),
                images = paramsHelper.images,
                logisticsInfo = mapOf("user_phone" to contact),
                remark = cause)).observe(this, Observer {
                // Runs on each value the returned LiveData emits; the broadcast lets other screens
                // that listen for REFRESH_REFUND reload before this one finishes.
                ToastHelper.showToast("申请成功，请耐心等待审核")
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("REFRESH_REFUND"))
                dismissDialog()
                finish()
            })
    }

    // The dialog opened here is dismissed only in the success observer of continueRefund.
    private fun refund() {
        loadingDialog()
        mediaUpload()
    }

    override fun initConfig() {
        // The super call runs before the views below are set up, because recyclerView,
        // mUploadAdapter and callback are used straight after it.
        super.initConfig()
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(R.string.apply_platform_join)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // The refund list gets this activity as its ListCallback.
        mAdapter = RefundAdapter(RefundItemSupport(SimpleImageLoad(this), this@ApplyPlatformJoinActivity))
        recyclerView_refund.addItemDecoration(GreyMiddleDividerItemDecoration(recyclerView_refund.context))
        recyclerView_refund.adapter = mAdapter

        // The picked media are shown three per row, and the touch helper driven by callback is
        // attached to that grid.
        val itemTouchHelper = ItemTouchHelper(callback)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = mUploadAdapter
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun injectListener() {
        atv_refund_commit.setOnClickListener {
            refund()
        }
    }

    // Both ListCallback methods are left empty on this screen.
    override fun itemClick(view: View, position: Int) {
    }

    override fun reload() {

    }

    override fun providerVMClass(): Class<OrderRefundViewModel> = OrderRefundViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_apply_platform_join
}
