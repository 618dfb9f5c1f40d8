/*
 * Holds the member's address rows in mList and hands view creation to AddressHomeWrapper's
 * factory. Each row reports its own view type, and the factory builds the matching holder, which
 * then binds the row. listError, listEmpty and listLoading supply the placeholder rows for those
 * states.
 */
package com.quatetix.centre.ui.address

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.centre.address.AddressHomeWrapper

/** The member's addresses (AddressHomeFragment), holders from AddressHomeWrapper's factory. */
class AddressHomeAdapter(var support: Support) :
    AbsBaseAdapter<AddressHomeWrapper.AddressVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = AddressHomeWrapper.Factory()

    /**
     * Replaces the whole list instead of merging with it, then redraws every row; an empty temp
     * leaves no rows.
     */
    override fun apply(temp: ArrayList<AddressHomeWrapper.AddressVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): AddressHomeWrapper.AddressVisitable = AddressHomeWrapper.Error(errorTip)

    override fun listEmpty(): AddressHomeWrapper.AddressVisitable = AddressHomeWrapper.Empty()

    override fun listLoading(): AddressHomeWrapper.AddressVisitable = AddressHomeWrapper.Loading()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * The same viewType from getItemViewType picks both the inflated view and the factory's
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
