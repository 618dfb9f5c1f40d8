package app.square.supply.adapter

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable

/**
 * The supplier lists' adapters on it: one Support for every holder, the wrapper's factory picks
 * the holder by the row's view type (a layout id), and a new list replaces the rows held.
 */
abstract class VisitableListAdapter<T : Visitable>(var support: Support, private val factory: AbsWrapper.AbsFactory) :
    AbsBaseAdapter<T, AbsWrapper.BaseViewHolder>() {

    override fun apply(temp: ArrayList<T>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
