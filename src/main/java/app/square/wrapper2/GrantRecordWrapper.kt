/*
 * Turns account records into recycler rows: GrantRecord wraps one AccountRecordEntity, and
 * Loading, Error and Empty mark list states without an entity. The Factory creates an
 * IncomeIntegralHolder only for the item_operation_group_release view type and hands all others to
 * the base factory. bind shows the record's amount and creation time.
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

class GrantRecordWrapper : AbsWrapper<AccountRecordEntity>() {

    /**
     * getEntity returns the record for GrantRecord rows and null for state rows.
     */
    interface ListVisitable : Visitable {

        fun getEntity(): AccountRecordEntity?

    }

    class GrantRecord(private val entity: AccountRecordEntity) : ListVisitable {

        override fun getEntity(): AccountRecordEntity? {
            return entity
        }

        override fun getViewType(): Int {
            return layoutId
        }

        /**
         * Unlike the other data rows, the name is fixed and does not depend on the record.
         */
        override fun getName2(): String {
            return "GrantRecord"
        }

        override fun getMessage(): String {
            return ""
        }

    }

    /**
     * Loading, Error and Empty use the shared ViewType singleton's types, so their holders come
     * from the base factory.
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
     * Keeps the given message, which may be null.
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
            // Only GrantRecord reports layoutId here, so this check routes it to its holder.
            return if (viewType == layoutId) {
                IncomeIntegralHolder(itemView, support)
            } else super.createViewHolder(viewType, itemView, support)

        }
    }

    class IncomeIntegralHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // Set once per holder; the position is read when the click happens, so it stays right
            // after recycling.
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }

        public override fun bind(data: Visitable) {
            // The cast depends on the Factory creating this holder only for layoutId.
            data as GrantRecord

            val tvReleaseMoney = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_release_money)
            // The amount always gets two decimals after a fixed label, for example 7 becomes 7.00.
            setText(
                tvReleaseMoney,
                "发放金额：" + DecimalFormat("0.00").format(data.getEntity()?.operationAmount)
            )
            val tvTime = itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_time)
            setText(tvTime, data.getEntity()?.createTime)
        }
    }

    companion object {
        /**
         * Computed on each read and static for Java callers.
         */
        @JvmStatic
        val layoutId: Int
            get() = ResourceIds.LayoutRes.item_operation_group_release
    }
}
