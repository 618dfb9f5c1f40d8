/*
 * Binds one subcategory tile by loading its image, with a placeholder drawable, and setting its
 * name text.
 */
package classification

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.system.R

import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

class ClassificationContentHolder(support: Support, itemView: View)
    :ImageViewHolder<SubSortEntity>(support, itemView) {
    override fun bind(bean: SubSortEntity) {
        // Both views are looked up by id on every bind rather than cached, so each rebind finds
        // them again from itemView.
        loadImage(itemView.findViewById<ImageView>(R.id.iv_classification), bean.image, R.drawable.ic_default_placeholder)
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_classification), bean.name)
    }
}
