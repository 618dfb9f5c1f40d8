/*
 * Shows one list row per business department member. BusDepMemberVisitable wraps the member entity
 * and returns the row layout id as its view type. Factory checks that id to create a
 * BusDepMemberHolder. The holder writes name, number and income, and reports row clicks to the
 * Support callback.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources.IdRes
import app.ui.permission.ShopcartResources.LayoutRes
import com.quatetix.common.entity.shopcart.res.BusDepMemberListEntity

class BusDepMemberWrapper: CommonWrapper() {
    class Factory: CommonWrapper.CommonFactory() {
        override fun createViewHolder(type: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            // This compares against the layout resource directly, the same value that getLayoutRes
            // returns.
            return if (type == LayoutRes.item_my_bus_dep_member)
                BusDepMemberHolder(itemView, support)
            else
                super.createViewHolder(type, itemView, support)
        }
    }

    class BusDepMemberHolder(itemView: View, support: Support): AbsWrapper.BaseViewHolder(itemView, support) {
        @SuppressLint("")
        override fun bind(data: Visitable) {
            val busDepMem = data as BusDepMemberVisitable
            itemView.findViewById<TextView>(IdRes.tv_name).text = busDepMem.entity.memberName
            itemView.findViewById<TextView>(IdRes.tv_number).text = busDepMem.entity.memberNo
            // Concatenation turns preIncome into text whatever its type, so null shows as "null".
            itemView.findViewById<TextView>(IdRes.tv_score).text = "" + busDepMem.entity.preIncome

            itemView.setOnClickListener {
                // layoutPosition is read when the click happens, so the callback gets the row's
                // current position.
                getSupport().getCallBack().itemClick(it, layoutPosition)
            }
        }
    }

    class BusDepMemberVisitable(listEntity: BusDepMemberListEntity): CommonWrapper.CommonVisitable() {
        var entity = listEntity

        override fun getName2(): String {
            // A null member number becomes an empty string.
            return entity.memberNo?: ""
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            return getLayoutRes()
        }

    }

    companion object {
        private val layoutRes = LayoutRes.item_my_bus_dep_member

        fun getLayoutRes(): Int {
            return layoutRes
        }
    }
}
