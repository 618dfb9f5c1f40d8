/*
 * Shows one order through OrderDetailFragment, built from the TYPE extra (default 0) and the CODE
 * extra (default empty), under a titled toolbar. orderStatus holds whatever status was last handed
 * to updataOrderStatus. Nothing in this class reads it; it is kept for other code.
 */
package com.quatetix.shopcart.ui.health.activity

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.health.fragment.OrderDetailFragment
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R

/**
 * An order's detail (OrderDetailFragment, for the TYPE and CODE extras); the list reports the
 * order's status here.
 */
class OrderDetailActivity : BaseActivity() {

    /**
     * It stays 0 until updataOrderStatus is first called.
     */
    var orderStatus = 0

    override fun setContentId(): Int = R.layout.activity_smart_fragment

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.ll_root))
            .setTitle("订单详情")
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        // A missing CODE becomes an empty string, so newInstance always gets a non-null code.
        supportFragmentManager.beginTransaction().replace(R.id.fragments,
            OrderDetailFragment.newInstance(intent.getIntExtra("TYPE", 0), intent.getStringExtra("CODE") ?: "")).commit()
    }

    fun updataOrderStatus(status: Int) {
        orderStatus = status
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
