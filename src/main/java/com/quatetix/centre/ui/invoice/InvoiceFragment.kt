/*
 * Pages the member's invoice titles ten at a time for the configured store. The view model hands
 * every page back on one LiveData, so a single observer is attached and the page number it answers
 * is kept in requested. Errors arrive on the view model's error LiveData. A local broadcast of
 * REFRESH_INVOICE reloads page 1; the receiver is registered in bindLiveData and unregistered in
 * onDestroy.
 */
package com.quatetix.centre.ui.invoice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BaseConfig
import app.base.SmartRefreshFragment
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.invoice.InvoiceAdapter
import app.invoice.InvoiceViewModel
import app.invoice.InvoiceWrapper
import com.quatetix.common.entity.req.InvoiceReq

/**
 * 发票抬头 (MyInvoiceActivity's first tab): the member's invoice titles, page by page; it reloads
 * when AddInvoiceActivity broadcasts "REFRESH_INVOICE".
 */
class InvoiceFragment : SmartRefreshFragment<InvoiceWrapper.InvoiceVisitable, InvoiceViewModel>(1, true) {

    private val receiver = object : BroadcastReceiver() {
        // Any REFRESH_INVOICE broadcast restarts from page 1.
        override fun onReceive(context: Context?, intent: Intent?) = requestList(1)
    }

    override fun bindLiveData() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("REFRESH_INVOICE"))
        mViewModel.error.observe(this, Observer { postError(it) })
    }

    /** The page last asked for; the view model answers every page on one LiveData. */
    private var requested = 1

    override fun requestList(index: Int) {
        // Stored before the request goes out, because the observer reads it to tell a first page
        // from a later one.
        requested = index
        val pages = mViewModel.invoicedList(InvoiceReq(BaseConfig.storeName, index, 10))
        // The observer is attached only on the first call. For example, a load-more of page 3 sets
        // requested to 3, and ten rows returned are appended.
        if (!pages.hasObservers()) pages.observe(this, Observer { list ->
            val rows = list.orEmpty().map { InvoiceWrapper.Rise(it) }
            when {
                // Page 1 replaces the list.
                rows.isNotEmpty() -> setData(rows, requested == 1)
                // An empty page 1 shows the empty view, and an empty later page only ends the
                // load-more.
                requested == 1 -> emptyWithDefaults()
                else -> finishLoadMore()
            }
        })
    }

    override fun injectListener() {}

    override fun providerVMClass(): Class<InvoiceViewModel> = InvoiceViewModel::class.java

    override fun setAdapter(support: Support): AbsBaseAdapter<InvoiceWrapper.InvoiceVisitable, AbsWrapper.BaseViewHolder> = InvoiceAdapter(support)

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun onItemClick(view: View, position: Int) {}

    override fun onDestroy() {
        // Unregistered before super.onDestroy, while requireContext still returns the host.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }
}
