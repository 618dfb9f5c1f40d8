/*
 * Recycler adapter for GoodsAfhalenAddressData rows. It inflates item_afhalen_address and passes
 * each view, together with the shared Support, to AfhalenAddressViewHolder.
 */
package app.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.common.R2

import com.quatetix.common.entity.GoodsAfhalenAddressData

class AfhalenAddressAdapter(var support: Support) :
    BaseListAdapter3<GoodsAfhalenAddressData, AfhalenAddressViewHolder>(arrayListOf()) {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AfhalenAddressViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself. The
        // parent is passed only for layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R2.layout.item_afhalen_address, parent, false)
        return AfhalenAddressViewHolder(support, view)
    }

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: GoodsAfhalenAddressData
    ) {
    }

}
