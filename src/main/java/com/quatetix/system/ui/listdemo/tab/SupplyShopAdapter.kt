/*
 * Feeds SupplyShopWrapper rows to a RecyclerView through AbsBaseAdapter. apply replaces the full
 * list and redraws it, and the three list methods supply the error, empty and loading rows. Each
 * row's view type picks its holder in SupplyShopWrapper.Factory.
 */
package com.quatetix.system.ui.listdemo.tab

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.supply.goods.SupplyShopWrapper

/**
 * Stands for the supply shop's goods list adapter: SupplyShopWrapper rows, with its loading,
 * empty and error rows (as SupplyGoodsFragment uses it).
 */
class SupplyShopAdapter(var support: Support) :
    AbsBaseAdapter<SupplyShopWrapper.SupplyShopVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = SupplyShopWrapper.Factory()

    override fun apply(temp: ArrayList<SupplyShopWrapper.SupplyShopVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * Passes the error text, which may be null, on to the error row.
     */
    override fun listError(errorTip: String?): SupplyShopWrapper.SupplyShopVisitable = SupplyShopWrapper.ErrorVisitable(errorTip)

    override fun listEmpty(): SupplyShopWrapper.SupplyShopVisitable = SupplyShopWrapper.EmptyVisitable()

    override fun listLoading(): SupplyShopWrapper.SupplyShopVisitable = SupplyShopWrapper.LoadingVisitable()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Each call gets a freshly inflated view for the type, and the same support goes to every
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
