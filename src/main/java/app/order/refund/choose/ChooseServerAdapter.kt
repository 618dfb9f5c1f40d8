/*
 * Turns ChooseServerEntity items into rows inflated from item_choose_server, each held by a
 * ChooseServerViewHolder that shares this adapter's Support. onBindItem adds no work; the holder's
 * bind sets the icon, title and tip.
 */
package app.order.refund.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.order.refund.choose.model.ChooseServerEntity

class ChooseServerAdapter(val support: Support) : BaseListAdapter3<ChooseServerEntity, ChooseServerViewHolder>(ArrayList()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ChooseServerViewHolder {
        return ChooseServerViewHolder(
            support,
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_server, parent, false)
        )
    }

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ChooseServerEntity
    ) {
    }
}
