/*
 * Shows the pay-order screen for a credit-granting order. Its only work is setting the layout and
 * building a translucent navigation bar, and it binds no data and sets no listeners.
 */
package com.quatetix.centre.ui.order.detail

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar

class CreditGrantingPayOrderActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_credit_granting_pay_order

    override fun initConfig() {
        val root = findViewById<LinearLayout>(R.id.ll_root)
        // The bar is attached to the ll_root LinearLayout, so the layout must contain a view with
        // that id, or findViewById returns null here.
        NormalNavigationBar.Builder(this, root)
                .setTitleRes(R.string.order_pay)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
