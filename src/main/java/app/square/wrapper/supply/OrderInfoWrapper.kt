/*
 * Builds the order-detail list from one OrderDetailEntity, split into a goods row and a time row,
 * plus loading, error and empty placeholders. Factory turns each row's view type into a holder.
 * OrderGoodsInfoHolder maps the numeric order status to a label and fills a nested RecyclerView
 * with the order items. OrderTimeInfoHolder writes labelled order code and timestamps, and shows
 * the shipment time only under certain status and shipment-type combinations. position() is fixed
 * per row kind: 1 for goods, 2 for time, 0 for every placeholder.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.square.supply.adapter.OrderDetailItemAdapter
import app.util.SpannedText
import com.quatetix.common.entity.square.supply.OrderDetailEntity
import com.quatetix.common.entity.square.supply.OrderItemsEntity

class OrderInfoWrapper : AbsWrapper<OrderDetailEntity>() {

    /**
     * position() is a constant per row class, not the adapter position, so the goods and time rows
     * can be told apart without their view types.
     */
    interface ListVisitable : Visitable {
        fun entity(): OrderDetailEntity?
        fun position(): Int
    }

    companion object {

        /**
         * Both layout ids serve directly as view types, returned by viewType() and matched in
         * Factory.createViewHolder.
         */
        @JvmStatic
        val orderGoodsInfoLayout = app.square.R.layout.order_goods_info_item

        @JvmStatic
        val orderTimeInfoLayout = app.square.R.layout.order_time_info_item
    }

    class OrderGoodsInfo(private val entityValue: OrderDetailEntity) : ListVisitable {
        override fun viewType(): Int {
            return orderGoodsInfoLayout
        }

        override fun entity(): OrderDetailEntity? {
            return entityValue
        }

        override fun position(): Int {
            return 1
        }

        override fun getName(): String {
            return "OrderGoodsInfo"
        }

        override fun message(): String {
            return ""
        }
    }

    class OrderTimeInfo(private val entityValue: OrderDetailEntity) : ListVisitable {
        override fun viewType(): Int {
            return orderTimeInfoLayout
        }

        override fun entity(): OrderDetailEntity? {
            return entityValue
        }

        override fun position(): Int {
            return 2
        }

        override fun getName(): String {
            return "OrderTimeInfo"
        }

        override fun message(): String {
            return ""
        }
    }


    class Loading : ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun getName(): String {
            return "Loading"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    class Error(private val message: String?): ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.errorType
        }

        override fun getName(): String {
            return "Error"
        }

        override fun message(): String? {
            return message
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    class Empty : ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun getName(): String {
            return "Empty"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }
        override fun position(): Int {
            return 0
        }
    }

    class Factory: AbsWrapper.AbsFactory() {

        /**
         * The goods and time layout ids get their own holders; any other type, such as the
         * ViewType placeholders, goes to AbsFactory.
         */
        override fun createViewHolder(type: Int, view: View, support: Support): BaseViewHolder  {
            return if (type == orderGoodsInfoLayout) {
                OrderGoodsInfoHolder(view, support)
            } else if (type == orderTimeInfoLayout) {
                OrderTimeInfoHolder(view, support)
            } else {
                super.createViewHolder(type, view, support)
            }
        }
    }

    class OrderGoodsInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val item = data as OrderGoodsInfo
            val entity = item.entity()
            // If entity() is null, nothing in this row is updated.
            entity?.apply {
                // Status codes 1 to 9 map to labels, and any other code maps to an empty string.
                // Codes 2 and 3 also depend on shipmentType: orderStatus 2 with shipmentType 2
                // gives 待提货 (awaiting pick-up), while any other shipmentType gives 待发货 (awaiting
                // shipment). Code 3 splits the same way, into picked up versus shipped.
                var orderStatus = when (this.orderStatus) {
                    1 -> "待付款"
                    2 -> when (this.shipmentType){
                        2 -> "待提货"
                        else -> "待发货"
                    }
                    3 -> when (this.shipmentType){
                        2 -> "已提货"
                        else -> "已发货"
                    }
                    4 -> "已签收"
                    5 -> "退货"
                    6 -> "退款"
                    7 -> "已取消"
                    8 -> "已关闭"
                    9 -> "已完成"
                    else -> ""
                }
                setText(itemView.findViewById<AppCompatTextView>(R.id.order_status), orderStatus)

                // A new adapter is built on every bind, so a recycled holder shows the new order's
                // items instead of the previous ones.
                var adapter = OrderDetailItemAdapter(boundSupport, orderItems as ArrayList<OrderItemsEntity>)

                // The layout manager and animator are also replaced each time this row is bound.
                itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    itemAnimator = DefaultItemAnimator()
                    this.adapter = adapter
                }
            }
        }
    }

    class OrderTimeInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            // The listener is attached once per holder and passes the copy_order_code view itself,
            // which lets the callback tell this click apart from other item clicks.
            itemView.findViewById<AppCompatTextView>(R.id.copy_order_code).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<AppCompatTextView>(R.id.copy_order_code), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            val item = data as OrderTimeInfo
            val entity = item.entity()
            // Unqualified names such as orderCode, createTime, payTime, shipmentTime and
            // orderStatus are read from the entity, and a null entity leaves the row untouched.
            entity?.apply {

                //订单编号：
                SpannedText.create(itemView.context, "订单编号：")
                    .append(orderCode.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.order_code))

                // Each line is the fixed label followed by the field's toString(), so a null field
                // shows the text "null".
                SpannedText.create(itemView.context, "下单时间：")
                    .append(createTime.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.create_time))
                //付款时间：
                SpannedText.create(itemView.context, "付款时间：")
                    .append(payTime.toString())
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                    .into(itemView.findViewById<AppCompatTextView>(R.id.pay_time))


                // shown for pick-up orders with a shipment time, otherwise unless the order waits for shipment
                if ((!shipmentTime.isNullOrEmpty() && shipmentType == 2) || orderStatus != 2) {
                    // Example: orderStatus 2, shipmentType 2 and a non-empty shipmentTime show the
                    // line. orderStatus 2 with any other shipmentType skips it. Any status other
                    // than 2 shows it whatever the shipment type or time.
                    itemView.findViewById<AppCompatTextView>(R.id.shipment_time).apply {
                        visibility = View.VISIBLE
                    }

                    // The label reads 发货时间 (shipment time), and its value is
                    // shipmentTime.toString(), which can be "null" when reached through the status
                    // branch.
                    SpannedText.create(itemView.context, "发货时间：")
                        .append(shipmentTime.toString())
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
                        .into(itemView.findViewById<AppCompatTextView>(R.id.shipment_time))

                }


            }
        }
    }


}
