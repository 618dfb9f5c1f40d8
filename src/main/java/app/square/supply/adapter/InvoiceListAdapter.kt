/*
 * Binds InvoiceListWrapper rows into a RecyclerView and gives the base adapter its loading, empty
 * and error rows. apply replaces the whole list after a DiffUtil pass. Each row's own view type is
 * passed to the factory, which builds the holder with the shared support.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.supply.InvoiceListWrapper
import java.util.ArrayList

class InvoiceListAdapter(
    var support: Support,
) : AbsBaseAdapter<InvoiceListWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory: InvoiceListWrapper.Factory = InvoiceListWrapper.Factory()

    override fun listLoading(): InvoiceListWrapper.Loading {
        return InvoiceListWrapper.Loading()
    }

    override fun listError(errorTip: String?): InvoiceListWrapper.Error {
        return InvoiceListWrapper.Error(errorTip)
    }

    override fun listEmpty(): InvoiceListWrapper.Empty {
        return InvoiceListWrapper.Empty()
    }

    /**
     * Old sizes and rows come from mList, so it must keep the previous rows while calculateDiff
     * runs; it is swapped for list only after dispatchUpdatesTo.
     */
    override fun apply(list: ArrayList<InvoiceListWrapper.ListVisitable>) {
        val c_ = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Identity is the row's name(), so rows with equal names are matched even when
                // their contents differ.
                return mList[oldItemPosition].name() == list[newItemPosition].name()
            }

            // matched items are always rebound
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return false
            }

        })
        c_.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(list)
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // The view inflated for viewType is passed with support to the factory, which returns the
        // holder for that type.
        return factory.create(viewType, inflateView(parent, viewType), this.support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

}
