/*
 * Shows CommonWrapper rows. apply replaces the whole list and redraws every row, and the three
 * list methods give the base its error, empty and loading rows. Each row's view type picks both
 * the inflated layout and the factory's holder.
 */
package app.base

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support

/**
 * The CommonWrapper rows on SmartRefreshFragment's adapter base (BasePagedFragment): the factory
 * picks the holder by view type (a layout id).
 */
class CommonVisitableAdapter(var support: Support, var factory: AbsWrapper.AbsFactory) :
    AbsBaseAdapter<CommonWrapper.CommonVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * temp must not be mList itself, because the clear runs first and would empty it too, leaving
     * no rows.
     */
    override fun apply(temp: ArrayList<CommonWrapper.CommonVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): CommonWrapper.CommonVisitable = CommonWrapper.Error(errorTip)

    override fun listEmpty(): CommonWrapper.CommonVisitable = CommonWrapper.Empty()

    override fun listLoading(): CommonWrapper.CommonVisitable = CommonWrapper.Loading()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
