/*
 * Binds one second-level category cell: it loads the category image as a circle and shows its
 * name, looking up both views by id on each bind.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds
import com.quatetix.common.entity.home.SecondSort

class SecondSortViewHolder(support: Support, view: View) : ImageViewHolder<SecondSort>(support,view) {
    override fun bind(bean: SecondSort) {
        // The image view is found again on every bind, not kept in a field.
        loadCircleImage(itemView.findViewById<ImageView>(AppResIds.id.iv_classification),bean.image)
        val name = bean.name
        // A null name clears the text, so the view never keeps a previous item's label.
        if (name != null) {
            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResIds.id.tv_classification),name)
        } else {
            itemView.findViewById<AppCompatTextView>(AppResIds.id.tv_classification).text = ""
        }
    }
}
