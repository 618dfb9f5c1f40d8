/*
 * Shows the voucher management layout under a translucent navigation bar with a white back icon
 * and a title drawn in the primary color.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R

class VoucherManageActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_voucher_manage
    }

    /**
     * Both the data hook and the listener hook are empty, so everything on screen comes from the
     * layout alone.
     */
    override fun bindData() {
    }

    override fun initConfig() {
        // The bar is attached to the view with id ll_root, which therefore has to exist in
        // activity_voucher_manage.
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.voucher_manage)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun injectListener() {
    }


}
