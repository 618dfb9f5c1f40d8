/*
 * Shows the senior pickup record screen. initConfig builds a translucent toolbar with the record
 * title, then puts a HealthCenterSeniorGetRecordFragment for the intent's member number into the
 * fragment container. The other hooks do nothing.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.health.fragment.HealthCenterSeniorGetRecordFragment
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R
import kotlinx.android.synthetic.main.activity_senior_get_recored.*

/**
 * 高龄领取记录
 */
class HealthCenterSeniorGetRecordActivity: BaseActivity() {
    override fun setContentId(): Int {
        return R.layout.activity_senior_get_recored
    }

    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.get_the_record)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // Replace ensures the container holds only this one fragment.
        val s = supportFragmentManager.beginTransaction()
        // getStringExtra returns null when "MEMBER_NO" is absent, and that value is passed through
        // as is.
        s.replace(R.id.fragment, HealthCenterSeniorGetRecordFragment(intent.getStringExtra("MEMBER_NO")))
        s.commit()

    }

    override fun injectListener() {

    }
}
