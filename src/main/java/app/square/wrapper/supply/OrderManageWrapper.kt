/*
 * Binds the rows of an order list in a RecyclerView built on AbsWrapper. Each list item implements
 * ListVisitable, and its getViewType value is what Factory matches on to choose a holder.
 * OrderManage items are bound by OrderManageHolder, and BusReturnVisitable items by
 * BusReturnHolder. Loading, Error and Empty return the shared ViewType placeholder types, so the
 * base factory handles them. Both holders send taps on their detail link to
 * support.callBack.itemClick with the row's layoutPosition, and what happens next is left to the
 * callback's owner.
 */
package app.square.wrapper.supply

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.supply.adapter.GoodsOrderAdapter
import app.util.FormUtils
import app.util.SpannedText
import com.quatetix.common.entity.square.supply.BusReturnListEntity
import com.quatetix.common.entity.square.supply.OrderEntity
import com.quatetix.common.entity.square.supply.OrderItemEntity

class OrderManageWrapper : AbsWrapper<OrderEntity>() {
    companion object {
        /**
         * These layout resource ids also serve as view-type values: getViewType returns them and
         * Factory.createViewHolder matches on them. They therefore have to differ from the
         * ViewType placeholder types.
         */
        val orderManageLayout:Int =ResourceIds.LayoutRes.order_manage_item
        val busReturnLayout:Int =ResourceIds.LayoutRes.bus_return_item
    }

