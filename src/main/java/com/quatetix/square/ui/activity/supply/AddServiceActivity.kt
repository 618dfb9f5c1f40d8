/*
 * Sets up a screen with a white navigation bar that has a shadow, a centered title and a
 * navigation icon, and nothing else. The class is marked deprecated.
 */
package com.quatetix.square.ui.activity.supply

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R

/**
 * 售后服务添加
 */
@Deprecated(message = "暂时不用")
class AddServiceActivity : BaseActivity() {
    override fun setContentId() = R.layout.activity_add_service

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("售后服务添加")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    /**
     * Neither bindData nor injectListener adds anything, so the screen has no data loading or
     * listeners beyond the navigation bar.
     */
    override fun bindData() {
    }

    override fun injectListener() {
    }
}
