/*
 * Binds ProductSortEntity items into checkable tag rows inflated from item_senior_zone_sort. The
 * adapter's Support is handed to each holder, and the list starts empty until items are given.
 */
package com.quatetix.common.widget.drop.singlemenu.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.R
import com.quatetix.common.entity.shopcart.ProductSortEntity

/**
 * The category tags of the SeniorZone search layer; the checked one is shown selected.
 */
class SeniorZoneCategoryMenuAdapter(val support: Support) :
    BaseListAdapter3<ProductSortEntity, SeniorZoneCategoryMenuAdapter.Holder>(arrayListOf()) {

    /**
     * Every view type gets the same layout; viewType is never read.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_senior_zone_sort, parent, false))

    class Holder(support: Support, itemView: View) : ImageViewHolder<ProductSortEntity>(support, itemView) {
        override fun bind(item: ProductSortEntity) {
            itemView.findViewById<AppCompatCheckedTextView>(R.id.ctv_tag).apply {
                text = item.name
                // The check is written on every bind, so a recycled row never keeps the previous
                // item's checked state; the text is the entity's name.
                isChecked = item.isChecked
            }
        }
    }
}
