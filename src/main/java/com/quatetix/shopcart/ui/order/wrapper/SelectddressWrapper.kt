/*
 * Renders one selectable address per row with a radio button, name, phone and a one-line address.
 * SelectAddressVisitable reports layoutId, so Factory builds a SelectAddressHolder for it and
 * hands other view types to the base factory. Click listeners are set once in init and forward the
 * current layoutPosition to support.callBack. The radio state comes only from the address's
 * isSelect flag on each bind.
 */
package com.quatetix.shopcart.ui.order.wrapper

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.shopcart.R
import com.quatetix.common.entity.AddressEntity

class SelectddressWrapper : CommonWrapper() {
    companion object {
        val layoutId = R.layout.item_person_address

    }

    class Factory : CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return if (viewType == layoutId) {

                SelectAddressHolder(itemView, support)
            } else {
                super.create(viewType, itemView, support)
            }

        }
    }


    class SelectAddressHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support = support) {

        init {
            // Tapping the radio checks it and never unchecks it, then reports the radio as the
            // clicked view.
            itemView.findViewById<RadioButton>(R.id.rb_check).setOnClickListener {
                support.callBack.itemClick(it, layoutPosition)
            }
            // A row tap reports the row view and leaves the radio unchanged, so the visible state
            // changes only when the list is rebound.
            itemView.setOnClickListener {
                support.callBack.itemClick(it, layoutPosition)
            }
        }

        override fun bind(data: Visitable) {
            data as SelectAddressVisitable
            // A null isSelect shows as unchecked.
            itemView.findViewById<RadioButton>(R.id.rb_check).isChecked = data.address.isSelect ?: false
            itemView.findViewById<TextView>(R.id.tv_name).showText(data.address.name)
            itemView.findViewById<TextView>(R.id.tv_phone).showText(data.address.mobile)
            // Province, city, region and street are joined with single spaces into one line.
            itemView.findViewById<TextView>(R.id.tv_address).showText(data.address.provinceName + " " + data.address.cityName + " " + data.address.regionName + " " + data.address.address)
        }
    }


    class SelectAddressVisitable(var address: AddressEntity) : CommonVisitable() {
        override fun getViewType(): Int = layoutId
        override fun getName2(): String = address.id
        override fun getMessage(): String? = ""
    }
}
