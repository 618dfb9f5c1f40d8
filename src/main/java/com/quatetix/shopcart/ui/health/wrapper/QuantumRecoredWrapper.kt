/*
 * Renders four kinds of record rows in one recycler list: implant orders, family health orders,
 * member consumption and bulk consumption. Each visitable wraps a data bean and returns a layout
 * resource id as its view type. The Factory maps that id back to the matching holder, whose bind
 * casts the item and fills that layout's text views. The implant, member and bulk holders report
 * taps on the rl_order row to the support callback; FamilyHealthHolder sets no click handler.
 */
package com.quatetix.shopcart.ui.health.wrapper

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.util.lockClick
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.quantum.ImplantOrderDTOListBean
import com.quatetix.common.entity.shopcart.res.ConsumeDTOListBean
import com.quatetix.shopcart.R
import java.text.DecimalFormat

/**
 * 量子记录列表
 */
class QuantumRecoredWrapper : CommonWrapper() {

    /**
     * Layout resource ids serve directly as view types, so they are distinct by construction. The
     * Factory compares against these same values, so a new row kind needs both a visitable
     * returning its layout id and a Factory branch.
     */
    companion object {
        val familyHealthType = R.layout.item_family_healt_record//居家健康项目订单
        val memberConsumType = R.layout.item_member_consumption_record//会员消费记录
        val implantType = R.layout.item_proprietary_implantation_recored//专属植入记录订单
        val bulkConsumType = R.layout.item_bulk_consumption_record//批量消费记录
    }



    /**
     * The visitables differ only in the bean they hold and the view type they return. getName2
     * turns a null orderId into empty text rather than null.
     */
    class SelfRecordVisitable(var entity: ImplantOrderDTOListBean):CommonVisitable(){
        override fun getViewType(): Int {
            return implantType
        }
        override fun getName2(): String {
            return  entity.orderId.orEmpty()
        }
        override fun getMessage(): String? {
            return ""
        }
    }
    class FamilyHealthVisitable(var entity: ConsumeDTOListBean):CommonVisitable(){
        override fun getViewType(): Int {
            return familyHealthType
        }
        override fun getName2(): String {
            return  entity.orderId.orEmpty()
        }
        override fun getMessage(): String? {
            return ""
        }
    }
    class MemberConsumVisitable(var entity: ConsumeDTOListBean):CommonVisitable(){
        override fun getViewType(): Int {
            return memberConsumType
        }
        override fun getName2(): String {
            return  entity.orderId.orEmpty()
        }
        override fun getMessage(): String? {
            return ""
        }
    }
    class BulkConsumVisitable(var entity: ConsumeDTOListBean):CommonVisitable(){
        override fun getViewType(): Int {
            return bulkConsumType
        }
        override fun getName2(): String {
            return  entity.orderId.orEmpty()
        }
        override fun getMessage(): String? {
            return ""
        }
    }

    class SelfRecordHolder(itemView: View, support: Support):BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            // The cast can only succeed because the Factory creates this holder solely for
            // implantType, which only SelfRecordVisitable returns; pairing it with another item
            // type would throw ClassCastException.
            data as SelfRecordVisitable
            // The lambda reads layoutPosition when the tap happens, not at bind time, so the
            // callback gets the row's current position even after items shift.
            itemView.findViewById<RelativeLayout>(R.id.rl_order).lockClick {
                getSupport().callBack.itemClick(itemView.findViewById(R.id.rl_order), layoutPosition)
            }
            itemView.findViewById<TextView>(R.id.tv_member_code).showText(data.entity.auroraCode)
            itemView.findViewById<TextView>(R.id.tv_order_number).showText(data.entity.orderId)
            itemView.findViewById<TextView>(R.id.tv_consumption_note).showText(data.entity.productName)
            // The quantity is placed in the string as is and suffixed with 件, e.g. 3 becomes "3件".
            itemView.findViewById<TextView>(R.id.tv_total).showText("${data.entity.productNum}件")
            itemView.findViewById<TextView>(R.id.tv_order_time).showText(data.entity.createTime)
        }
    }
    /**
     * No click handler is set here, so family health rows do not report taps to the callback.
     */
    class FamilyHealthHolder(itemView: View, support: Support):BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as FamilyHealthVisitable
            itemView.findViewById<TextView>(R.id.tv_order_number).showText(data.entity.orderId)
            itemView.findViewById<TextView>(R.id.tv_consumption_note).showText(data.entity.productInfo)

            itemView.findViewById<TextView>(R.id.tv_total).showText("${data.entity.productNum}件")
        }
    }
    class MemberConsumHolder(itemView: View, support: Support):BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as MemberConsumVisitable
            itemView.findViewById<RelativeLayout>(R.id.rl_order).lockClick {
                getSupport().callBack.itemClick(itemView.findViewById(R.id.rl_order), layoutPosition)
            }
            itemView.findViewById<TextView>(R.id.tv_order_number).showText(data.entity.orderId)
            itemView.findViewById<TextView>(R.id.tv_consumption_note).showText(data.entity.productName)
            //合计
            val total = SpannedText.create(itemView.context, "合计：").append(DecimalFormat("0.00").format(data.entity.orderPrice ?: 0.0)).setTextColor(ContextCompat.getColor(itemView.context, R.color.red)).append("元")
            // into writes the built text into tv_total, replacing whatever an earlier bind left
            // there.
            total.into(itemView.findViewById(R.id.tv_total))
        }
    }
    class BulkConsumHolder(itemView: View, support: Support):BaseViewHolder(itemView, support){
        override fun bind(data: Visitable) {
            data as BulkConsumVisitable
            itemView.findViewById<RelativeLayout>(R.id.rl_order).lockClick {
                getSupport().callBack.itemClick(itemView.findViewById(R.id.rl_order), layoutPosition)
            }
            itemView.findViewById<TextView>(R.id.tv_order_number).showText(data.entity.orderId)
            itemView.findViewById<TextView>(R.id.tv_consumption_note).showText(data.entity.productName)
            // productNum is converted to Int before display so the count appears as a whole
            // number, e.g. "数量：2件".
            SpannedText.create(itemView.context, "数量：")
                .append(data.entity.productNum.toInt().toString())
                .append("件")
                .into(itemView.findViewById(R.id.tv_total))
        }
    }

    /**
     * Any view type not matched below, including one from a visitable outside this wrapper, falls
     * through to the base CommonFactory.
     */
    class Factory : CommonWrapper.CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                implantType->SelfRecordHolder(itemView, support)
                memberConsumType->MemberConsumHolder(itemView, support)
                bulkConsumType->BulkConsumHolder(itemView, support)
                familyHealthType->FamilyHealthHolder(itemView, support)
                else -> super.create(viewType, itemView, support)
            }
        }
    }
}
