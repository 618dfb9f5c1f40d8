/*
 * Gives the price-setting list its loading, empty and error rows. It also adds two helpers that
 * take out or put in one row without redrawing the rest.
 */
package com.quatetix.square.adapter.supply

import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.supply.adapter.VisitableListAdapter
import app.square.wrapper.supply.NewSettingPriceWrapper

/**
 * A VisitableListAdapter over NewSettingPriceWrapper rows, whose placeholder rows are that
 * wrapper's own types.
 */
class NewSettingPriceAdapter(support: Support) : VisitableListAdapter<NewSettingPriceWrapper.PriceSettingVisitable>(support, NewSettingPriceWrapper.Factory()) {
    override fun listLoading(): NewSettingPriceWrapper.PriceSettingVisitable = NewSettingPriceWrapper.Loading()
    override fun listEmpty(): NewSettingPriceWrapper.PriceSettingVisitable = NewSettingPriceWrapper.Empty()
    override fun listError(errorTip: String?): NewSettingPriceWrapper.PriceSettingVisitable = NewSettingPriceWrapper.Error(errorTip)
}

// The price list's rows taken out or put in at a position (a property removed or added)
fun AbsBaseAdapter<NewSettingPriceWrapper.PriceSettingVisitable, AbsWrapper.BaseViewHolder>.removeItem(position: Int) {
    // position must be within 0 until the list size, or removeAt throws.
    mList.removeAt(position)
    notifyItemRemoved(position)
}

fun AbsBaseAdapter<NewSettingPriceWrapper.PriceSettingVisitable, AbsWrapper.BaseViewHolder>.addItem(item: NewSettingPriceWrapper.PriceSettingVisitable, position: Int) {
    // position may equal the list size to append. Any larger value throws.
    mList.add(position, item)
    notifyItemInserted(position)
}
