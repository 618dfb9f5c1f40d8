/*
 * Turns an entered amount into a recharge order and opens the pay screen for it. rechargeMoney
 * creates the order. Its rechargeCode is then passed to OrderPayActivity as a PAYORDER_BYCODE
 * request whose params are typed RECHARGECASH. The view model's error stream is shown as toasts.
 */
package com.quatetix.centre.ui.recharge

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.api.BaseConfig
import app.common.toolbar.normal.NormalNavigationBar
import app.util.ToastHelper
import centre.recharge.RechargeViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.RechargeReq
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 充值 (the balance screens' recharge, the health centre's advance; TYPE is the account type): the
 * amount makes a recharge order, which the pay screen pays as a RECHARGECASH order.
 */
@Route(path = "/centre/RechargeActivity")
class RechargeActivity : BaseLifecycleActivity<RechargeViewModel>() {

    override fun providerVMClass(): Class<RechargeViewModel> = RechargeViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_recharge

    override fun bindData() {
        mViewModel.error.observe(this, Observer { ToastHelper.showShort(it) })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("充值")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.abt_sure).setOnClickListener {
            // Blank or non-numeric text gives null; for example, "abc" gives null, "0" gives 0 and
            // is rejected, and "12.5" passes.
            val money = findViewById<EditText>(R.id.aet_money).text.toString().toDoubleOrNull()
            if (money == null || money <= 0) {
                ToastHelper.showShort("请输入充值金额")
                return@setOnClickListener
            }
            // Each tap observes a new LiveData, and every emission navigates with that order's
            // code.
            mViewModel.rechargeMoney(RechargeReq(rechargeAmount = money)).observe(this, Observer {
                // The store name comes from BaseConfig at tap time; the third OrderPayInfoParams
                // value is left null.
                ARouter.getInstance().build("/shopcart/OrderPayActivity")
                        .withParcelable("PARAMS", OrderPayInfoReq(BaseConfig.storeName, "PAYORDER_BYCODE",
                                OrderPayInfoParams("RECHARGECASH", it.rechargeCode, null)))
                        .navigation()
            })
        }
    }
}
