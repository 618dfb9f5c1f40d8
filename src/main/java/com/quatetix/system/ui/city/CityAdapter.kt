/*
 * Feeds city rows to a RecyclerView through the common AbsBaseAdapter, supplying its Error, Empty
 * and Loading rows. apply swaps in the full list and redraws everything. Through
 * CityWrapper.Factory, each row's view type selects the holder built on the inflated view.
 */
package com.quatetix.system.ui.city

import android.view.ViewGroup
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.ui.city.CityWrapper
import app.ui.city.CityWrapper.CityVisitable
import com.quatetix.common.recycler.AbsBaseAdapter

/**
 * The city list: the current-city row, letter heads and cities, each bound by CityWrapper's holders.
 */
class CityAdapter(private val support: Support) : AbsBaseAdapter<CityVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = CityWrapper.Factory()

    override fun apply(temp: ArrayList<CityVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): CityVisitable = CityWrapper.Error(errorTip)

    override fun listEmpty(): CityVisitable = CityWrapper.Empty()

    override fun listLoading(): CityVisitable = CityWrapper.Loading()

    /**
     * Each row reports its own type, so a letter head and a city at neighbouring positions get
     * different holders.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) = holder.bind(mList[position])
}
