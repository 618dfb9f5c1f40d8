/*
 * Screen for picking a delivery address, with a title bar, an add-address button and a manage menu
 * item. Both actions open other screens by ARouter route path rather than by class reference.
 */
package com.quatetix.shopcart.ui.order.activity

import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.app.shopcart.R

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_select_address.*

class SelectAddressActivity : BaseActivity() {
    override fun setContentId(): Int = R.layout.activity_select_address

    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this,
                ll_root)
                .setTitle("选择收货地址")
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()
    }

    override fun injectListener() {
        tv_add_address.setOnClickListener(AddAddressListener)
    }

    // Declared as an object, so one listener instance serves every instance of this activity and
    // holds no reference to any of them. It needs only the ARouter singleton.
    object AddAddressListener:View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/centre/AddAddressActivity").navigation()
        }
    }

    // Returning true makes the menu_manage items appear.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_manage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the manage item is handled here, and it consumes the event. Any other id falls
            // through to the superclass.
            R.id.manage -> {
                ARouter.getInstance().build("/centre/AddressManagerActivity").navigation()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
