/*
 * Hosts a withdrawal, recharge or refund detail list. The Title extra becomes the navigation bar
 * title, and the Type extra is handed to a SupplyHeadManageFragment placed in frame_layout.
 */
package com.quatetix.square.ui.activity.supply

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import app.evaluate.ui.SupplyHeadManageFragment
import app.square.ResourceIds
import kotlinx.android.synthetic.main.activity_withdraw_recharge_refund.*

/**
 *functional description:  提现，充值，退款明细界面
 */
class WithdrawRechargeRefundActivity : BaseActivity() {

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_withdraw_recharge_refund
    }

    override fun initConfig() {
        // Title is force-unwrapped, so starting this screen without a Title string extra throws.
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle(intent.getStringExtra("Title")!!)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.color_333333))
            .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
            .setBackgroundRes(ResourceIds.Color2.white)
            .build()
    }

    override fun bindData() {
        // The fragment is added, not replaced, and a missing Type extra reaches it as -1.
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(ResourceIds.IdRes.frame_layout,
            SupplyHeadManageFragment.newInstance(intent.getIntExtra("Type",-1)))
            .commit()
    }

    override fun injectListener() {

    }

}
