/*
 * Turns earning account records into rows of a recycler list. Each record is wrapped in a
 * ListVisitable, whose view type is the account_log_item layout id, and Factory maps that view
 * type to IncomeMoneyHolder. The Loading, Error and Empty placeholders return the loading, error
 * and empty types from ViewType.instance and carry no record. When bound, the holder reads the
 * record back through entity(), and a tap is passed to the support callback with the row's adapter
 * position.
 */
package app.square.wrapper2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.entity.service.EarningBean
import com.quatetix.common.entity.AccountRecordEntity
import java.text.DecimalFormat

class IncomeMoneyWrapper : AbsWrapper<EarningBean>() {
    interface IncomeMoney : Visitable {
        fun entity(): AccountRecordEntity?
    }

    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            // The match is on layoutId, the value ListVisitable.getViewType returns, so the two
            // must stay equal; any other type falls through to the base factory.
            return when (viewType) {
                layoutId -> IncomeMoneyHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class IncomeMoneyHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // The listener is attached once per holder, but adapterPosition is read at click time,
            // so a recycled holder reports its current row.
            itemView.setOnClickListener { v: View? ->
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // Among the visitables here, only ListVisitable returns layoutId, so it is the only
            // one routed to this holder.
            val item = data as ListVisitable
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.source_desc).apply {
                // The layout is shared with other rows, so this field is hidden again on every
                // bind.
                visibility = View.GONE
            }
            // The "0.00" pattern always prints two decimals, so 12.5 shows as 12.50.
            setText(itemView.findViewById(ResourceIds.IdRes.all_money), "收入金额：${DecimalFormat("0.00").format(item.entity()?.operationAmount)}")
            setText(itemView.findViewById(ResourceIds.IdRes.order_num), "订单号：${item.entity()?.recordCode}")
            setText(itemView.findViewById(ResourceIds.IdRes.all_state), item.entity()?.createTime)
        }

    }

    class ListVisitable(val entity: AccountRecordEntity) : IncomeMoney {
        override fun getViewType(): Int {
            return layoutId
        }

        override fun name(): String {
            // A missing record code gives an empty name instead of null.
            return entity.recordCode ?: ""
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): AccountRecordEntity? {
            return this.entity
        }
    }

    open class Loading : IncomeMoney {
        override fun getViewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun name(): String {
            return "Loading"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): AccountRecordEntity? {
            return null
        }
    }

    open class Error(private val message: String?) : IncomeMoney {

        override fun getViewType(): Int {
            return ViewType.instance.errorType
        }

        override fun name(): String {
            return "Error"
        }

        /**
         * The message passed to the constructor is returned unchanged, null included.
         */
        override fun message(): String? {
            return message
        }

        override fun entity(): AccountRecordEntity? {
            return null
        }
    }

    open class Empty : IncomeMoney {
        override fun getViewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun name(): String {
            return "Empty"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): AccountRecordEntity? {
            return null
        }
    }

    companion object {
        /**
         * This exposes layoutId to Java callers as a static getter on the wrapper class.
         */
        @JvmStatic
        val layoutId: Int = ResourceIds.LayoutRes.account_log_item
    }
}
