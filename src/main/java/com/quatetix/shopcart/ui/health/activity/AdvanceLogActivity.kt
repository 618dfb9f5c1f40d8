/*
 * Shows the advance deposit log screen, which only sets up a translucent navigation bar with a
 * fixed title and primary colors.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import app.ui.permission.ShopcartResources

/***
 * 预存记录
 */
class AdvanceLogActivity : BaseActivity() {

    /**
     * The title comes from a string resource and the navigation icon is the white back chevron on
     * the primary-color bar.
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ShopcartResources.IdRes.ll_root))
            .setTitleRes(ShopcartResources.StringRes.advance_log)
            .setTranslucent(true)
            .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, ShopcartResources.ColorRes.colorPrimary))
            .setBackgroundRes(ShopcartResources.ColorRes.colorPrimary)
            .build()
    }

    override fun setContentId() = ShopcartResources.LayoutRes.activity_advance_log

    /**
     * Nothing to load or wire up; the layout and navigation bar are all this screen sets up.
     */
    override fun bindData() {
    }

    override fun injectListener() {
    }

}
