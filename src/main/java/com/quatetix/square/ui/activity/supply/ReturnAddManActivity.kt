package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.supply.address.AddressViewModel
import com.quatetix.centre.ui.address.AddAddressActivity

class ReturnAddManActivity : BaseLifecycleActivity<AddressViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_return_address_manager
    }

    /**
     * Supplies the view model class the base activity builds mViewModel from; it must be ready
     * before initConfig uses it.
     */
    override fun providerVMClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(R.string.back_address_manage)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this,R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this,R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
        // An absent "FLAG" extra counts as false; the value is handed to the view model unchanged.
        val flag = intent.getBooleanExtra("FLAG",false)
        mViewModel.postBack(flag)
    }

    override fun injectListener() {
        // Opens AddAddressActivity with no extras and no result expected.
        findViewById<AppCompatTextView>(R.id.atv_add_address).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                launchActivity(AddAddressActivity::class.java)
            }
        })
    }

}
