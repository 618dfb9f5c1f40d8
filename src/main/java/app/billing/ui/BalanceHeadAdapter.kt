/*
 * Adapter for balance header rows. It starts from an empty list and inflates item_balance_head for
 * every row, whatever the view type, handing each BalanceViewHolder the shared Support.
 */
package app.billing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import app.billing.entity.BalanceEntity

class BalanceHeadAdapter(val support: Support) : BaseListAdapter3<BalanceEntity, BalanceViewHolder>(arrayListOf()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BalanceViewHolder {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(
            AppResources.LayoutIds.item_balance_head,
            parent,
            false
        )

        return BalanceViewHolder(support, view)
    }

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: BalanceEntity,
    ) {

    }
}
