/*
 * Supplies ProductSortEntity rows inflated from item_certificate_sort, starting with an empty
 * list. Each row is wrapped in a CertificateSortViewHolder that shares the adapter's Support.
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

internal class CertificateSortAdapter(var support: Support) :
    BaseListAdapter3<ProductSortEntity, CertificateSortViewHolder>(arrayListOf()) {
    /**
     * A new holder is made only when the RecyclerView has no spare view to recycle.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CertificateSortViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_certificate_sort, parent, false)
        return CertificateSortViewHolder(support,inflate)
    }

    /**
     * Nothing is bound here; the tag text and colour are set by CertificateSortViewHolder.bind.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, item: ProductSortEntity) {

    }
}
