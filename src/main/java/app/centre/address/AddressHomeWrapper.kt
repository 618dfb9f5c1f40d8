/*
 * Turns address entities into recycler list rows. Each row is an AddressVisitable, either a real
 * Address or an Empty, Error or Loading placeholder, and its view type decides which holder the
 * Factory builds. Address rows report the item layout id as their view type, so the Factory maps
 * that id to ItemAddressViewHolder and passes every other type to the base factory. The holder
 * sends row and edit-icon clicks to the shared callback with the adapter position, and bind fills
 * the default badge, name, phone and joined address from the entity.
 */
package app.centre.address

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.config.AppResources
import com.quatetix.common.entity.AddressEntity

class AddressHomeWrapper : AbsWrapper<AddressEntity>() {

    /**
     * Adds entity access and update time to Visitable; the placeholder rows answer null and 0 so
     * callers can treat every row alike.
     */
    interface AddressVisitable : Visitable {
        fun entity(): AddressEntity?

        fun getUpdateTime(): Long
    }

    class Address(private val entity: AddressEntity) : AddressVisitable {
        override fun entity(): AddressEntity? {
            return entity
        }

        override fun getUpdateTime(): Long {
            return entity.updateTime
        }

        override fun getMessage(): String {
            return ""
        }

        /**
         * The layout resource id doubles as the view type, which is the value
         * Factory.createViewHolder matches on.
         */
        override fun getViewType(): Int {
            return itemLayoutId
        }

        override fun getName2(): String {
            return entity.id
        }

    }

    open class Empty : AddressVisitable {
        override fun entity(): AddressEntity? {
            return null
        }

        override fun getUpdateTime(): Long {
            return 0
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun getName2(): String {
            return "Empty"
        }
    }

    open class Error : AddressVisitable {
        private var message: String? = null

        /**
         * The message may be null, and getMessage returns it unchanged, unlike the other rows,
         * which answer an empty string.
         */
        constructor(message: String?) {
            this.message = message
        }

        override fun entity(): AddressEntity? {
            return null
        }

        override fun getUpdateTime(): Long {
            return 0
        }

        fun setMessage(message: String?) {
            this.message = message
        }

        override fun getMessage(): String? {
            return message
        }

        override fun getViewType(): Int {
            return ViewType.instance.errorType
        }

        override fun getName2(): String {
            return "Error"
        }
    }

    open class Loading : AddressVisitable {
        override fun entity(): AddressEntity? {
            return null
        }

        override fun getUpdateTime(): Long {
            return 0
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun getName2(): String {
            return "Loading"
        }
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                // Only the address layout id is handled here; any other view type, placeholders
                // included, is resolved by the base factory.
                itemLayoutId -> ItemAddressViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }

    }

    class ItemAddressViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // The row and the edit icon both report itemClick with the same position; the callback
            // can tell them apart only by the clicked view it receives.
            itemView.setOnClickListener {
                support.getCallBack().itemClick(it, adapterPosition)
            }
            itemView.findViewById<ImageView>(AppResources.ViewIds.iv_edit).setOnClickListener {
                support.getCallBack().itemClick(it, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // bind expects an Address, the only shown row type whose view type is itemLayoutId,
            // because it casts without checking.
            val entity = (data as Address).entity()
            entity?.let {
                // Only isDefault == 1 shows the badge; any other value hides it with GONE so it
                // takes no space. Both branches set visibility because holders are reused across
                // rows.
                if (it.isDefault == 1) {
                    itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_default).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_default).visibility = View.GONE
                }
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_address_name)
                    .showText(it.name)
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_address_phone)
                    .showText(it.mobile)
                itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_address)
                    .showText(it.provinceName + "" + it.cityName + "" + it.regionName + "" + it.address)
            }

        }
    }

    companion object {
        /**
         * Exposes the getter as a static method to Java callers.
         */
        @JvmStatic
        val itemLayoutId = AppResources.LayoutIds.item_address
    }

}
