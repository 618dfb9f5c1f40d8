/*
 * Shows a static page built from activity_income_dis_method under a white, centered-title
 * navigation bar. It has no data loading and no listeners.
 */
package com.quatetix.square.ui.activity.service

import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.common.ui.BaseActivity

class IncomeDisMethodActivity : BaseActivity() {

    /**
     * The toolbar is built on ll_root with a dark back icon, a shadow and a translucent setting.
     * Its title text is "服务端".
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("服务端")
            .setShadowVisible(true)
            .setTranslucent(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun setContentId(): Int {
        return R.layout.activity_income_dis_method
    }

    override fun bindData() {

    }

    override fun injectListener() {

    }
}
