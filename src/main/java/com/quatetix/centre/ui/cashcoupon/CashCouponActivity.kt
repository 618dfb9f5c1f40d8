/*
 * Registers an ARouter route for a screen that only inflates activity_cash_coupon, while its
 * listener, config and data hooks do nothing.
 */
package com.quatetix.centre.ui.cashcoupon

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

@Route(path = "/centre/CashCouponActivity")
class CashCouponActivity : BaseActivity() {

    override fun setContentId() = R.layout.activity_cash_coupon

    override fun injectListener() {
    }

    override fun initConfig() {
    }

    override fun bindData() {
    }

}
