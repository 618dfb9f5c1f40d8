/*
 * Shows a screen laid out by activity_my_agent under a translucent navigation bar titled with the
 * my_agent string, a white back icon and a primary-colored background. bindData and injectListener
 * are empty, so the whole setup happens in initConfig, which attaches the bar to the ll_root
 * container.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import com.quatetix.common.ui.BaseActivity

class MyAgentActivity : BaseActivity() {


    override fun setContentId(): Int {

        return R.layout.activity_my_agent
    }

    override fun bindData() {

    }

    override fun initConfig() {

        val navigationBar = NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.my_agent)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

    }

    override fun injectListener() {
    }

}
