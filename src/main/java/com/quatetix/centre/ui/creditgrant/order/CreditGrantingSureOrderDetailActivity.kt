/*
 * Shows a confirm-order screen. After the base activity inflates the layout named by setContentId,
 * initConfig styles the status bar and toolbar, fills four text views with fixed labelled text and
 * animates the bottom container. injectListener then wires the confirm button to open the
 * pay-order screen.
 */
package com.quatetix.centre.ui.creditgrant.order

import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.centre.R
import com.quatetix.centre.ui.order.detail.CreditGrantingPayOrderActivity
import app.base.util.ViewAnimator
import app.base.util.applyToolBar
import com.quatetix.common.ui.BaseActivity
import com.statusbar.util.StatusBarUtils

/*
 * 确定订单信息
 */
class CreditGrantingSureOrderDetailActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_credit_granting_sure_order_detail
    }

    override fun bindData() {
    }

    override fun initConfig() {

        StatusBarUtils.setStatusBar(this, 0, null)

        applyToolBar(this)

        val atvNumber = findViewById<TextView>(R.id.atv_number)
        atvNumber.text = "编号：OM892"

        val atvName = findViewById<TextView>(R.id.atv_name)
        atvName.text = "姓名：张三"

        val atvTel = findViewById<TextView>(R.id.atv_tel)
        atvTel.text = "电话：12345678901"

        val atvAddress = findViewById<TextView>(R.id.atv_address)
        atvAddress.text = "货地址：示例省示例市示例区示例路1号"

        val llBottom = findViewById<LinearLayout>(R.id.ll_bottom)

        ViewAnimator.animate(llBottom)
    }

    override fun injectListener() {

        // Each tap starts the pay-order activity with only the target class, so none of the text
        // shown here is handed on.
        findViewById<AppCompatTextView>(R.id.atv_sure_goods).setOnClickListener {

            launchActivity(CreditGrantingPayOrderActivity::class.java)
        }
    }
}
