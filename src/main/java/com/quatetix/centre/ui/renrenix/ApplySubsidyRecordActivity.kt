/*
 * Shows the subsidy application record screen, reached from ApplySubsidyActivity's menu. It builds
 * the same accent-coloured navigation bar as that screen with the record title, but it loads no
 * data and sets no listeners.
 */
package com.quatetix.centre.ui.renrenix

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.centre.R
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_subsidy_record.*

class ApplySubsidyRecordActivity : BaseActivity() {
    override fun setContentId() = R.layout.activity_subsidy_record

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.apply_record)
            .setTranslucent(true)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setBackgroundRes(R.color.colorAccent)
            .setTextColor(Color.WHITE)
            .build()
    }

    // Empty, so the record layout stays as inflated, with no list data.
    override fun bindData() {


    }

    override fun injectListener() {

    }
}
