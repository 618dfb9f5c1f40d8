/*
 * Sets up a translucent title bar in the primary colour and then puts one SubsidyBalanceFragment
 * into the fragments container, built for the month current when the screen is set up.
 */
package com.quatetix.square.ui.activity.subsidy

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.supply.distribution.SubsidyBalanceFragment
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 补贴余额 (missing, written from its caller, the square's menu MainActivity): hosts this month's
 * subsidy balance rows with their receive buttons (SubsidyBalanceFragment, type 2, unlocked).
 */
class SubsidyBalanceActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_subsidy_balance

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("补贴余额")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // The month comes from the device clock as year and month only, formatted with the China
        // locale. A screen left open past a month end keeps the month it was built with.
        val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, SubsidyBalanceFragment.newInstance(month, 2, 2)).commit()
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
