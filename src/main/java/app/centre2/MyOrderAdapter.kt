/*
 * Adapter for a RecyclerView of CentreOrderEntity order-status rows, starting from an empty list;
 * each row is inflated from item_my_order and wrapped in a MyOrderViewHolder.
 */
package app.centre2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.centre.order2.CentreOrderEntity
import com.quatetix.system.R

class MyOrderAdapter(val support: Support) : BaseListAdapter3<CentreOrderEntity, MyOrderViewHolder>(arrayListOf()) {
    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself; every holder
     * shares this adapter's support.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MyOrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_order, parent, false)
        return MyOrderViewHolder(support, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: CentreOrderEntity) {

    }
}
