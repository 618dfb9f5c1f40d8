/*
 * Shows one list row per health account record. AdvanceLogVisitable wraps the record and reports
 * the row layout id as its view type. Factory matches that id to build an AdvanceLogHolder, and
 * bind copies the record's amounts, dates and status into the row's text views. Any other view
 * type goes to CommonFactory.
 */
package app.shopcart.health.wrapper

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources.IdRes
import app.ui.permission.ShopcartResources.LayoutRes
import com.quatetix.common.entity.shopcart.res.HealthAccountRecoredEntity
import java.text.DecimalFormat

class AdvanceLogWrapper: CommonWrapper() {
    class Factory: CommonWrapper.CommonFactory() {
        override fun createViewHolder(type: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            // The view type is the layout id, because that is what AdvanceLogVisitable.getViewType
            // returns; unmatched types fall back to the parent factory.
            return if (type == getLayoutRes())
                AdvanceLogHolder(itemView, support)
            else
                super.createViewHolder(type, itemView, support)
        }
    }

    class AdvanceLogHolder(itemView: View, support: Support): AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The cast throws ClassCastException if a different visitable is bound to this holder.
            val advanceLog = data as AdvanceLogVisitable
            // A null amount is shown as 0.0, and the pattern keeps two decimals, so 3.5 becomes
            // "3.50".
            setText(itemView.findViewById(IdRes.tv_advance_money), "" + DecimalFormat("0.00").format(advanceLog.entity.operationAmount?:0.0))
            setText(itemView.findViewById(IdRes.tv_remain_money), "" + DecimalFormat("0.00").format(advanceLog.entity.leftAmount?:0.0))
            // Concatenating with "" turns a null date into the text "null".
            setText(itemView.findViewById(IdRes.tv_order_number), "" + advanceLog.entity.createDate)
            setText(itemView.findViewById(IdRes.tv_order_time), "" + advanceLog.entity.validDate)
            setText(itemView.findViewById(IdRes.tv_state), advanceLog.entity.statusDesc.toString())
        }
    }

    class AdvanceLogVisitable(entity: HealthAccountRecoredEntity): CommonWrapper.CommonVisitable() {
        var entity = entity
        override fun getName2(): String {
            return ""
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            // Returning the layout id lets Factory match this row by its layout.
            return getLayoutRes()
        }

    }

    companion object {
        private val layoutRes = LayoutRes.item_advance_log

        fun getLayoutRes(): Int {
            return layoutRes
        }
    }
}
