/*
 * Adapter for role menu rows of MemberRoleMenuApiEntity; it reuses the item_centre_type row layout
 * and hands each inflated row to a RoleMenuViewHolder with this adapter's support.
 */
package app.centre2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.MemberRoleMenuApiEntity
import com.quatetix.system.R

class RoleMenuAdapter(val support: Support) : BaseListAdapter3<MemberRoleMenuApiEntity, RoleMenuViewHolder>(arrayListOf()) {
    /**
     * Inflates without attaching; RecyclerView adds the view to parent.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RoleMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_centre_type, parent, false)
        return RoleMenuViewHolder(support, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: MemberRoleMenuApiEntity) {

    }
}
