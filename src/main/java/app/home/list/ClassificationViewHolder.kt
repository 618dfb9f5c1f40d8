/*
 * Binds a HomeCategoryEntity to a category cell. The entry named with the fixed "more" label shows
 * the bundled icon_more drawable. Every other entry has its image value loaded through the base
 * class's circle loader, and a non-null name fills the label.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.home.HomeCategoryEntity
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds
import com.quatetix.system.R

class ClassificationViewHolder(support: Support, view: View) : ImageViewHolder<HomeCategoryEntity>(support, view) {

    override fun bind(bean: HomeCategoryEntity) {
        // The "more" entry uses a local icon instead of a remote image
        if (bean.name == "查看更多") {
            itemView.findViewById<ImageView>(AppResIds.ViewId.iv_classification).setImageResource(R.drawable.icon_more)
        } else {
            loadCircleImage(itemView.findViewById<ImageView>(AppResIds.ViewId.iv_classification), bean.image)
        }
        // A null name leaves the label as it was.
        bean.name?.let {
            setText(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.tv_classification), it)
        }
    }
}
