/*
 * Lists the current member's return addresses and opens AddAddressActivity to add a new one.
 * AddressViewModel supplies the list as observable data. bindData attaches an adapter whose
 * loading, empty and error rows come from AddressWrapper, and it fills that adapter whenever the
 * observed list changes. initConfig passes the FLAG extra to the view model, and onRestart asks
 * the view model for the list again.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.supply.address.AddressViewModel
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BaseConfig
import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.AddressWrapper
import com.quatetix.common.picengine.glide.SimpleImageLoad

class ReturnAddManActivity : BaseLifecycleActivity<AddressViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_return_address_manager
    }

    /**
     * mViewModel, used in every method below, is an instance of this class.
     */
    override fun providerVMClass(): Class<AddressViewModel> = AddressViewModel::class.java

    override fun bindData() {
        // the supplier's return addresses, read again when the add form closes (onRestart)
        val adapter = object : VisitableListAdapter<AddressWrapper.AddressVisitable>(Support(SimpleImageLoad(this)), AddressWrapper.Factory()) {
            override fun listLoading(): AddressWrapper.AddressVisitable = AddressWrapper.Loading()
            override fun listEmpty(): AddressWrapper.AddressVisitable = AddressWrapper.Empty()
            override fun listError(errorTip: String?): AddressWrapper.AddressVisitable = AddressWrapper.Error(errorTip)
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@ReturnAddManActivity)
            this.adapter = adapter
        }
        // The arguments 1, memberNo and 1 are repeated exactly in onRestart. An empty result calls
        // addLastItem. Otherwise each entry is wrapped in AddressWrapper.Address and passed to
        // addItems together with true.
        mViewModel.getAddressList(1, BaseConfig.memberNo, 1).observe(this, Observer { list ->
            if (list.isEmpty()) adapter.addLastItem() else adapter.addItems(list.map { AddressWrapper.Address(it) }, true)
        })
    }

    override fun onRestart() {
        super.onRestart()
        mViewModel.getAddressList(1, BaseConfig.memberNo, 1)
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
        // FLAG defaults to false when the caller sends none, and the value goes straight to
        // postBack.
        val flag = intent.getBooleanExtra("FLAG",false)
        mViewModel.postBack(flag)
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_add_address).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                launchActivity(AddAddressActivity::class.java)
            }
        })
    }

}
