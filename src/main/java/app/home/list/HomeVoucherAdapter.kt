/*
 * Lists voucher products in a RecyclerView, starting from an empty list. Each row is inflated from
 * item_home_voucher into a HomeVoucherViewHolder that shares this adapter's Support for image
 * loading and events.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.home.ProductListApiEntity
import com.quatetix.system.R

/**
 * 首页代金券适配器
 */
class HomeVoucherAdapter(var support: Support) : BaseListAdapter3<ProductListApiEntity, HomeVoucherViewHolder>(arrayListOf()) {
    /**
     * Inflating with attachToRoot set to false lets the RecyclerView add the row itself while
     * still using the parent's layout params.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HomeVoucherViewHolder = HomeVoucherViewHolder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_home_voucher, parent, false))

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductListApiEntity) {

    }

}
