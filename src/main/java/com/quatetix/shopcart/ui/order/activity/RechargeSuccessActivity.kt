/*
 * Shows the paid amount and payment method of a recharge, taken from a RechargeResUIEntity in the
 * "PARAMS" intent extra. bindData reads the uiEntity that initConfig sets.
 */
package com.quatetix.shopcart.ui.order.activity

import com.quatetix.common.entity.shopcart.res.RechargeResUIEntity
import com.quatetix.common.ui.BaseActivity
import com.app.shopcart.R

import kotlinx.android.synthetic.main.activity_recharge_success.*

import java.text.DecimalFormat

class RechargeSuccessActivity : BaseActivity() {

    var uiEntity: RechargeResUIEntity? = null

    override fun setContentId(): Int = R.layout.activity_recharge_success

    override fun bindData() {
        // A missing entity or missing amount shows "0.00". Otherwise the amount has two decimals,
        // so 100 shows as "100.00".
        tv_money.text = DecimalFormat("0.00").format(uiEntity?.payMoney ?: 0.0)
        tv_pay_methord.text = uiEntity?.payMethod
    }


    override fun initConfig() {
        uiEntity = intent.getParcelableExtra("PARAMS")
    }

    override fun injectListener() {
        tv_finish.setOnClickListener {
            finish()
        }
    }


}
