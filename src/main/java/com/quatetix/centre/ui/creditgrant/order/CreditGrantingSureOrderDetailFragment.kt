/*
 * Supplies a pull-to-refresh order list to SmartRefreshFragment with load-more turned on. The base
 * class owns the list and the click handling and calls these overrides to get its parts: the plain
 * BaseViewModel, a vertical LinearLayoutManager, no item decoration, and a CentreOrderAdapter that
 * renders CentreOrderVisitable rows.
 */
package com.quatetix.centre.ui.creditgrant.order

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quatetix.centre.ui.order.CentreOrderAdapter
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable
import app.base.recycler.Support
import app.base.BaseViewModel
import app.base.SmartRefreshFragment

class CreditGrantingSureOrderDetailFragment : SmartRefreshFragment<CentreOrderVisitable, BaseViewModel>(enableLoadMore = true) {

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    init {
        // Runs during construction, so the page counter is already 1 before any lifecycle callback
        // of the fragment fires.
        setPage(1)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * Returning null means no divider or spacing decoration is supplied for the rows.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun requestList(index: Int) {
    }

    override fun setAdapter(support: Support): CentreOrderAdapter {
        return CentreOrderAdapter(support)
    }

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun onItemClick(view: View, position: Int) {
        // The position is used directly as an index into the base class's list, so it must lie
        // within that list's bounds.
        val visitable = list[position]

        val entity = visitable.entity()

        val params = Bundle()
    }
}
