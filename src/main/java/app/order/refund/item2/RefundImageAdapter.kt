/*
 * Adapter for the list of return images, starting from an empty list. Each row inflates the
 * item_document layout and is wrapped in a RefundImageViewHolder, which does the image loading
 * itself.
 */
package app.order.refund.item2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderReturnImageEntity

class RefundImageAdapter(var support: Support) : BaseListAdapter3<OrderReturnImageEntity, RefundImageViewHolder>(arrayListOf()) {


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RefundImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(AppResources.LayoutIds.item_document, parent, false)
        // Every holder gets the same Support instance that was passed to this adapter.
        return RefundImageViewHolder(support, view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderReturnImageEntity) {

    }
}
