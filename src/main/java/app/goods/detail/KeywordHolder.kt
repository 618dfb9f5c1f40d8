/*
 * Shows one keyword string in the atv_evaluation_keyword text view, looking that view up by id on
 * each bind.
 */
package app.goods.detail

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds

class KeywordHolder(support: Support, itemView: View) : ImageViewHolder<String>(support, itemView) {

    override fun bind(bean: String) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_evaluation_keyword),bean)
    }
}
