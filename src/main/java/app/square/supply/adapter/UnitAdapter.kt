/*
 * Shows UnitEntity items as plain text rows. Each item gets its own inflated
 * pure_text_view_layout, and each holder writes the unit's name into that layout's text view.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.square.supply.UnitEntity
import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import com.quatetix.square.R
import kotlinx.android.synthetic.main.pure_text_view_layout.view.*
import java.util.ArrayList

class UnitAdapter(
    var support: Support,
    listItem: ArrayList<UnitEntity>,
) : SimpleBaseAdapter<UnitEntity, UnitAdapter.UnitViewHolder>(listItem) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.pure_text_view_layout, parent, false)
        return UnitViewHolder(support, view)
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: UnitEntity,
    ) {
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; support is passed in from
     * the adapter's own field.
     */
    inner class UnitViewHolder(support: Support, item: View) : ImageViewHolder<UnitEntity>(support, item) {
        override fun bind(item: UnitEntity) {
            setText(itemView.pure_text_name, item.name)
        }
    }
}
