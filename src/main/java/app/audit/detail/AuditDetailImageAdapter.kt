/*
 * Shows a list of image strings. The list starts empty, and each item view is inflated from
 * item_audit_supply_image. Each view is wrapped in an AuditDetailImageHolder that shares this
 * adapter's Support. Loading the picture is left to the holder's bind, so onBindItem does nothing
 * with the bean.
 */
package app.audit.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.system.R

class AuditDetailImageAdapter(val support: Support)
    : BaseListAdapter3<String, AuditDetailImageHolder>(arrayListOf()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AuditDetailImageHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_audit_supply_image, parent, false)
        // The same support instance goes to every holder, which passes it on to ImageViewHolder
        // for its loadImage call.
        return AuditDetailImageHolder(support, itemView)
    }

    // Binding is done by the holder itself
    override fun onBindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
    }

}
