/*
 * Shows a screen reachable through the router path "/system/SystemInformationActivity" that only
 * sets up its navigation bar. It binds no data and registers no listeners.
 */
package com.quatetix.system.ui.system.information

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R
import app.common.toolbar.normal.NormalNavigationBar
import kotlinx.android.synthetic.main.home_system_information_activity.*

@Route(path = "/system/SystemInformationActivity")
class SystemInformationActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.home_system_information_activity
    }

    override fun initConfig() {
        // The bar is built on ll_system_information: translucent, with a white back chevron and
        // white text, and the primary colour as both background and title colour.
        NormalNavigationBar.Builder(
            this,
            ll_system_information
        )
            .setTitleRes(R.string.system_information_list)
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
