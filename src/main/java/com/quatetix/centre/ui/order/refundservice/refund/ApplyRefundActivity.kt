/*
 * Collects an after-sale application: it shows the goods and the largest refundable amount, takes
 * a cause, an amount and an explanation, and submits them through OrderRefundViewModel. bindData
 * picks the mode: TYPE 1 loads an existing application by ID for editing, and any other value
 * loads the order item codes from PARAMS for a new one. commit validates the form, then sends an
 * update when returnCode is set or a new application otherwise. applied then broadcasts
 * REFRESH_ORDER and moves on to the refund's detail screen.
 */
package com.quatetix.centre.ui.order.refundservice.refund

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.list.RefundCauseDialogFragment
import app.util.ToastHelper
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.detail.OrderDetailWaitRefundActivity
import com.quatetix.common.entity.OrderReturnInfoEntity
import com.quatetix.common.entity.req.OrderReturnReq
import com.quatetix.common.entity.req.OrdersReturnReq
import com.quatetix.common.entity.req.UpdateOrderReturnReq
import com.quatetix.common.entity.req.UpdateOrdersReturnReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity
import kotlinx.android.synthetic.main.activity_apply_refund.*
import java.text.DecimalFormat

/**
 * The after-sale application form, which the tree lacks, written from its callers and the view
 * model it goes with (RefundViewModel): PARAMS the order item codes, RETURN_TYPE 1 refund only or 2
 * return and refund, FROM_PAGER the screen to come back to; TYPE 1 edits the application of the
 * refund ID instead. It shows the goods and the most that may be refunded, takes the cause
 * (RefundCauseDialogFragment), the amount and an explanation, and opens the refund's detail once
 * applied.
 */
class ApplyRefundActivity : BaseLifecycleActivity<OrderRefundViewModel>(), ListCallback {

    private lateinit var mAdapter: RefundAdapter
    private var codes: ArrayList<String> = arrayListOf()
    /**
     * Set only in edit mode; commit uses it to choose between updating and applying.
     */
    private var returnCode: String? = null
    /**
     * Taken from RETURN_TYPE: 1 is refund only and 2 is return and refund. It sets the service
     * label and goes into the request.
     */
    private var returnType = 1
    /**
     * Stays 0.0 until showGoods runs, so commit refuses every amount before the goods have loaded.
     */
    private var maxAmount = 0.0
    /**
     * Empty until a cause is loaded or picked, and commit checks it before anything else.
     */
    private var cause = ""

    override fun setContentId(): Int = R.layout.activity_apply_refund

    override fun providerVMClass(): Class<OrderRefundViewModel> = OrderRefundViewModel::class.java

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.apply_refund)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        mAdapter = RefundAdapter(RefundItemSupport(SimpleImageLoad(this), this))
        recyclerView_refund.adapter = mAdapter
    }

    override fun bindData() {
        returnType = intent.getIntExtra("RETURN_TYPE", 1)
        atv_service_type.text = if (returnType == 2) "退货退款" else "仅退款"
        // General errors show as a toast, while refundErrorState messages go to the adapter
        // through setErrorMessage.
        mViewModel.error.observe(this, Observer { ToastHelper.showShort(it) })
        mViewModel.refundErrorState.observe(this, Observer { mAdapter.setErrorMessage(it) })
        if (intent.getIntExtra("TYPE", 0) == 1) {
            returnCode = intent.getStringExtra("ID")
            mViewModel.fetchUpdateDetail(UpdateOrderReturnReq(returnCode)).observe(this, Observer {
                showGoods(it.orderItems, it.maxReturnAmount)
                // Formats with two decimals; for example, 12.5 becomes 12.50.
                aet_refund_money.setText(DecimalFormat("0.00").format(it.returnAmount))
                cause = it.memberReason
                atv_refund_cause.text = cause
                aet_refund_explain.setText(it.memberExplain ?: "")
            })
        } else {
            codes = intent.getStringArrayListExtra("PARAMS") ?: arrayListOf()
            mViewModel.fetchDetail(OrderReturnReq(codes)).observe(this, Observer {
                showGoods(it.orderItems, it.maxReturnAmount ?: 0.0)
                // A new application is prefilled with the maximum that showGoods has just stored.
                aet_refund_money.setText(DecimalFormat("0.00").format(maxAmount))
            })
        }
    }

    private fun showGoods(items: List<OrderReturnInfoEntity>?, max: Double) {
        // Stores the limit first, so both commit and the prefilled amount use the loaded value.
        maxAmount = max
        atv_max_money.text = "最多可退 ￥" + DecimalFormat("0.00").format(max)
        mAdapter.setItems(true, items.orEmpty().map { RefundWrapper.RefundShopVisitable(it) })
    }

    override fun injectListener() {
        atv_refund_cause.setOnClickListener {
            RefundCauseDialogFragment().apply {
                onResultCallBack {
                    if (it.isNotEmpty()) {
                        cause = it
                        // The receiver is qualified because inside apply the synthetic view name
                        // would resolve against the dialog fragment rather than this activity. An
                        // empty result keeps the earlier cause.
                        this@ApplyRefundActivity.atv_refund_cause.text = it
                    }
                }
            }.safeShow(supportFragmentManager)
        }
        atv_refund_commit.setOnClickListener { commit() }
    }

    private fun commit() {
        val amount = aet_refund_money.text.toString().toDoubleOrNull()
        val explain = aet_refund_explain.text.toString().trim()
        when {
            cause.isEmpty() -> ToastHelper.showShort("请选择退款原因")
            // Amounts that cannot be parsed, or are zero, negative or above the maximum, are
            // refused. With a maximum of 50.00, 50 passes and 50.01 is refused.
            amount == null || amount <= 0 || amount > maxAmount -> ToastHelper.showShort("请输入正确的退款金额")
            // Edit mode sends the update under its return code, and a new application sends the
            // order item codes. For a new one, only the first returned item's code is passed on,
            // or null if none came back.
            returnCode != null -> mViewModel.fetchUpdateApply(UpdateOrdersReturnReq(returnCode, returnType, amount, cause, explain))
                .observe(this, Observer { applied(it.orderItemCode) })
            else -> mViewModel.fetchApply(OrdersReturnReq(codes, returnType, amount, cause, explain))
                .observe(this, Observer { applied(it.orderReturnInfoDTOS.firstOrNull()?.orderItemCode) })
        }
    }

    /** Tells the order screens to reload and shows the refund of the (first) item applied for. */
    private fun applied(orderItemCode: String?) {
        ToastHelper.showShort("申请成功")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_ORDER"))
        // The item code goes on as ID, and FROM_PAGER is forwarded unchanged from this screen's
        // intent, or 0 if it was absent.
        launchActivity(OrderDetailWaitRefundActivity::class.java, Bundle().apply {
            putString("ID", orderItemCode)
            putInt("FROM_PAGER", intent.getIntExtra("FROM_PAGER", 0))
        })
        finish()
    }

    override fun itemClick(view: View, position: Int) {}

    override fun reload() {}
}
