/*
 * Supplies MenuEntity rows for a category list, starting from an empty backing list. Each row is
 * inflated from item_catagory and shown by a CategoryViewHolder built with the same Support.
 */
package app.filter.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.category.MenuEntity

internal class CategoryAdapter(var support: Support) :
    BaseListAdapter3<MenuEntity, CategoryViewHolder>(arrayListOf()) {

    /**
     * The layout name keeps its spelling; renaming it here without renaming the resource breaks
     * the build.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_catagory, parent, false)
        return CategoryViewHolder(support, inflate)
    }

    /**
     * Empty on purpose; the checkbox state comes from CategoryViewHolder.bind.
     */
    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        item: MenuEntity
    ) {

    }
}
