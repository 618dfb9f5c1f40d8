/*
 * Shows the store order list. initConfig builds a translucent navigation bar, reads the order type
 * from the PARAMS extra into type and places a CreditStoreOrderFragment for it. bindData saves
 * type in preferences under FROM_STORE, and the search menu item opens CreditSearchOrderActivity
 * with the same type. Because type is shared state, those two steps see the extra only after
 * initConfig has run; before that they get the initial value.
 */
package com.quatetix.centre.ui.creditgrant.order

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar

/**
 * Registers the screen with ARouter, so it can be opened by this path string.
 */
@Route(path = "/centre/CreditStoreOrderActivity")
class CreditStoreOrderActivity : BaseActivity() {

    private var type: String = ""

    override fun setContentId(): Int {
        return R.layout.activity_credit_store_order
    }

    override fun injectListener() {

    }

    override fun bindData() {

        PreferenceUtil.putString(this, "FROM_STORE", type)
    }

    override fun initConfig() {

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.store_order)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // !! makes a missing PARAMS extra throw a NullPointerException here, before the fragment
        // is added.
        type = intent.getStringExtra("PARAMS")!!

        val manager = supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.replace(R.id.fragments, CreditStoreOrderFragment.newInstance(type))
        fragmentTransaction.commit()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search_icon_white, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        if (item.itemId == R.id.search) {

            val extras = Bundle()
            // Passing type on lets the search screen build its fragment for the same order type.
            extras.putString("PARAMS", type)
            launchActivity(CreditSearchOrderActivity::class.java, extras)
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }
}
