/*
 * Defines the rows of the order lists and the holders that draw them. Every row implements
 * CentreOrderVisitable, and only order rows return an OrderEntity from entity(); the list screens'
 * click handlers rely on that. A row's viewType is a layout resource id. Factory maps that id to a
 * holder, and the adapter uses the same id to inflate. OrderViewHolder reads either an OrderEntity
 * or a CreditOrderEntity and decides which action buttons to show from the row's class.
 * RefundRecordViewHolder lists a refund step.
 */
package com.quatetix.centre.ui.order

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.centre.order.CentreOrderShopAdapter
import com.quatetix.centre.R
import com.quatetix.common.entity.CreditOrderEntity
import com.quatetix.common.entity.OrderEntity
import com.quatetix.common.entity.OrderReturnItemEntity

/**
 * The rows of the order lists (my orders by status, refund records, credit store orders), written
 * from the list screens that build them and the ids they handle clicks on.
 */
class CentreOrderWrapper {

    interface CentreOrderVisitable : Visitable {
        /**
         * Non-null only for CentreOrder and its subclasses; placeholders, refund records and
         * credit rows return null, so clicks on them are dropped.
         */
        fun entity(): OrderEntity?
    }

    /** A row of the all / wait-pay / wait-confirm / after-sale lists. */
    open class CentreOrder(val orderEntity: OrderEntity) : CentreOrderVisitable {
        override fun entity(): OrderEntity? = orderEntity
        override fun viewType(): Int = orderType
        override fun name(): String = orderEntity.orderCode
        override fun message(): String? = null
    }

    class OrderWaitSend(orderEntity: OrderEntity) : CentreOrder(orderEntity)

    class CentreOrderWaitEvaluate(orderEntity: OrderEntity) : CentreOrder(orderEntity)

    class OrderRefundRecord(val item: OrderReturnItemEntity) : CentreOrderVisitable {
        override fun entity(): OrderEntity? = null
        override fun viewType(): Int = refundRecordType
        /**
         * For example, createTime "2" and processDesc "退款" give "2退款".
         */
        override fun name(): String = "${item.createTime}${item.processDesc}"
        override fun message(): String? = null
    }

    /**
     * The entity may be null. Its row then binds an empty shop name, status 0 (which shows no
     * text) and a total of 0.00.
     */
    class CreditStoreOrder(val creditOrderEntity: CreditOrderEntity?) : CentreOrderVisitable {
        override fun entity(): OrderEntity? = null
        override fun viewType(): Int = creditOrderType
        override fun name(): String = creditOrderEntity?.orderCode ?: ""
        override fun message(): String? = null
    }

    class Loading : CentreOrderVisitable {
        override fun entity(): OrderEntity? = null
        override fun viewType(): Int = ViewType.loadingType
        override fun name(): String = "Loading"
        override fun message(): String? = null
    }

    class Empty : CentreOrderVisitable {
        override fun entity(): OrderEntity? = null
        override fun viewType(): Int = ViewType.emptyType
        override fun name(): String = "Empty"
        override fun message(): String? = null
    }

    class Error(private val errorTip: String?) : CentreOrderVisitable {
        override fun entity(): OrderEntity? = null
        override fun viewType(): Int = ViewType.errorType
        override fun name(): String = "Error"
        override fun message(): String? = errorTip
    }

    /**
     * Order and credit rows share OrderViewHolder. Any other type, such as the placeholders, falls
     * to the base factory.
     */
    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder =
            when (viewType) {
                orderType, creditOrderType -> OrderViewHolder(itemView, support)
                refundRecordType -> RefundRecordViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
    }

    /**
     * Shop, status, products and total of an order; the buttons shown follow the row's list.
     */
    class OrderViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        private val shopAdapter = CentreOrderShopAdapter(support)

        init {
            itemView.findViewById<RecyclerView>(R.id.recyclerView_shop).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = shopAdapter
            }
            // The root and the five action buttons all report to the same callBack with the
            // holder's current position, so the list screen tells them apart by view id.
            itemView.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            for (id in intArrayOf(R.id.atv_application_drawback, R.id.atv_shipment, R.id.atv_sure_lab_store,
                    R.id.atv_evaluate, R.id.atv_evaluate_shipment)) {
                itemView.findViewById<View>(id).setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
            }
        }

        override fun bind(data: Visitable) {
            // For a CreditStoreOrder, order is null and every field falls back to the credit
            // entity.
            val order = (data as? CentreOrderVisitable)?.entity()
            val credit = (data as? CreditStoreOrder)?.creditOrderEntity
            setText(itemView.findViewById(R.id.atv_shop_name), order?.businessName ?: credit?.businessName)
            val status = order?.orderStatus ?: credit?.orderStatus ?: 0
            setText(itemView.findViewById(R.id.atv_order_status), statusText(status))
            // For example, 12.5 is shown as "合计：￥12.50".
            setFormattedDouble(itemView.findViewById(R.id.atv_total), "合计：￥%.2f",
                    order?.payTotalAmount ?: credit?.payTotalAmount ?: 0.0)
            // The status is handed to the product adapter before its data is set.
            shopAdapter.statue(status)
            shopAdapter.setData(ArrayList(order?.orderProducts ?: credit?.orderProducts ?: emptyList()))
            val shipmentType = order?.shipmentType ?: credit?.shipmentType
            // All five buttons are set on every bind, since holders are reused across rows of
            // different kinds. Plain CentreOrder and credit rows show none of them.
            show(R.id.atv_application_drawback, data is OrderWaitSend)
            // Shipment type 2 shows the shipment button, and 3 shows the confirm-at-store button
            // instead.
            show(R.id.atv_shipment, data is OrderWaitSend && shipmentType == 2)
            show(R.id.atv_sure_lab_store, data is OrderWaitSend && shipmentType == 3)
            show(R.id.atv_evaluate, data is CentreOrderWaitEvaluate)
            // Shown for any known shipment type other than 1.
            show(R.id.atv_evaluate_shipment, data is CentreOrderWaitEvaluate && shipmentType != null && shipmentType != 1)
        }

        private fun show(id: Int, visible: Boolean) {
            itemView.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Unknown codes, including the 0 fallback, show an empty status.
         */
        private fun statusText(status: Int): String = when (status) {
            1 -> "待付款"
            2 -> "待发货"
            3 -> "待确认"
            4 -> "已完成"
            5 -> "售后"
            6 -> "已取消"
            else -> ""
        }
    }

    class RefundRecordViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The cast holds because Factory builds this holder only for refundRecordType, which
            // only OrderRefundRecord returns.
            val item = (data as OrderRefundRecord).item
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_name), item.operatorName)
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_time), item.createTime)
            // The non-null processDesc and remark come first, then each paragraph, one per line.
            // For example, "A", null and ["B","C"] give "A\nB\nC".
            setText(itemView.findViewById<AppCompatTextView>(R.id.atv_content),
                    listOfNotNull(item.processDesc, item.remark).plus(item.processParagraphList.orEmpty()).joinToString("\n"))
        }
    }

    companion object {
        val orderType: Int
            get() = R.layout.item_centre_order_list

        /**
         * The same layout as orderType, so credit rows are inflated with the order row layout.
         */
        val creditOrderType: Int
            get() = R.layout.item_centre_order_list

        val refundRecordType: Int
            get() = R.layout.item_refund_flow_record
    }
}
