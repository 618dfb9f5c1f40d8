/*
 * Holds the order detail rows as OrderDetailVisitable items and builds a holder for each through
 * OrderDetailWrapper's factory, keyed by the row's own view type. Screens fill it through setData
 * or refreshData, which both hand the list straight to the base addItems with the refresh flag
 * second. They empty it through clearItems or its two aliases, all of which go through apply with
 * an empty list.
 */
package com.quatetix.centre.ui.order.detail

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.credit.click.OrderDetailWrapper
import app.credit.click.OrderDetailWrapper.OrderDetailVisitable

/**
 * The adapter of the order detail screens: the rows of OrderDetailWrapper, replaced or appended
 * as the screens call it.
 */
class OrderDetailAdapter(val support: Support) : AbsBaseAdapter<OrderDetailVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = OrderDetailWrapper.Factory()

    fun setData(refresh: Boolean, list: List<OrderDetailVisitable>) = addItems(list, refresh)

    fun refreshData(refresh: Boolean, list: List<OrderDetailVisitable>) = addItems(list, refresh)

    // The screens' names for emptying the rows before a new request
    fun clearItems() = apply(arrayListOf())

    fun clearData() = clearItems()

    fun reset() = clearItems()

    /**
     * The row decides its own view type, and onCreateViewHolder hands the same number to the
     * factory, so the row and the factory must agree on it.
     */
    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    /**
     * Replaces every row at once and redraws the whole list; clearItems relies on this with an
     * empty list.
     */
    override fun apply(temp: ArrayList<OrderDetailVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): OrderDetailVisitable = OrderDetailWrapper.Error(errorTip)

    override fun listEmpty(): OrderDetailVisitable = OrderDetailWrapper.Empty()

    override fun listLoading(): OrderDetailVisitable = OrderDetailWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
