/*
 * Hosts DistributionSchemeFragment in the fragments container under a translucent navigation bar
 * that uses the primary colour. The activity adds no listeners or data of its own, so all content
 * comes from the fragment.
 */
package com.quatetix.square.ui.activity.service

import android.graphics.Color
import android.widget.LinearLayout

import com.quatetix.square.R
import app.common.toolbar.normal.NormalNavigationBar
import app.supply.distribution.DistributionSchemeFragment

import com.quatetix.common.ui.BaseActivity

import androidx.core.content.ContextCompat

class DistributionSchemeActivity : BaseActivity() {

    override fun injectListener() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(
            this,
            findViewById<LinearLayout>(R.id.ll_root)
        ).setTitle("分配方案下载")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // replace rather than add, so the container holds only this fragment.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragments, DistributionSchemeFragment()
        ).commit()
    }

    override fun bindData() {

    }

    override fun setContentId(): Int {
        return R.layout.activity_distribution_scheme
    }
}
