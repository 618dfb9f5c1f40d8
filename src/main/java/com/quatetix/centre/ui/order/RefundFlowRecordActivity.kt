/*
 * Shows the refund flow record screen. initConfig builds a white navigation bar on ll_root with a
 * centered title and a back chevron, and bindData passes the ID string extra to the view model's
 * loadCreditDetail.
 */
package com.quatetix.centre.ui.order

import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.detail.OrderDetailViewModel
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.toolbar.normal.NormalNavigationBar
import kotlinx.android.synthetic.main.activity_refund_flow_recorde.*

class RefundFlowRecordActivity : BaseLifecycleActivity<OrderDetailViewModel>() {


    override fun setContentId(): Int = R.layout.activity_refund_flow_recorde

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(resources.getString(R.string.refund_flow_record))
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true).build()
    }

    override fun injectListener() {

    }

    override fun bindData() {
        // getStringExtra returns null when the starting intent has no ID extra, and that null is
        // passed on unchanged.
        val id = intent.getStringExtra("ID")
        mViewModel.loadCreditDetail(id)
    }

    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java


}
