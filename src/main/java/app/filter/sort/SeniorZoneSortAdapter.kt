/*
 * Supplies ProductSortEntity rows inflated from item_senior_zone_sort, starting from an empty
 * list. Each row is wrapped in a SeniorZoneSortViewHolder that shares this adapter's Support.
 */
package app.filter.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.ProductSortEntity

internal class SeniorZoneSortAdapter(var support: Support) :
    BaseListAdapter3<ProductSortEntity, SeniorZoneSortViewHolder>(arrayListOf()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SeniorZoneSortViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_senior_zone_sort, parent, false)
        return SeniorZoneSortViewHolder(support,inflate)
    }

    /**
     * Empty; text and checked state are set by SeniorZoneSortViewHolder.bind.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, item: ProductSortEntity) {

    }
}
