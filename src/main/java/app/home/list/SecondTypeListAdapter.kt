/*
 * Shows SecondTypeVisitable rows. Each row's viewType() selects both the view that inflateView
 * creates and the holder that SecondTypeWrapper.Factory builds, and the holder then binds the row.
 * apply replaces the whole list and redraws every row. The base class takes its loading, empty and
 * error rows from listLoading, listEmpty and listError.
 */
package app.home.list

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import com.quatetix.system.ui.system.home.SecondTypeWrapper
import com.quatetix.system.ui.system.home.SecondTypeWrapper.SecondTypeVisitable

/**
 * The rows of SecondTypeFragment; SecondTypeWrapper.Factory picks each row's holder by its view type.
 */
class SecondTypeListAdapter(var support: Support) : AbsBaseAdapter<SecondTypeVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = SecondTypeWrapper.Factory()

    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    /**
     * The old rows are cleared before the new ones are added, so the adapter shows exactly temp.
     * notifyDataSetChanged redraws everything, with no item animations.
     */
    override fun apply(temp: ArrayList<SecondTypeVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): SecondTypeVisitable = SecondTypeWrapper.Error(errorTip)

    override fun listEmpty(): SecondTypeVisitable = SecondTypeWrapper.Empty()

    override fun listLoading(): SecondTypeVisitable = SecondTypeWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