    class Factory : AbsFactory() {
        /**
         * Any other viewType, such as the loading, error or empty types, goes to the base
         * AbsFactory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            when (viewType) {
                orderManageLayout -> return OrderManageHolder(itemView, support)
                 busReturnLayout ->return BusReturnHolder(itemView, support)
                else -> return super.createViewHolder(viewType, itemView, support)
            }

        }
    }

    class OrderManageHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // The listener is attached once, when the holder is created, but layoutPosition is
            // read at tap time, so a recycled holder reports the row it currently shows.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_details_tv).setOnClickListener {
                support.callBack.itemClick(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_details_tv),
                    layoutPosition
                )

            }

        }

        override fun bind(data: Visitable) {
            // This cast succeeds because OrderManage is the only item type that returns
            // orderManageLayout, so it is the only one this holder receives.
            data as OrderManage
            var orderEntity = data.entity()
            // OrderManage.entity() never returns null, so this block always runs for this holder.
            orderEntity?.let {
                setText(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_code),
                    itemView.context.getString(ResourceIds.String.order_code) + orderEntity.orderCode
                )
                // shipment type 2 means the buyer picks the goods up
                val order_status =when(orderEntity.orderStatus){
                    1->"待付款"
                    2->{
                        if(orderEntity.shipmentType==2){
                            "待提货"
                        }else{
                            "待发货"
                        }
                    }
                    3->{
                        if(orderEntity.shipmentType==2){
                            "已提货"
                        }else{
                            "已发货"
                        }
                    }
                    4->"已签收"
                    5->"退货"
                    6->"退款"
                    7->"已取消"
                    8->"已关闭"
                    9->"已完成"
                    else->""

                }
                setText(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_status),
                    order_status
                )
                // The total is converted to a Double through its string form before being
                // formatted to two decimals.
                val formatMoney=FormUtils.formatTwoDecimals(orderEntity.payTotalAmount.toString().toDouble())
                // Despite its name, size holds a resolved colour int. It is applied to the
                // currency sign and to both parts of the amount.
                val size:Int=ContextCompat.getColor(itemView.context, ResourceIds.Color2.light_blue)
                // The amount is split at the first '.' in formatMoney, so that string must contain
                // a dot. For example, "128.50" becomes "128", with setRelativeSize(1.7f) following
                // its append, and then ".50". The freight amount comes after them in parentheses.
                SpannedText.create(itemView.context, "共")
                    .append(orderEntity.sumNum.toString())
                    .append("件商品  合计")
                    .append("￥")
                    .setTextColor(size)
                    .append(formatMoney.substring(0, formatMoney.indexOf(".")))
                    .setRelativeSize(1.7f)
                    .setTextColor(size)
                    .append(formatMoney.substring(formatMoney.indexOf("."),formatMoney.length))
                    .setTextColor(size)
                    .append("(含运费￥" + FormUtils
                        .formatTwoDecimals(
                            orderEntity.payFreightTotalAmount.toString().toDouble()
                        ) + ")")
                    .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pay_freight))

                setText(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.create_time),
                    itemView.context.getString(ResourceIds.String.order_time) + orderEntity.createTime
                )
                setText(
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.pay_time),
                    itemView.context.getString(ResourceIds.String.pay_time) + orderEntity.payTime
                )
                // A new adapter is built on every bind from this order's items. The cast requires
                // orderItems to be an ArrayList at runtime.
                val goodsOrderAdapter = GoodsOrderAdapter(boundSupport, orderEntity.orderItems as ArrayList<OrderItemEntity>)
                itemView.findViewById<RecyclerView>(ResourceIds.IdRes.recycler_view).apply {
                    // The layout manager and item animator are also replaced on every bind, along
                    // with the adapter.
                    layoutManager = LinearLayoutManager(itemView.context)
                    // Inside apply, findViewById runs on the RecyclerView itself, and
                    // View.findViewById matches the view's own id first, so this returns the same
                    // RecyclerView.
                    findViewById<RecyclerView>(ResourceIds.IdRes.recycler_view).itemAnimator = DefaultItemAnimator()
                    adapter=goodsOrderAdapter
                }
            }


        }

    }
//退货信息
    class BusReturnHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // Unlike OrderManageHolder, this passes the tapped view directly. Both reach itemClick
            // with the position read at tap time.
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_look_detail).setOnClickListener {
                support.callBack.itemClick(
                    it,
                    layoutPosition
                )

            }

        }

        override fun bind(data: Visitable) {
            // This cast succeeds because BusReturnVisitable is the only item type that returns
            // busReturnLayout.
            data as BusReturnVisitable
            var entity = data.busReturnEntity

            setText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_title),
                entity.businessName
            )
            setText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_lab),
                entity.processDesc
            )

            loadImage(
                itemView.findViewById<ImageView>(ResourceIds.IdRes.iv_shop),
                entity.productSkuImg
            )
            setText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_sale_title),
                entity.productSkuName
            )
            // setFormatText fills the %s placeholder. Quantity and price are turned into text with
            // plain toString, without the two-decimal formatting used for the order total.
            setFormatText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_specification),
                "规格：%s",
                entity.productSkuValues
            )
            setFormatText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_number),
                "x%s",
                entity.productSkuNum.toString()
            )
            setFormatText(
                itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_shop_money),
                "￥%s",
                entity.productRealPrice.toString()
            )

        }

    }

    /**
     * Wraps one order. getName applies !! to orderCode, so it throws if the code is null.
     */
    class OrderManage(private var orderEntity: OrderEntity) :
        ListVisitable {
        override fun getViewType(): Int {
            return orderManageLayout
        }

        override fun getName(): String {
            return orderEntity.orderCode!!
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderEntity? {
            return orderEntity
        }
    }
    /**
     * Return rows carry a BusReturnListEntity rather than an OrderEntity. So entity() returns
     * null, and BusReturnHolder reads busReturnEntity directly.
     */
    class BusReturnVisitable(var busReturnEntity: BusReturnListEntity) :
        ListVisitable {
        override fun getViewType(): Int {
            return busReturnLayout
        }

        override fun getName(): String {
            return busReturnEntity.orderCode!!
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderEntity? {
            return null
        }
    }


    /**
     * Loading, Error and Empty are placeholder rows. They carry no entity, report the shared
     * ViewType constants and are built by the base factory.
     */
    open class Loading: ListVisitable{
        override fun getViewType(): Int {
            return ViewType.ViewTypeConstants.getLoadingType()
        }

        override fun getName(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderEntity? {
            return null
        }
    }

    /**
     * Error is the only placeholder whose getMessage can return null. It passes back whatever
     * message it was given.
     */
    open class Error(private var errorMessage: String?) :ListVisitable{
        override fun getMessage(): String? {
            return errorMessage
        }

        override fun getViewType(): Int {
            return ViewType.ViewTypeConstants.getErrorType()
        }

        override fun getName(): String {
            return "Error"
        }

        override fun entity(): OrderEntity? {
            return null
        }
    }

    open class Empty:ListVisitable{
        override fun getViewType(): Int {
            return ViewType.ViewTypeConstants.getEmptyType()
        }

        override fun getName(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderEntity? {
            return null
        }
    }
    /**
     * Adds entity() to Visitable so callers can get the order back from a row. Only OrderManage
     * returns a non-null value.
     */
    interface ListVisitable :Visitable{

        fun entity():OrderEntity?
    }

}
