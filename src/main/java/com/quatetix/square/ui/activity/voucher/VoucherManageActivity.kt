/*
 * Shows the voucher management screen, reached through its ARouter route path. setContentId
 * supplies the layout, and initConfig builds the navigation bar over that layout's root view;
 * binding and listeners are left empty here.
 */
package com.quatetix.square.ui.activity.voucher

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.square.adapter.VoucherManageAdapter
import kotlinx.android.synthetic.main.activity_new_voucher_manage.*

@Route(path = "/square/ui/activity/VoucherManageActivity")
class VoucherManageActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_new_voucher_manage

    // Puts a translucent bar on ll_root with a white back chevron, white text, and the title and
    // background both in colorPrimary.
    override fun initConfig() {
        //状态栏处理
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("代金券管理")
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

    private lateinit var mAdapter: VoucherManageAdapter

}
