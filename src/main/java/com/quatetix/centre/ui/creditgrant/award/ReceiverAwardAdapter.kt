/*
 * Shows the award gifts through AbsBaseAdapter, with rows that are ReceiverAwardVisitable items.
 * Each row reports its own view type, and that type is handed both to inflateView and to
 * ReceiverAwardWrapper.Factory to build its holder.
 */
package com.quatetix.centre.ui.creditgrant.award

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.credit.award.ReceiverAwardWrapper
import app.credit.award.ReceiverAwardWrapper.ReceiverAwardVisitable

/**
 * The award gifts, claimable or not; ReceiverAwardWrapper.Factory picks each row's holder by its
 * view type.
 */
class ReceiverAwardAdapter(var support: Support) : AbsBaseAdapter<ReceiverAwardVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = ReceiverAwardWrapper.Factory()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Replaces the whole list and redraws every row; there is no per-item diffing.
     */
    override fun apply(temp: ArrayList<ReceiverAwardVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * The error, empty and loading placeholders are rows of the same list, so they go through the
     * same factory.
     */
    override fun listError(errorTip: String?): ReceiverAwardVisitable = ReceiverAwardWrapper.Error(errorTip)

    override fun listEmpty(): ReceiverAwardVisitable = ReceiverAwardWrapper.Empty()

    override fun listLoading(): ReceiverAwardVisitable = ReceiverAwardWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
