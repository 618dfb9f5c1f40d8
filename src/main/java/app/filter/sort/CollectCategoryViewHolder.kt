/*
 * Draws one CollectCategoryEntity as a row with a title and a count. The entity's isChecked flag
 * switches the row between two looks.
 */
package app.filter.sort

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.widget.drop.CollectCategoryEntity

class CollectCategoryViewHolder(support: Support, itemView: View) :
    ImageViewHolder<CollectCategoryEntity>(support, itemView) {
    override fun bind(entity: CollectCategoryEntity) {
        // Title and count are set before the branch, so the text is current even when the count
        // view is hidden.
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.atv_title), entity.title)
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.atv_num), entity.num)

        // Checked rows get a light pink background, a visible check icon, a hidden count and
        // primary-coloured title text.
        if (entity.isChecked) {
            itemView.findViewById<LinearLayout>(R.id.ll_root).setBackgroundColor(getColor(R.color.color_light_pink))
            itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
            // GONE rather than INVISIBLE, so the count takes no space while the check icon shows.
            itemView.findViewById<AppCompatTextView>(R.id.atv_num).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.atv_title)
                .setTextColor(getColor(R.color.colorPrimary))
        } else {
            // Each property set in the checked branch is reset here, because a recycled view would
            // otherwise keep the checked look.
            itemView.findViewById<LinearLayout>(R.id.ll_root)
                .setBackgroundColor(getColor(R.color.color_light_grey))
            itemView.findViewById<ImageView>(R.id.iv_check).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.atv_num).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.atv_title)
                .setTextColor(getColor(R.color.color_666666))
        }
    }
}
