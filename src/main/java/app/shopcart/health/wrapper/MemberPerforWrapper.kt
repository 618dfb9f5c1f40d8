/*
 * Supplies two kinds of recycler item for member performance lists: agent top-up order records and
 * business-representative member order records. Each visitable wraps one record and reports a view
 * type from the companion object. The Factory maps that same value to the matching holder, and any
 * other value falls through to the base factory. Each holder's bind casts the item back to its own
 * visitable, fills the row's text views from the record, and forwards row clicks with the current
 * position to the support's callback.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources
import com.quatetix.common.entity.shopcart.res.AgentOrderRecored
import com.quatetix.common.entity.shopcart.res.BusDepMemberRecored

/**
 * 会员业绩列表的 item 布局
 */
class MemberPerforWrapper : CommonWrapper(){

    /**
     * Wraps one agent order record; its view type must equal the value that the Factory maps to
     * AgentPerforHolder.
     */
    class AgentPerforVisitable(var listEntity: AgentOrderRecored):CommonVisitable(){

        override fun getViewType(): Int = itemAgentPerfor

        /**
         * A null order time yields an empty name rather than null.
         */
        override fun getName(): String = listEntity.orderTime ?: ""

        override fun getMessage(): String? = ""
    }


    /**
     * 业务代表的会员订单业绩
     */
    class BusdepMemberPerforVisitable(var listEntity: BusDepMemberRecored):CommonVisitable(){
        override fun getViewType(): Int = itemBusdepMemberPerfor

        /**
         * Reads orderDate rather than orderTime; a null date becomes an empty name.
         */
        override fun getName(): String = listEntity.orderDate ?: ""

        override fun getMessage(): String? = ""
    }

    /**
     * 会员的健康代充订单业绩item
     */
    class AgentPerforHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            // The cast throws if the Factory pairs this holder with another visitable type, so
            // view types and holders must stay matched.
            data as AgentPerforVisitable
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_health_earning).text = "金额" + data.listEntity.orderMoney
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_des).text = "(" + data.listEntity.orderType + ")"
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_time).text = data.listEntity.orderTime.toString()
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_order_number).text = "订单号：" + data.listEntity.orderNo
            // The listener is replaced on every bind, and layoutPosition is read only when the row
            // is clicked, so the reported index follows the row even after it moves.
            itemView.setOnClickListener {
                boundSupport.callBack.itemClick(it, layoutPosition)
            }

        }
    }


    /**
     * * 会员的会员订单业绩item
     */
    class BusdepMemberPerforHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            data as BusdepMemberPerforVisitable
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_busdep_earning).text = "金额" + data.listEntity.orderMoney
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_busdep_des).text = "(" + data.listEntity.orderType + ")"
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_busdep_order_time).text = data.listEntity.orderDate.toString()
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_busdep_order_number).text = "订单号：" + data.listEntity.orderNo
            itemView.setOnClickListener {
                boundSupport.callBack.itemClick(it, layoutPosition)
            }

        }

    }

    class Factory : CommonFactory() {
        override fun createViewHolder(
            viewType: Int,
            itemView: View,
            support: Support
        ): BaseViewHolder {
            // Matches on the same layout values that the companion object hands to the visitables;
            // unknown types go to the base factory.
            return when (viewType) {
                ShopcartResources.LayoutRes.item_agent_perfor -> AgentPerforHolder(itemView, support)
                ShopcartResources.LayoutRes.item_busdep_member_perfor -> BusdepMemberPerforHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    companion object {
        val itemAgentPerfor = ShopcartResources.LayoutRes.item_agent_perfor

        val itemBusdepMemberPerfor = ShopcartResources.LayoutRes.item_busdep_member_perfor

    }
}
