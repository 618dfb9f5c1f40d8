/*
 * Lists billing detail items on top of SmartRefreshFragment, using BillingViewModel for data and
 * the billing detail adapter for rows. requestList has an empty body, so this class fetches no
 * pages itself. bindLiveData handles errors: each message emitted by the view model is toasted
 * when it is non-null, then passed to postError, and the page index is stepped back with
 * decrementIndex.
 */
package com.quatetix.centre.ui.account.detail

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.detail.BillingDetailAdapter as BillingAdapter
import app.billing.detail.BillingDetailWrapper
import app.billing.detail.BillingViewModel
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment
import app.util.ToastHelper

class ConsumeFragment : SmartRefreshFragment<BillingDetailWrapper.BillingDetailVisitable, BillingViewModel>(0,
        true) {
    init {
        // Paging starts at 1.
        page = 1
    }
    override fun bindLiveData() {
        isSingleLoad = true
        viewModel.requireCompositeDisposable().observe(this, Observer {
            it?.let {
                ToastHelper.showShort(it)
            }
            // postError and decrementIndex run even when the emitted value is null; only the toast
            // is skipped.
            postError(it)
            decrementIndex()
        })
    }

    override fun requestList(index: Int) {

    }

    override fun providerVMClass(): Class<BillingViewModel> {
        return BillingViewModel::class.java
    }

    override fun injectListener() {

    }

    override fun setAdapter(support: Support
    ): AbsBaseAdapter<BillingDetailWrapper.BillingDetailVisitable, AbsWrapper.BaseViewHolder> {
        // BillingAdapter is an import alias for BillingDetailAdapter.
        return BillingAdapter(support)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Shows the tapped row's zero-based position as a toast.
     */
    override fun onItemClick(view: View, position: Int) {
        ToastHelper.showShort(position.toString())
    }

    /**
     * Returns null, so no item decoration is supplied.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }
}
