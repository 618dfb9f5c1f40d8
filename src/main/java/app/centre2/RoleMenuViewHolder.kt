/*
 * Fills one role menu row from one of two sources: a local drawable and string resource when the
 * entity carries icon, otherwise the ico value loaded as an image plus the plain name.
 */
package app.centre2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds
import com.quatetix.common.entity.MemberRoleMenuApiEntity
import com.quatetix.system.R

class RoleMenuViewHolder(support: Support, view: View) : ImageViewHolder<MemberRoleMenuApiEntity>(support, view) {
    override fun bind(bean: MemberRoleMenuApiEntity) {
        // Copied to a local so the null check carries over to the else branch as a non-null value.
        val ico = bean.icon
        if (ico == null) {
            val ic_icon = itemView.findViewById<ImageView>(AppResIds.ViewId.ic_icon)
            // The same placeholder drawable fills both fallback arguments.
            loadImage(ic_icon, bean.ico, R.drawable.ic_default_placeholder, R.drawable.ic_default_placeholder)
            val atv_type = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_type)
            setText(atv_type, bean.name)
        } else {
            val ic_icon = itemView.findViewById<ImageView>(AppResIds.ViewId.ic_icon)
            loadImageRes(ic_icon, ico)
            val atv_type = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_type)
            // A null nameId skips getString and passes null to setText.
            setText(atv_type, bean.nameId?.let { itemView.context.getString(it) })
        }
    }
}
