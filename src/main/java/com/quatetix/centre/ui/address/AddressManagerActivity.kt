/*
 * Hosts the address management screen: it builds a centred white navigation bar with a back icon
 * and wires the add-address button to AddAddressActivity. initConfig reads the caller's boolean
 * "FLAG" extra and posts it through postBack on the AddressViewModel. AddressHomeFragment reads
 * that value to decide whether a tapped address is returned to the caller or opened for editing.
 */
package com.quatetix.centre.ui.address

import android.widget.LinearLayout
import app.centre.address.AddressViewModel
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.toolbar.normal.NormalNavigationBar

@Route(path = "/centre/AddressManagerActivity")
class AddressManagerActivity : BaseLifecycleActivity<AddressViewModel>() {


    override fun setContentId(): Int {
        return R.layout.activity_address_manager
    }

    override fun providerVMClass(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.address_manager)
                .setTranslucent(true)
                .setShadowVisible(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // A missing extra reads as false, so addresses open for editing unless the caller
        // explicitly asks for picking.
        val flag = intent.getBooleanExtra("FLAG", false)
        mViewModel.postBack(flag)
    }

    override fun bindData() {

    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_add_address).setOnClickListener {
            launchActivity(AddAddressActivity::class.java)
        }
    }

}
