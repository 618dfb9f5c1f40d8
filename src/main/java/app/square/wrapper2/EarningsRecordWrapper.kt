/*
 * Turns account records into rows for a recycler list built on AbsWrapper. GroupEarnings wraps one
 * AccountRecordEntity, while Loading, Error and Empty mark list states and carry no entity. The
 * Factory builds a GroupEarningsHolder only for layoutId and leaves other view types to the base
 * factory. bind then casts the item back and fills the row from its record.
 */
package app.square.wrapper2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import com.quatetix.common.entity.AccountRecordEntity
import java.text.DecimalFormat

class EarningsRecordWrapper : AbsWrapper<AccountRecordEntity>() {

    /**
     * getEntity returns the backing record for data rows and null for the state rows.
     */
    interface ListVisitable : Visitable {

        fun getEntity(): AccountRecordEntity?

    }

    class GroupEarnings(private val entity: AccountRecordEntity) : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return entity
        }

        /**
         * Falls back to an empty string when the record has no code.
         */
        override fun getName2(): String {
            return entity.recordCode ?: ""
        }

        override fun getViewType(): Int {
            return layoutId
        }

        override fun getMessage(): String {
            return ""
        }


    }

    /**
     * The state rows take their view types from the shared ViewType singleton, so the base
     * factory, not this Factory, builds their holders.
     */
    class Loading : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return null
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getViewType(): Int {
            return ViewType.getInstance().loadingType
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * The message is kept as given and may be null.
     */
    class Error(private val message: String?) : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return null
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun getViewType(): Int {
            return ViewType.getInstance().errorType
        }

        override fun getMessage(): String? {
            return message
        }

    }

    class Empty : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return null
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getViewType(): Int {
            return ViewType.getInstance().emptyType
        }

        override fun getMessage(): String {
            return ""
        }

    }

    class Factory : AbsWrapper.AbsFactory() {

        override fun createViewHolder(
            viewType: Int,
            itemView: View,
            support: Support
        ): BaseViewHolder {
            // Within this wrapper only GroupEarnings reports layoutId, so this match pairs it with
            // its holder.
            return if (viewType == layoutId) {
                GroupEarningsHolder(itemView, support)
            } else super.createViewHolder(viewType, itemView, support)

        }
    }

    class GroupEarningsHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // Registered once per holder; adapterPosition is read at click time, so a recycled
            // holder reports the row it shows now.
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }

        public override fun bind(data: Visitable) {
            // The cast relies on the Factory building this holder only for layoutId rows.
            data as GroupEarnings
            // The layout, shared with IncomeIntegralWrapper, has a source line this row never
            // fills, so it is hidden on every bind.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.source_desc).visibility = View.GONE

            val allMoney = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_money)
            // The amount always gets two decimals after a fixed label: 12.5 shows as 12.50, and 3
            // as 3.00.
            setText(
                allMoney,
                "收入金额：" + DecimalFormat("0.00").format(data.getEntity()?.operationAmount)
            )
            val orderNum = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_num)
            setText(orderNum, "订单号：" + data.getEntity()?.recordCode)
            val allState = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_state)
            setText(allState, data.getEntity()?.createTime)
        }
    }

    companion object {
        /**
         * Computed on each read and exposed as a static for Java callers.
         */
        @JvmStatic
        val layoutId: Int
            get() = ResourceIds.LayoutRes.account_log_item
    }
}
