/*
 * Shows the system notice screen. Its only set-up is a white navigation bar with a dark back icon
 * and a centred title taken from string resources.
 */
package com.quatetix.centre.ui.news.notice

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar

/*
    System Notice.
 */
class SystemNoticeActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_system_notice
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }

    override fun initConfig() {
        // The bar is built into ll_root of the inflated layout, so the view from setContentId must
        // already exist.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle(resources.getString(R.string.system_notice))
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }
}
