/*
 * Hosts a SmartFragment for one zone under a centered white navigation bar, and can be opened
 * through ARouter at the path in its annotation. initConfig takes the title and zone code from the
 * intent, then replaces the fragments container with a fragment built from that code.
 */
package com.quatetix.shopcart.ui.health.activity

import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.ui.health.fragment.SmartFragment
import com.quatetix.shopcart.R
import com.quatetix.common.ui.BaseActivity

@Route(path = "/shopcart/OrderRecoredActivity")
class OrderRecoredActivity : BaseActivity(){

    override fun setContentId(): Int = R.layout.activity_smart_fragment

    override fun initConfig() {
        // A blank or missing TITLE falls back to the same default, so an empty string and a
        // missing extra give the same title.
        val title = intent.getStringExtra("TITLE")?.run { if (isBlank()) "订货记录" else this } ?: "订货记录"

        val barBuilder = NormalNavigationBar.Builder(this,findViewById<ViewGroup>(R.id.ll_root))
            .setTitle(title)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this,R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this,R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()

        // ZONE_CODE is required: without it the !! throws NullPointerException before any fragment
        // is added.
        val zoneCode = intent.getStringExtra("ZONE_CODE")!!
        supportFragmentManager.beginTransaction().replace(R.id.fragments, SmartFragment.newInstance(zoneCode)).commit()
    }

    override fun bindData() {

    }

    override fun injectListener() {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // launched the activity.
        setIntent(intent)

    }
}
