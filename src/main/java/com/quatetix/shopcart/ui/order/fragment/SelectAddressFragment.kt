/*
 * Lists the current user's addresses page by page and hands the tapped address id back to the
 * hosting activity. The base refresh fragment calls requestListSafe with a page index, the view
 * model publishes the answer on addressListData, and bindLiveData wraps each entry and passes the
 * rows to replaceData. A local broadcast with action REFRESH_ADDRESS triggers autoRefresh, so a
 * sender in the same process can force a reload. The receiver is registered in bindLiveData and
 * unregistered in onDestroy.
 */
package com.quatetix.shopcart.ui.order.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quatetix.common.entity.req.AddressLReq

import app.api.BaseConfig
import app.base.recycler.CommonWrapper
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.shopcart.R
import shopcart.order.express.viewmodel.SelectAddressViewModel
import com.quatetix.shopcart.ui.order.wrapper.SelectddressWrapper

class SelectAddressFragment :
    CommonSmartRefreshFragment<SelectAddressViewModel>(SelectddressWrapper.Factory(), 1, true) {
    /**
     * Ignores null intents and any action other than REFRESH_ADDRESS.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "REFRESH_ADDRESS" -> autoRefresh()
                }
            }
        }
    }

    /**
     * The rb_check button and any other clicked view take the same path: clear isSelect on every
     * row, mark the tapped one, redraw, then finish the activity with RESULT_OK and the address id
     * under PARAMS. For example, tapping position 2 of three rows leaves only row 2 selected
     * before the screen closes.
     */
    override fun onItemClick(view: View, position: Int) {
        if (view.id == R.id.rb_check) {
            // Every row is cast, which holds because bindLiveData only builds
            // SelectAddressVisitable items.
            adapter.list.forEach { l ->
                (l as SelectddressWrapper.SelectAddressVisitable).address.isSelect =
                    false
            }
            val v = adapter.list[position] as SelectddressWrapper.SelectAddressVisitable
            v.address.isSelect = true
            adapter.notifyDataSetChanged()
            activity?.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("PARAMS", v.address.id)
            )
            activity?.finish()
        } else {
            adapter.list.forEach { l ->
                (l as SelectddressWrapper.SelectAddressVisitable).address.isSelect =
                    false
            }
            val v = adapter.list[position] as SelectddressWrapper.SelectAddressVisitable
            v.address.isSelect = true
            adapter.notifyDataSetChanged()
            activity?.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("PARAMS", v.address.id)
            )
            activity?.finish()
        }
    }

    override fun injectListener() {

    }

    override fun bindLiveData() {
        val manager = LocalBroadcastManager.getInstance(requireContext())
        val intentFilter = IntentFilter()
        intentFilter.addAction("REFRESH_ADDRESS")
        manager.registerReceiver(receiver, intentFilter)
        viewModel.addressListData.observe(this) {
            // Index 1 passes true to replaceData and any later page passes false. A null or empty
            // result still reaches replaceData with the matching flag, so the base class learns
            // that the page came back empty.
            if (index == 1) {
                if (it.isNullOrEmpty()) {
                    replaceData(emptyList(), true)
                } else {
                    // Sized to the incoming list so the ArrayList does not grow while wrapping the
                    // entries.
                    val list = ArrayList<CommonWrapper.CommonVisitable>(it.size)
                    it.forEach { e ->
                        val v = SelectddressWrapper.SelectAddressVisitable(e)
                        list.add(v)
                    }
                    replaceData(list, true)
                }
            } else {
                if (it.isNullOrEmpty()) {
                    replaceData(emptyList(), false)
                } else {
                    val list = ArrayList<CommonWrapper.CommonVisitable>(it.size)
                    it.forEach { e ->
                        val v = SelectddressWrapper.SelectAddressVisitable(e)
                        list.add(v)
                    }
                    replaceData(list, false)
                }
            }
        }
        // Errors go to the base fragment's postError instead of being shown here.
        viewModel.error.observe(this) {
            postError(it)
        }
    }

    override fun requestListSafe(index: Int) {
        // The page index from the base class goes in as the third AddressLReq argument, next to
        // the current user id.
        viewModel.getAddressList(AddressLReq(0, BaseConfig.getCurrentUserId(), index))
    }

    override fun providerVMClass(): Class<SelectAddressViewModel> {
        return SelectAddressViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }
}
