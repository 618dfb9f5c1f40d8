/*
 * Supplies CollectCategoryEntity rows inflated from item_collect, starting from an empty list.
 * Each row is handed to a CollectCategoryViewHolder, which draws both its text and its checked
 * look.
 */
package app.filter.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.widget.drop.CollectCategoryEntity

class CollectCategoryAdapter(var support: Support) :
    BaseListAdapter3<CollectCategoryEntity, CollectCategoryViewHolder>(arrayListOf()) {
    /**
     * Runs only for views the RecyclerView cannot recycle; the Support given to the adapter goes
     * to every holder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CollectCategoryViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_collect, parent, false)
        return CollectCategoryViewHolder(support, inflate)
    }

    /**
     * Left empty; all per-row drawing happens in CollectCategoryViewHolder.bind.
     */
    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        item: CollectCategoryEntity
    ) {

    }
}
