package com.quatetix.shopcart.ui.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.SimpleMenuEntity
import com.quatetix.shopcart.R

/**
 * The health management centre's menu grid: one row a menu (icon and name); a click hands the
 * entry to the item listener, which routes by its icon.
 */
open class HealthManageCenterMenuAdapter(val support: Support, list: ArrayList<SimpleMenuEntity>) :
    BaseListAdapter3<SimpleMenuEntity, HealthManageCenterMenuAdapter.MenuHolder>(list) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MenuHolder =
        MenuHolder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_menu, parent, false))

    class MenuHolder(support: Support, view: View) : ImageViewHolder<SimpleMenuEntity>(support, view) {
        override fun bind(item: SimpleMenuEntity) {
            setImageRes(itemView.findViewById<ImageView>(R.id.iv_icon), item.ico)
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.atv_title), item.name)
        }
    }
}
