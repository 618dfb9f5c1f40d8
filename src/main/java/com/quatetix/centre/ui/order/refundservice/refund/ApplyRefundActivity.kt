package com.quatetix.centre.ui.order.refundservice.refund

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity

/**
 * The after-sale application form, which the tree lacks. Its callers only open it (PARAMS: the
 * order item codes, RETURN_TYPE, RETURN_MODEL, FROM_PAGER) and its request (OrdersReturnReq) has
 * no known fields, so this shows the screen's title bar only.
 */
class ApplyRefundActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_apply_refund

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.apply_refund)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun injectListener() {}

    override fun bindData() {}
}
