/*
 * Lists image URLs in rows of AuditDetailImageHolder on the item_audit_supply_image layout,
 * starting from an empty list.
 */
package com.quatetix.system.ui.centre.audit.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import app.audit.detail.AuditDetailImageHolder
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.system.R

// Stands in for the missing licence picture grid adapter of SupplyInformationWrapper: one image per
// URL string.
class SupplyPictureAdapter(val support: Support) :
    BaseListAdapter3<String, AuditDetailImageHolder>(arrayListOf()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AuditDetailImageHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audit_supply_image, parent, false)
        return AuditDetailImageHolder(support, itemView)
    }

    /**
     * Wraps the lambda in an ItemClickListener object and hands it to the base class's
     * setOnItemClickListener, so callers can pass a plain (position, url) lambda.
     */
    fun setOnItemClickListener(listener: (Int, String) -> Unit) {
        setOnItemClickListener(object : ItemClickListener<String> {
            override fun onClick(position: Int, item: String) = listener(position, item)
        })
    }
}
