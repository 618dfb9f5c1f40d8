/*
 * Shows activity rules as selectable rows: the factory builds SelectRuleHolder for the
 * classify_item layout id, and the holder shows each rule's title and marks selection from the
 * entity's isSelected flag with a highlight color and a visible item image. Row clicks go to the
 * support callback with the adapter position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper

import android.view.View
import androidx.core.content.ContextCompat
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.R
import com.quatetix.common.entity.square.supply.ActivityRuleEntity
import kotlinx.android.synthetic.main.classify_item.view.*

class SelectRuleWrapper : CommonWrapper(){

    class Factory: AbsWrapper.AbsFactory() {
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when(viewType) {
                layoutId -> SelectRuleHolder(itemView, support)
                else -> super.createHolder(viewType, itemView, support)
            }
        }

    }


    class SelectRuleHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }


        override fun bind(data: Visitable) {
            val entity = (data as SelectRuleVisitable).entity

            itemView.item_tv.text = entity.title
            // Background, text color and image visibility are set on every bind, so a recycled row
            // never keeps the look of the rule it showed before.
            itemView.ll_choice_item.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))

            // A null isSelected counts as unselected.
            if (entity.isSelected == true) {
                itemView.item_tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
                itemView.item_img.visibility = View.VISIBLE

            } else {
                itemView.item_tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                // INVISIBLE rather than GONE keeps the image's space in the layout.
                itemView.item_img.visibility = View.INVISIBLE

            }
        }
    }

    companion object {
        val layoutId: Int = R.layout.classify_item
    }

    // Its viewType returns layoutId, which lets the factory pick SelectRuleHolder and makes the
    // cast in bind hold.
    class SelectRuleVisitable(var entity: ActivityRuleEntity) : CommonWrapper.CommonVisitable(), PropertyVisitable {

        override val viewType: Int
            get() = layoutId

        override val name2: String
            get() = "SelectRule"

        override val message: String
            get() =""
    }
}
