/*
 * Turns account records into recycler rows, although the wrapper's type argument is EarningBean.
 * IncomeIntegral wraps one AccountRecordEntity, while Loading, Error and Empty mark list states
 * without an entity. The Factory builds an IncomeIntegralHolder for layoutId and passes other
 * types to the base factory. The holder fills the account_log_item layout that
 * EarningsRecordWrapper also uses, with its own amount label.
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

class IncomeIntegralWrapper : AbsWrapper<EarningBean>() {

    /**
     * getEntity returns the record for IncomeIntegral rows and null for state rows.
     */
    interface ListVisitable : Visitable {

        fun getEntity(): AccountRecordEntity?

    }

    class IncomeIntegral(private val entity: AccountRecordEntity) : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return entity
        }

        /**
         * Uses the record code, or an empty string when it is null.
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
     * The state rows take loading, error and empty types from the ViewType singleton, so the base
     * factory builds their holders.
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
     * Stores the message unchanged, null included.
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
            // Within this wrapper only IncomeIntegral reports layoutId, so only those rows get
            // this holder.
            return if (viewType == layoutId) {
                IncomeIntegralHolder(itemView, support)
            } else super.createViewHolder(viewType, itemView, support)

        }
    }

    class IncomeIntegralHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // Attached once in init; adapterPosition is taken at click time, so the position stays
            // right after the holder is reused.
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }

        public override fun bind(data: Visitable) {
            // The cast holds only because the Factory pairs layoutId with this holder.
            data as IncomeIntegral
            // The shared layout's source line is never filled here, so it is hidden on every bind.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.source_desc).visibility = View.GONE

            val allMoney = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_money)
            // The points value always gets two decimals after the label: 12.5 shows as 12.50, and
            // 0 as 0.00.
            setText(
                allMoney,
                "积分：" + DecimalFormat("0.00").format(data.getEntity()?.operationAmount)
            )
            val orderNum = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_num)
            // The order number and creation time come straight from the record.
            setText(orderNum, "订单号：" + data.getEntity()?.recordCode)
            val allState = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_state)
            setText(allState, data.getEntity()?.createTime)
        }
    }

    companion object {
        /**
         * Computed on each read and made static for Java callers.
         */
        @JvmStatic
        val layoutId: Int
            get() = ResourceIds.LayoutRes.account_log_item
    }
}
