/*
 * Shows IdentityPassEntity rows. The adapter starts from an empty ArrayList and inflates
 * item_identity_pass for every view type. It hands the shared Support to each
 * IdentityPassViewHolder it creates, and its own bindItemView has an empty body.
 */
package app.centre.identity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.IdentityPassEntity

class IdentityPassAdapter(val support: Support) : BaseListAdapter3<IdentityPassEntity, IdentityPassViewHolder>(ArrayList()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): IdentityPassViewHolder {
        // Inflating with attachToRoot set to false lets the RecyclerView, not the inflater, attach
        // the row view to the parent.
        return IdentityPassViewHolder(support, LayoutInflater.from(parent.context).inflate(AppResources.LayoutIds.item_identity_pass, parent, false))
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: IdentityPassEntity) {

    }
}
