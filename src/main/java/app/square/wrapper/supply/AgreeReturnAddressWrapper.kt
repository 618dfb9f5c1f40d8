/*
 * Turns return-address entities into recycler rows, next to error, loading and empty placeholder
 * rows that carry no entity. Row objects report a view type, and the Factory creates an
 * AgreeApplyDialogHolder only for the layout-id type, deferring the others to the base factory. On
 * bind, the holder shows the name with the mobile number and the complete address, and marks the
 * checkbox by the default flag. It forwards taps on the whole row and on the checkbox to the
 * support callback, together with the adapter position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.common.entity.square.supply.AddressEntity

import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.base.recycler.ViewType
import com.quatetix.square.R

class AgreeReturnAddressWrapper : AbsWrapper<AddressEntity>() {

    interface ListVisitable : PropertyVisitable {
        fun entity(): AddressEntity?
    }

    open class Error constructor(override val message: String?) : ListVisitable {

        override fun entity(): AddressEntity? = null

        override val name2: String = Error::class.java.simpleName

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.errorType

    }

    open class Loading : ListVisitable {

        override fun entity(): AddressEntity? = null

        override val name2: String = Loading::class.java.simpleName

        override val message: String?
            get() = ""

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.loadingType

    }

    open class Empty : ListVisitable {

        override fun entity(): AddressEntity? = null

        override val name2: String = Empty::class.java.simpleName

        override val message: String?
            get() = ""

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.emptyType

    }

    /**
     * addressEntity is mutable and entity() reads it, so replacing it changes both what entity()
     * returns and what the next bind shows.
     */
    class AgreeApply(entity: AddressEntity) : ListVisitable {

        override fun entity(): AddressEntity? = addressEntity

        var addressEntity = entity
        override val name2: String = AgreeApply::class.java.simpleName

        override val message: String
            get() = ""

        override val viewType: Int
            get() = layoutId

    }

    class AgreeApplyDialogHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * A row tap passes itemView and a checkbox tap passes the checkbox, so the callback can
         * tell the two targets apart by the view it receives; adapterPosition is read at click
         * time.
         */
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.address_item_cb).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatCheckBox>(R.id.address_item_cb), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // Only AgreeApply rows reach this holder through the factory check; any other
            // Visitable would throw a ClassCastException on this cast.
            val itemData = data as AgreeApply
            itemData.addressEntity.apply {
                // This sets isSelected, not isChecked: the box is selected only when isDefault()
                // equals 1, and a null flag leaves it unselected.
                itemView.findViewById<CheckBox>(R.id.address_item_cb).isSelected =
                        isDefault()?.equals(1) ?: false
                // Name and mobile are joined with no separator, so name X and mobile Y show as XY.
                itemView.findViewById<AppCompatTextView>(R.id.name_phone).showText("$name${mobile}")
                itemView.findViewById<AppCompatTextView>(R.id.detail_address).showText(completeAddress)
            }

        }

    }

    class Factory : AbsFactory() {

        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Matches the data row's viewType, which is this same layout id, so AgreeApply rows
            // get this holder.
            if (viewType == layoutId) {
                return AgreeApplyDialogHolder(itemView, support)
            }
            return super.createHolder(viewType, itemView, support)
        }

    }

    companion object {
        val layoutId = R.layout.agree_apply_dialog_item
    }
}
