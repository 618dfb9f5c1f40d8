/*
 * Binds voucher expense records in a list: a VoucherExpend item wraps an AccountRecordEntity and
 * reports the item layout id as its view type, the factory turns that view type into a
 * VoucherExpendHolder, and bind writes the record code, time, signed amount and source description
 * into the row. Loading, Error and Empty stand for list states and carry no entity. A tap anywhere
 * on a row goes to support.callBack.itemClick.
 */
package app.square.wrapper

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.entity.VoucherExpendBean
import com.quatetix.common.entity.AccountRecordEntity
import kotlinx.android.synthetic.main.voucher_expend_item.view.*

class VoucherExpendWrapper : AbsWrapper<VoucherExpendBean>() {

    internal open class Loading : ListVisitable {
        override fun getViewType() = ViewType.instance.loadingType
        override fun getName() = "Loading"
        override fun getMessage() = ""
        override fun entity(): AccountRecordEntity? = null
    }

    internal open class Error(var msg: String?) : ListVisitable {
        override fun getViewType() = ViewType.instance.errorType
        override fun getName() = "Error"
        override fun getMessage() = msg
        override fun entity(): AccountRecordEntity? = null
    }

    internal open class Empty : ListVisitable {
        override fun getViewType() = ViewType.instance.emptyType
        override fun getName() = "Empty"
        override fun getMessage() = ""
        override fun entity(): AccountRecordEntity? = null
    }

    // Only this item reports the item layout id, so only it reaches VoucherExpendHolder.
    internal class VoucherExpend(private val entity: AccountRecordEntity) : ListVisitable {

        override fun getViewType() = itemLayoutId

        override fun getName() = ""

        override fun getMessage() = ""

        override fun entity(): AccountRecordEntity? {
            return entity
        }
    }

    internal class VoucherExpendFactory : AbsFactory() {

        override fun createViewHolder(viewType: Int, rootView: View, support: Support): BaseViewHolder = when (viewType) {
            // Any other view type, such as loading, error or empty, is left to the base factory.
            itemLayoutId -> VoucherExpendHolder(rootView, support)
            else -> super.createViewHolder(viewType, rootView, support)
        }

    }

    internal class VoucherExpendHolder constructor(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * The listener is set once per holder; adapterPosition is read at tap time, so a reused
         * holder reports the row it currently shows.
         */
        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition);
            }
        }

        override fun bind(data: Visitable) {
            data as VoucherExpend
            // With a null entity nothing is written, and the reused row keeps its earlier text.
            data.entity()?.let {
                setFormattedText(itemView.atv_consume_order_number, "订单号%s", it.recordCode)
                itemView.atv_consume_order_time.showText(it.createTime)
                // operationType 1 is shown as money spent with a minus sign, and every other type
                // gets a plus; with "%.2f" an amount of 3.5 shows as -3.50 or +3.50.
                if (it.operationType == 1) {
                    setFormattedDouble(itemView.atv_consume_order_money, "-%.2f", it.operationAmount)
                } else {
                    setFormattedDouble(itemView.atv_consume_order_money, "+%.2f", it.operationAmount)
                }
                itemView.atv_pay_state.showText(it.sourceDesc)
            }
        }

    }


    internal interface ListVisitable : Visitable {
        fun entity(): AccountRecordEntity?
    }


    // The layout resource id also serves as the view type, matched by both
    // VoucherExpend.getViewType and the factory.
    companion object {
        //使用常量来表示 ViewType 的值
        private val itemLayoutId = ResourceIds.layout.voucher_expend_item
    }
}
