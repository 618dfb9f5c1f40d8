/*
 * Supplies the recycler item for a list of agents, each row showing the name with the number, the
 * creation time, and first-order and repeat-order amounts. The visitable reports itemMyAgent as
 * its view type, and the Factory maps that value to MyAgentHolder. The holder's bind casts the
 * item back, fills the text views, and forwards row clicks with the current position to the
 * support's callback.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources
import com.quatetix.common.entity.shopcart.res.AgentTotalOrder

class MyAgentWrapper :CommonWrapper(){

    class MyAgentVisitable(var listEntity: AgentTotalOrder) : CommonVisitable() {
        override fun getViewType(): Int = itemMyAgent

        /**
         * The agent number serves as the name; a null number becomes an empty string.
         */
        override fun getName(): String = listEntity.agentNo ?: ""

        override fun getMessage(): String? = ""

    }


    class MyAgentHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            data as MyAgentVisitable
            // The name and the number are joined by two full-width spaces.
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_name).text = data.listEntity.agentName + "　　" + data.listEntity.agentNo
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_time).text = data.listEntity.createTime.toString()
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_first).text = "￥" + data.listEntity.firstMoney
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_reorder_amount).text = "￥" + data.listEntity.repeatMoney

            // Because layoutPosition is read at click time, the reported index stays current if
            // rows shift after binding.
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
            return when (viewType) {
                ShopcartResources.LayoutRes.item_my_agent -> MyAgentHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    companion object {
        val itemMyAgent = ShopcartResources.LayoutRes.item_my_agent
    }
}
