/*
 * Adapter for a RecyclerView of CentreOrderEntity menu rows, starting from an empty list; each row
 * is inflated from item_centre_type and wrapped in a MenuViewHolder.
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

class MenuAdapter(val support: Support) : BaseListAdapter3<CentreOrderEntity, MenuViewHolder>(arrayListOf()) {
    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself; every holder
     * shares this adapter's support.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_centre_type, parent, false)
        return MenuViewHolder(support, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: CentreOrderEntity) {

    }
}
