/*
 * Hosts a single SecondTypeFragment under a navigation bar. The title comes from the TITLE extra,
 * and the fragment gets the ID extra.
 */
package com.quatetix.system.ui.system.home

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.home.list.SecondTypeFragment
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R

/**
 * One category ("TITLE", "ID"): banner, sorts, ad and its products, in SecondTypeFragment.
 */
class SecondTypeActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_second_type

    override fun initConfig() {
        // A missing TITLE extra shows an empty title rather than failing.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_second_type))
            .setTitle(intent.getStringExtra("TITLE") ?: "")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        // After recreation the FragmentManager restores the earlier fragment into the container,
        // so adding only when the container is empty avoids stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.fl_second_type) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_second_type, SecondTypeFragment.newInstance(intent.getStringExtra("ID") ?: "", false))
                .commit()
        }
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
