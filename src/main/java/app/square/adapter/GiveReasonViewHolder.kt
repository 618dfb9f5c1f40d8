/*
 * Binds one reason string into pure_text_name and gives only the final list entry a separate
 * color.
 */
package app.square.adapter

import android.view.View
import androidx.core.content.ContextCompat
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.R
import kotlinx.android.synthetic.main.pure_text_view_layout.view.*

class GiveReasonViewHolder(support: Support, itemView: View ,val lists:ArrayList<String>):
                                      ImageViewHolder<String>(support, itemView){

    // Saved from the layout so that a reused holder that last showed the final entry gets its
    // normal colors back.
    private val defaultTextColors = itemView.pure_text_name.textColors

    override fun bind(bean: String) {
            itemView.pure_text_name.setTextOrEmpty(bean)
        //最后一项使用单独的文字颜色
        if (lists.size-1 ==adapterPosition){
            itemView.pure_text_name.setTextColor(ContextCompat.getColor(itemView.context, R.color.money_integral))

        } else {
            itemView.pure_text_name.setTextColor(defaultTextColors)
        }

    }
}
