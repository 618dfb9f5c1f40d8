/*
 * Lists ChooseServerEntity rows with ChooseServerViewHolder, and exposes the base adapter's items
 * and click listener as the properties data and onItemClickListener.
 */
package com.quatetix.centre.ui.order.refundservice

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.R
import app.order.refund.choose.ChooseServerViewHolder
import app.order.refund.choose.model.ChooseServerEntity

/**
 * The service types an after-sale can take (the rows of ChooseServerAdapter), under the names
 * SelectServiceTypeListActivity uses: data and onItemClickListener.
 */
class SelectServiceTypeAdapter(val support: Support) :
    BaseListAdapter3<ChooseServerEntity, ChooseServerViewHolder>(ArrayList()) {

    var data: ArrayList<ChooseServerEntity>
        get() = items
        @JvmName("data") set(value) = setData(value)

    var onItemClickListener: ItemClickListener<ChooseServerEntity>?
        get() = itemClickListener
        @JvmName("onItemClickListener") set(value) {
            itemClickListener = value
        }

    /**
     * Inflates item_choose_server against the parent without attaching it, as RecyclerView
     * requires, and gives the holder the adapter's support.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ChooseServerViewHolder =
        ChooseServerViewHolder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_choose_server, parent, false))
}
