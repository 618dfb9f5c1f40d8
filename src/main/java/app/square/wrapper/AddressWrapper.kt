/*
 * Turns AddressEntity records into recycler rows: Address wraps one entity and reports the
 * return-address layout as its view type, while Loading, Empty and Error carry no entity and
 * report the shared placeholder types from ViewType. Factory builds ItemAddressViewHolder only for
 * that layout id and hands every other type to the base factory. The holder sends clicks on the
 * row and on the edit icon to one support callback, and bind expects to receive an Address.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import com.quatetix.common.entity.square.supply.AddressEntity

class AddressWrapper : AbsWrapper<AddressEntity>() {

    companion object {
        /**
         * This one value is both the view type Address reports and the key Factory matches, so
         * rows and holders stay paired only through it.
         */
        val layoutId =  ResourceIds.LayoutRes.item_return_address
    }

    class Factory : AbsFactory() {
        override fun create(type: Int, itemView: View, support: Support): BaseViewHolder = when (type) {
            layoutId -> ItemAddressViewHolder(itemView, support)
            else -> super.create(type, itemView, support)
        }
    }

    class ItemAddressViewHolder(itemView: View, support: Support): BaseViewHolder(itemView, support) {
        init {
            // adapterPosition is read when the click happens, not when the holder is built, so it
            // follows the row after recycling or moves.
            itemView.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            itemView.findViewById<ImageView>(ResourceIds.IdRes.iv_edit).setOnClickListener {
                // Same callback as the row click; the receiver can tell the two apart by the
                // clicked view passed as it.
                support.callBack.itemClick(it, adapterPosition)
            }
        }
        /**
         * If entity() returned null, the text views would keep whatever a recycled row showed
         * before.
         */
        override fun bind(data: Visitable) {
            (data as Address).entity()?.let {
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_address_name), it.name)
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_address_phone), it.mobile)
                setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_address), it.completeAddress)
            }
        }
    }

    interface AddressVisitable: PropertyVisitable {
        fun entity(): AddressEntity?
    }

    class Address(private var addressEntity: AddressEntity): AddressVisitable {
        override fun entity(): AddressEntity? = addressEntity
        override val name: String
            get() = addressEntity.id ?: ""
        override val viewType: Int
            get() = layoutId
        override val message: String
            get() = ""
    }

    open class Loading : AddressVisitable {
        override fun entity(): AddressEntity? = null
        override val name: String
            get() = "Loading"
        override val viewType: Int
            get() = ViewType.instance.loadingType
        override val message: String
            get() = ""
    }

    open class Empty : AddressVisitable {
        override fun entity(): AddressEntity? = null
        override val name: String
            get() = "Empty"
        override val viewType: Int
            get() = ViewType.instance.emptyType
        override val message: String
            get() = ""
    }

    open class Error(var errorMessage: String?) : AddressVisitable {
        override fun entity(): AddressEntity? = null
        override val name: String
            get() = "Error"
        override val viewType: Int
            get() = ViewType.instance.errorType
        override val message: String?
            get() = errorMessage
    }

}
