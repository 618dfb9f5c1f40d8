/*
 * Turns address list entities into recycler rows for a manage screen, next to error, loading and
 * empty placeholder rows that carry no entity. Each row object reports a view type. The Factory
 * turns the layout-id view type into an AddressManageHolder and hands every other type to the base
 * factory. On bind, the holder fills in the shop name, the joined address and the mobile number.
 * It reports taps on its modify text and its status checkbox through the shared support callback,
 * together with the row's adapter position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

import com.quatetix.common.entity.square.supply.AddressListEntity

import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.base.recycler.ViewType
import com.quatetix.square.R

class AddressManageWrapper : AbsWrapper<AddressListEntity>() {

    /**
     * Row contract for this list: the placeholder rows return null from entity(), and only
     * AddressManage carries data.
     */
    interface ListVisitable : PropertyVisitable {
        fun entity(): AddressListEntity?
    }

    open class Error constructor(override val message: String?) : ListVisitable {

        override fun entity(): AddressListEntity? = null

        override val name2: String = Error::class.java.simpleName

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.errorType

    }

    open class Loading : ListVisitable {

        override fun entity(): AddressListEntity? = null

        override val name2: String = Loading::class.java.simpleName

        override val message: String?
            get() = ""

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.loadingType

    }

    open class Empty : ListVisitable {

        override fun entity(): AddressListEntity? = null

        override val name2: String = Empty::class.java.simpleName

        override val message: String?
            get() = ""

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.emptyType

    }

    /**
     * Data row whose view type is the layout resource id itself, which is the value
     * Factory.createHolder compares against.
     */
    class AddressManage(private val entity: AddressListEntity) : ListVisitable {

        override fun entity(): AddressListEntity? = entity

        override val name2: String = AddressManage::class.java.simpleName

        override val message: String
            get() = ""

        override val viewType: Int
            get() = layoutId

    }

    class Factory : AbsFactory() {

        /**
         * Only the layout-id type gets the address holder; the error, loading and empty types fall
         * through to the base factory.
         */
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == layoutId) {
                return AddressManageHolder(itemView, support)
            }
            return super.createHolder(viewType, itemView, support)
        }

    }

    class AddressManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Listeners are attached once per holder rather than on every bind, so they read
         * adapterPosition at click time to report whichever row is currently shown.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.modify_tv).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(R.id.modify_tv), adapterPosition)
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_status).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatCheckBox>(R.id.cb_status), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // Only AddressManage rows reach this holder because of the factory's view-type check;
            // any other Visitable would throw a ClassCastException here.
            val itemData = (data as AddressManage)
            itemView.findViewById<TextView>(R.id.setting_tpl_tv).visibility = View.GONE
            itemData.entity()?.apply {
                itemView.findViewById<AppCompatTextView>(R.id.tpl_name).showText(shopName)
                // The parts are joined with no separator, so province A, city B, region C and
                // address D show as ABCD.
                itemView.findViewById<AppCompatTextView>(R.id.company_address_tv).showText("$provinceName$cityName$regionName$address")
                itemView.findViewById<AppCompatTextView>(R.id.phone_cost_tv).showText(mobile)
                //这里要反向：status 为 0 时选中
                itemView.findViewById<CheckBox>(R.id.cb_status).isChecked = status?.equals(0) ?: false
            }

        }

    }

    companion object {
        /**
         * Shared by the data row and the factory so that both agree on the view type.
         */
        val layoutId = R.layout.freight_manage_item
    }

}
