/*
 * Supplies rows for a MenuEntity list, starting from an empty backing list. Each row is inflated
 * from item_simple and wrapped in a SimpleViewHolder that shares this adapter's Support.
 */
package app.common.widget.drop.single

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.category.MenuEntity

internal class SimpleAdapter(var support: Support) :
    BaseListAdapter3<MenuEntity, SimpleViewHolder>(arrayListOf()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies its layout params.
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false)
        return SimpleViewHolder(support, inflate)
    }

    /**
     * Does nothing here; title and colour are set in SimpleViewHolder.bind.
     */
    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        item: MenuEntity
    ) {

    }
}
