/*
 * Binds ProductSortEntity items into tag rows inflated from item_certificate_sort. The adapter's
 * Support is handed to each holder, and the list starts empty until items are given.
 */
package com.quatetix.common.widget.drop.singlemenu.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.R
import com.quatetix.common.entity.shopcart.ProductSortEntity

/**
 * The category tags of the Certificate search layer; the checked one is shown selected.
 */
class CertificateCategoryMenuAdapter(val support: Support) :
    BaseListAdapter3<ProductSortEntity, CertificateCategoryMenuAdapter.Holder>(arrayListOf()) {

    /**
     * Every view type gets the same layout; viewType is never read.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_certificate_sort, parent, false))

    class Holder(support: Support, itemView: View) : ImageViewHolder<ProductSortEntity>(support, itemView) {
        override fun bind(item: ProductSortEntity) {
            itemView.findViewById<TextView>(R.id.tv_tag).apply {
                text = item.name
                // Setting isSelected on every bind lets the tag's state resources show the check,
                // and a recycled row loses an earlier item's check.
                isSelected = item.isChecked
            }
        }
    }
}
