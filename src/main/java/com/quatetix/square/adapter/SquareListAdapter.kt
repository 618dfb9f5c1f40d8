/*
 * Keeps its rows in mList. On apply it diffs them against the new list, so only changed rows are
 * notified. Each row's view type picks the holder the factory builds.
 */
package com.quatetix.square.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.SquareListWrapper

/**
 * 广场列表 adapter: the rows of SquareListWrapper, matched by their name (id and status).
 */
class SquareListAdapter(private val support: Support) :
    AbsBaseAdapter<SquareListWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = SquareListWrapper.Factory()

    override fun apply(temp: ArrayList<SquareListWrapper.ListVisitable>) {
        // The diff runs before mList is cleared, because the callback reads mList as the old list.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = mList.size

            override fun getNewListSize() = temp.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                mList[oldItemPosition].getName2() == temp[newItemPosition].getName2()

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                mList[oldItemPosition].getName2() == temp[newItemPosition].getName2()
        })
        // mList holds the new rows before dispatchUpdatesTo, so the adapter already has them when
        // the notifications arrive.
        mList.clear()
        mList.addAll(temp)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun listError(errorTip: String?) = SquareListWrapper.Error(errorTip)

    override fun listEmpty() = SquareListWrapper.Empty()

    override fun listLoading() = SquareListWrapper.Loading()
}
