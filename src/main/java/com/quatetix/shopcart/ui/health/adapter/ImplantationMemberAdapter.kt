/*
 * BaseListAdapter3 asks createItemViewHolder for each row holder, and this adapter hands every
 * holder the same support object. MemberHolder.bind copies five fields of the member entity into
 * the row's text views. Each field goes through setTextOrEmpty.
 */
package com.quatetix.shopcart.ui.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.WarehouseMemberEntity
import com.quatetix.shopcart.R

/**
 * The health centre's members, one row each (name, phone, member number, join time, service).
 */
class ImplantationMemberAdapter(val support: Support, list: ArrayList<WarehouseMemberEntity>) :
    BaseListAdapter3<WarehouseMemberEntity, ImplantationMemberAdapter.MemberHolder>(list) {

    /**
     * attachToRoot is false so the parent only supplies layout parameters; the RecyclerView adds
     * the view itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MemberHolder =
        MemberHolder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_implantation_member, parent, false))

    class MemberHolder(support: Support, view: View) : ImageViewHolder<WarehouseMemberEntity>(support, view) {
        // The member number comes from auroraCode, and the join time is the already formatted
        // createTimeStr, shown as received.
        override fun bind(item: WarehouseMemberEntity) {
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.tv_member_name), item.realName)
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.tv_member_phone), item.memberMobile)
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.tv_member_number), item.auroraCode)
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.tv_join_time), item.createTimeStr)
            setTextOrEmpty(itemView.findViewById<TextView>(R.id.tv_service_name), item.serviceName)
        }
    }
}
