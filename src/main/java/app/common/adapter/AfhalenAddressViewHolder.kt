/*
 * Fills one address row. Shop name, address and phone go into text views through setTextOrEmpty,
 * and the checkbox mirrors the item's isSelect flag.
 */
package app.common.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.common.R2

import com.quatetix.common.entity.GoodsAfhalenAddressData

class AfhalenAddressViewHolder(support: Support, itemView: View) :
    ImageViewHolder<GoodsAfhalenAddressData>(
        support,
        itemView
    ) {
    /**
     * Views are looked up by id on every call, so each bind does three text view lookups and one
     * checkbox lookup.
     */
    override fun bind(bean: GoodsAfhalenAddressData) {
        itemView.findViewById<AppCompatTextView>(R2.id.atv_shop_name).setTextOrEmpty(bean.shopName)
        itemView.findViewById<AppCompatTextView>(R2.id.atv_shop_address).setTextOrEmpty(bean.shopAddress)
        itemView.findViewById<AppCompatTextView>(R2.id.atv_shop_phone).setTextOrEmpty(bean.shopPhone)
        // Set on every bind so a recycled row never keeps the previous item's checked state.
        itemView.findViewById<AppCompatCheckBox>(R2.id.acb_address).isChecked=bean.isSelect
    }
}
