/*
 * Shows a screen whose only configured element is the navigation bar, built in initConfig.
 * bindData and injectListener do nothing, so no data or listeners are attached to the layout here.
 * The class carries a deprecation mark with an empty message.
 */
package com.quatetix.square.ui.activity.supply.goods

import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import kotlinx.android.synthetic.main.activity_specificat.*

@Deprecated("")
class SpecificatActivity : BaseActivity() {

    override fun setContentId() = R.layout.activity_specificat

    override fun bindData() {

    }

    override fun injectListener() {

    }

    override fun initConfig() {
        // Uses the same bar settings as the other screens in this package, differing only in the
        // title.
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("商品规格")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

}
