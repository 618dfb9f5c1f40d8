/*
 * Builds the rows of an order detail list for a RecyclerView from one OrderDetailEntity. Each
 * section class wraps the entity, reports a layout resource id as its view type and a fixed
 * position number, and Factory maps that view type back to a matching holder. Each holder's bind
 * casts the Visitable to its own section class and fills text views from the entity. Clicks that
 * need outside handling go through the Support callback with the clicked view and the adapter
 * position. Copy buttons join the texts currently shown into one string, put it on the clipboard
 * and show a toast for the result.
 */
package app.square.wrapper.supply

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.square.supply.adapter.OrderInfoAdapter
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.supply.OrderDetailEntity
import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The wrapper is typed on ListVisitable, so every row here, sections and the Loading, Error and
 * Empty placeholders alike, can hand out an entity and a position.
 */
class OrderDetailWrapper : AbsWrapper<OrderDetailWrapper.ListVisitable>() {

    /**
     * Layout resource ids double as view types, so a section's layout and its type number are the
     * same value. Factory compares them in a when, so the six ids must stay distinct or a later
     * branch could never be reached.
     */
    companion object {
        private val placeOrderPersonInfosType: Int = R.layout.place_order_person_infos_item
        private val pickupAddressType: Int = R.layout.pickup_address_item
        private val orderRecipientsInfoType: Int = R.layout.order_recipients_info_item
        private val orderInfoType: Int = R.layout.order_info_item
        private val orderInvoiceInfoType: Int = R.layout.order_invoice_info_item
        private val orderOperateType: Int = R.layout.order_operate_item

        /**
         * Each getter returns the id used both by a section's getViewType and by Factory's
         * dispatch, which keeps the two sides in step.
         */
        fun getPlaceOrderPersonInfosType(): Int {
            return placeOrderPersonInfosType
        }

        fun getPickupAddressType(): Int {
            return pickupAddressType
        }

        fun getOrderRecipientsInfoType(): Int {
            return orderRecipientsInfoType
        }

        fun getOrderInfoType(): Int {
            return orderInfoType
        }

        fun getOrderInvoiceInfoType(): Int {
            return orderInvoiceInfoType
        }

        fun getOrderOperateType(): Int {
            return orderOperateType
        }
    }

    class Factory : AbsWrapper.AbsFactory() {
        /**
         * Branches are tried in order against the incoming view type. Any other type, such as the
         * ones Loading, Error and Empty report through ViewType.instance, goes to
         * AbsFactory.createHolder.
         */
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                getPlaceOrderPersonInfosType() -> {
                    PlaceOrderPersonInfosHolder(itemView, support)
                }
                getPickupAddressType() -> {
                    PickupAddressHolder(itemView, support)
                }
                getOrderRecipientsInfoType() -> {
                    OrderRecipientsInfoHolder(itemView, support)
                }
                getOrderInfoType() -> {
                    OrderInfoHolder(itemView, support)
                }
                getOrderInvoiceInfoType() -> {
                    OrderInvoiceInfoHolder(itemView, support)
                }
                getOrderOperateType() -> {
                    OrderOperateHolder(itemView, support)
                }

                else -> {
                    super.createHolder(viewType, itemView, support)
                }
            }
        }

    }

    /**
     * 下单买家信息
     */
    class PlaceOrderPersonInfos(private var entity: OrderDetailEntity) : ListVisitable {

        /**
         * The returned name is a fixed label equal to the class name.
         */
        override fun getName(): String {
            return "PlaceOrderPersonInfos"
        }

        override fun getMessage(): String {
            return ""
        }

        /**
         * The return type is nullable because of ListVisitable, but a section always holds the
         * entity it was built with; only the placeholders at the end return null.
         */
        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Sections return 1 through 6 in the order they are declared in this file; Loading, Error
         * and Empty return 0.
         */
        override fun position(): Int {
            return  1
        }

        /**
         * This value is what Factory matches to build a PlaceOrderPersonInfosHolder, so the cast
         * in that holder's bind lines up with it.
         */
        override fun getViewType(): Int {
            return getPlaceOrderPersonInfosType()
        }
    }

    class PlaceOrderPersonInfosHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * The cast throws ClassCastException if a Visitable of another class reaches this holder;
         * the shared view type is what keeps the pairing right.
         */
        override fun bind(data: Visitable) {

            val infosData = data as PlaceOrderPersonInfos
            val entity = infosData.entity()

            // When entity is null nothing below runs, so neither the texts nor the copy listener
            // are set by this call.
            if (entity != null) {

                // The listener reads both text views at click time rather than the entity, so it
                // copies exactly what is on screen: the nickname, then " \n", then the member
                // number and mobile line.
                itemView.findViewById<AppCompatTextView>(R.id.copy_buyer_info).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (FormUtils.instance.copyToClipboard(itemView.context,
                                    StringBuilder().append(itemView.findViewById<AppCompatTextView>(R.id.nick_name_tv).text)
                                        .append(" \n").append(

                                            itemView.findViewById<AppCompatTextView>(R.id.member_no_mobile).text
                                        ).toString()))
                                // copyToClipboard returns a Boolean, and that result picks which
                                // of the two toasts is shown.
                                ToastHelper.showShort("复制成功")
                            else
                                ToastHelper.showShort("复制失败")
                        }
                    }


                )


                setText(itemView.findViewById<AppCompatTextView>(R.id.nick_name_tv),
                    entity.nickname)
                // Member number and mobile are joined with three spaces; a null field turns into
                // the text "null" through the string template.
                setText(itemView.findViewById<AppCompatTextView>(R.id.member_no_mobile),
                    "${entity.memberNo}   ${entity.mobile}")


            }
        }
    }

    /**
     * 提货地
     */
    class PickupAddress(private var entity: OrderDetailEntity) : ListVisitable {

        override fun getName(): String {
            return "PickupAddress"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Second section in the position numbering.
         */
        override fun position(): Int {
            return 2
        }

        override fun getViewType(): Int {
            return getPickupAddressType()
        }
    }

    class PickupAddressHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * Same flow as the buyer row: cast, read the entity, and bind only when it is not null.
         */
        override fun bind(data: Visitable) {

            val addressData = data as PickupAddress
            val entity = addressData.entity()

            if (entity != null) {

                // This layout also has a copy_buyer_info view. Its listener copies the phone line,
                // shop name and full address in that order, each joined by " \n", using the texts
                // as currently displayed, label included.
                itemView.findViewById<AppCompatTextView>(R.id.copy_buyer_info)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (FormUtils.instance.copyToClipboard(itemView.context,
                                    StringBuilder().append(itemView.findViewById<AppCompatTextView>(R.id.contact_number).text)
                                        .append(" \n")
                                        .append(itemView.findViewById<AppCompatTextView>(R.id.shop_name).text)
                                        .append(" \n")
                                        .append(itemView.findViewById<AppCompatTextView>(R.id.complete_address).text).toString()))
                                ToastHelper.showShort("复制成功")
                            else
                                ToastHelper.showShort("复制失败")
                        }
                    })

                // The phone number follows a fixed label; a null or empty mobile leaves only the
                // label, with nothing after it.
                setText(itemView.findViewById<AppCompatTextView>(R.id.contact_number),
                    "提货人联系电话：${if (entity.mobile.isNullOrEmpty()) "" else entity.mobile}")

                // Empty strings are passed on as null, so setText meets a single form for missing
                // shop name or address.
                setText(itemView.findViewById<AppCompatTextView>(R.id.shop_name),
                    if (entity.shopName.isNullOrEmpty()) null else entity.shopName)
                setText(itemView.findViewById<AppCompatTextView>(R.id.complete_address),
                    if (entity.completeAddress.isNullOrEmpty()) null else entity.completeAddress)
            }
        }
    }

    /**
     * 收件人信息
     */
    class OrderRecipientsInfo(private var entity: OrderDetailEntity) : ListVisitable {

        /**
         * Fixed label equal to the class name.
         */
        override fun getName(): String {
            return "OrderRecipientsInfo"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Third section in the position numbering.
         */
        override fun position(): Int {
            return 3
        }

        override fun getViewType(): Int {
            return getOrderRecipientsInfoType()
        }
    }

    class OrderRecipientsInfoHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {

            val orderRecipientsInfo = data as OrderRecipientsInfo

            // Unlike the other holders, the copy listener is attached before the null check, so it
            // is in place even when the entity is null and then copies whatever the two views
            // already show.
            itemView.findViewById<AppCompatTextView>(R.id.copy_buyer_info)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (FormUtils.instance.copyToClipboard(itemView.context,
                                StringBuilder().append(itemView.findViewById<AppCompatTextView>(R.id.name_phone).text)
                                    .append(" \n")
                                    .append(itemView.findViewById<AppCompatTextView>(R.id.order_address).text)
                                    .toString()))
                            ToastHelper.showShort("复制成功")
                        else
                            ToastHelper.showShort("复制失败")
                    }
                })

            val entity = orderRecipientsInfo.entity()

            if (entity != null) {

                // Receiver and phone share one line joined by a single space; either being null
                // shows as the text "null".
                setText(itemView.findViewById<AppCompatTextView>(R.id.name_phone),
                    "${entity.shipmentReceiver} ${entity.shipmentPhone}")

                // The address is passed straight through, with no empty-string handling like the
                // pickup row's.
                setText(itemView.findViewById<AppCompatTextView>(R.id.order_address),
                    entity.shipmentAddress)


            }
        }
    }

    /**
     * 订单信息
     */
    class OrderInfo(private var entity: OrderDetailEntity) : ListVisitable {

        override fun getName(): String {
            return "OrderInfo"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Fourth section in the position numbering.
         */
        override fun position(): Int {
            return 4
        }

        override fun getViewType(): Int {
            return getOrderInfoType()
        }
    }

    class OrderInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * The row click listener is set once per holder in init; adapterPosition is read when the
         * click happens, so it gives the row's position at that moment.
         */
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        /**
         * Each bind builds a new OrderInfoAdapter, layout manager and item animator and puts them
         * on the nested RecyclerView, replacing whatever a previous bind left there.
         */
        override fun bind(data: Visitable) {

            val orderInfo = data as OrderInfo

            // ChildRecyclerView
            val childAdapter = OrderInfoAdapter(boundSupport)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = DefaultItemAnimator()
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = childAdapter

            val entity = orderInfo.entity()

            if (entity != null) {
                // The order of adds decides the order of the child rows: goods info first, then
                // time info, both built from the same entity.
                val items = ArrayList<OrderInfoWrapper.ListVisitable>()
                items.add(OrderInfoWrapper.OrderGoodsInfo(entity))
                items.add(OrderInfoWrapper.OrderTimeInfo(entity))
                // Both child rows are handed to the adapter in a single call.
                childAdapter.updateData(true, items)
            }

        }
    }

    /**
     * 订单发票信息
     */
    class OrderInvoiceInfo(private var entity: OrderDetailEntity) : ListVisitable {

        override fun getName(): String {
            return "OrderInvoiceInfo"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Fifth section in the position numbering.
         */
        override fun position(): Int {
            return 5
        }

        override fun getViewType(): Int {
            return getOrderInvoiceInfoType()
        }
    }

    class OrderInvoiceInfoHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        /**
         * Besides the labelled texts, the amount line treats a null payTotalAmount specially: the
         * template turns null into the text "null", so a null amount shows 0.00, while any other
         * value is passed through FormUtils.formatTwoDecimals.
         */
        override fun bind(data: Visitable) {

            val invoiceInfo = data as OrderInvoiceInfo
            val entity = invoiceInfo.entity()

            if (entity != null) {

                // Copies four lines joined by " \n": title, amount, invoice type and receiving
                // address. The address text is always set further down, so it is copied even when
                // that view is hidden.
                itemView.findViewById<AppCompatTextView>(R.id.tv_copy_invoice)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (FormUtils.instance.copyToClipboard(itemView.context,
                                    StringBuilder().append(itemView.findViewById<AppCompatTextView>(R.id.invoice_title).text)
                                        .append(" \n").append(

                                            itemView.findViewById<AppCompatTextView>(R.id.applied_amount).text
                                        )
                                        .append(" \n").append(

                                            itemView.findViewById<AppCompatTextView>(R.id.invoice_type).text
                                        )
                                        .append(" \n").append(

                                            itemView.findViewById<AppCompatTextView>(R.id.receiving_address).text
                                        )
                                        .toString())) ToastHelper.showShort("复制成功")
                            else ToastHelper.showShort("复制失败")
                        }
                    })

                // 发票抬头
                setText(itemView.findViewById<AppCompatTextView>(R.id.invoice_title),
                    "发票抬头：" + entity.invoiceName)

                // 申请金额
                setText(itemView.findViewById<AppCompatTextView>(R.id.applied_amount),
                    "申请金额：￥" + (if ("${entity.payTotalAmount}" != "null")
                        FormUtils.instance.formatTwoDecimals(entity.payTotalAmount!!)
                    else "0.00"))

                // 开票状态
                setText(itemView.findViewById<AppCompatTextView>(R.id.invoice_state).apply {
                    // An empty listener replaces any real one left from an earlier binding of this
                    // holder; only status 0 then installs one that does something, so under every
                    // other status the view reacts to taps but sends nothing.
                    setOnClickListener { }
                },
                    when (entity.invoiceStatus) {
                        // Status 0 gets the blue background and forwards taps as the invoice_state
                        // view plus the current adapterPosition, so the callback can tell this tap
                        // from a tap on the whole row.
                        0 -> { // 申请开票
                            (itemView.findViewById<AppCompatTextView>(R.id.invoice_state)).apply {
                                setBackgroundResource(R.drawable.shape_blue_corner_bg)
                                setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        boundSupport.callBack.itemClick(
                                            itemView.findViewById<AppCompatTextView>(R.id.invoice_state),
                                            adapterPosition)
                                    }
                                })
                            }

                            "开票"
                        }
                        // Status 1 and every other value, null included, share the gray background
                        // and differ only in label. Each branch sets a background, so a reused
                        // holder never keeps the blue one from status 0.
                        1 -> { // 已完成

                            (itemView.findViewById<AppCompatTextView>(R.id.invoice_state))
                                .setBackgroundResource(R.drawable.shape_gray_corner_bg)

                            "已开票"

                        }

                        else -> {

                            (itemView.findViewById<AppCompatTextView>(R.id.invoice_state))
                                .setBackgroundResource(R.drawable.shape_gray_corner_bg)

                            "开票失败"

                        }
                    })


                // 发票类型
                setText(itemView.findViewById<AppCompatTextView>(R.id.invoice_type),
                    "发票类型：" + (

                        when (entity.invoiceType) {
                            // Only type 1 shows the receiving address line; type 2 and any other
                            // value, null included, hide it. The invoiceEmail text is still set on
                            // it afterwards, and a null email shows as the text "null".
                            1 -> {
                                itemView.findViewById<TextView>(R.id.receiving_address).visibility =
                                    View.VISIBLE

                                "电子发票"

                            }

                            2 -> {
                                itemView.findViewById<TextView>(R.id.receiving_address).visibility =
                                    View.GONE

                                "纸质发票"

                            }

                            else -> {
                                itemView.findViewById<TextView>(R.id.receiving_address).visibility =
                                    View.GONE
                                "不开发票"
                            }
                        }))
                // 接收地址
                setText(itemView.findViewById<AppCompatTextView>(R.id.receiving_address),
                    "接收地址：" + entity.invoiceEmail)
            }
        }
    }

    /**
     * 订单操作
     */
    class OrderOperate(private var entity: OrderDetailEntity) : ListVisitable {

        override fun getName(): String {
            return "OrderOperate"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): OrderDetailEntity? {
            return entity
        }

        /**
         * Sixth and last section in the position numbering.
         */
        override fun position(): Int {
            return 6
        }

        override fun getViewType(): Int {
            return getOrderOperateType()
        }
    }

    class OrderOperateHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Both listeners are set once per holder and send the tapped button with the current
         * adapterPosition. The tag that bind puts on logistics_tracking (0, 1 or 2) is the only
         * state on that button that tells the callback which action it stands for.
         */
        init {

            itemView.findViewById<AppCompatButton>(R.id.contact_buyer).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        support.callBack.itemClick(itemView.findViewById<AppCompatButton>(R.id.contact_buyer),
                            adapterPosition)
                    }
                })

            itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        support.callBack.itemClick(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                            adapterPosition)
                    }
                })

        }

        override fun bind(data: Visitable) {

            val operate = data as OrderOperate
            val entity = operate.entity()

            if (entity != null) {

                // Statuses 1 and 5 through 9 hide the tracking button; 2, 3 and 4 decide by
                // shipmentType. A status outside 1 to 9, or null, matches no branch and leaves the
                // button as it was.
                when (entity.orderStatus) {
                    1 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                    // Status 2 shows the button; shipmentType 2 gets its label and tag 2, and any
                    // other shipment type gets the other label and tag 0.
                    2 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.VISIBLE
                        when (entity.shipmentType) {
                            2 -> { // 已提货
                                setText(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                                    "已提货")
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).tag =
                                    2
                            }
                            else -> {
                                setText(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                                    "订单发货")
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).tag =
                                    0
                            }
                        }
                    }

                    // Status 3 with shipmentType 2 gets a label, is made non-clickable and takes
                    // the light gray background, with no tag set here. Any other shipment type
                    // gets the tracking label and tag 1.
                    3 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.VISIBLE
                        when (entity.shipmentType) {
                            2 -> { // 未确认提货
                                setText(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                                    "待确认")
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).apply {
                                    isClickable = false
                                    setBackgroundResource(R.drawable.shape_light_gray_btn)
                                }
                            }
                            else -> {
                                setText(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                                    "物流跟踪")
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).tag =
                                    1
                            }
                        }
                    }
                    // Status 4 does not set visibility for shipmentType 2; it only relabels the
                    // button, makes it non-clickable and turns it light gray. Any other shipment
                    // type hides the button.
                    4 -> {
                        when (entity.shipmentType) {
                            2 -> {
                                setText(itemView.findViewById<AppCompatButton>(R.id.logistics_tracking),
                                    "已确认提货")
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).apply {
                                    isClickable = false
                                    setBackgroundResource(R.drawable.shape_light_gray_btn)
                                }
                            }
                            else -> {
                                itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                                    View.GONE
                            }
                        }
                    }
                    // Statuses 5 through 9 each hide the tracking button, the same as status 1.
                    5 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                    6 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                    7 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                    8 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                    9 -> {
                        itemView.findViewById<AppCompatButton>(R.id.logistics_tracking).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    /**
     * Placeholder row shown while loading. It has no entity, position 0, and a view type from
     * ViewType.instance, which Factory passes to the base factory.
     */
    open class Loading : ListVisitable {
        override fun getName(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Placeholder row for a failure, carrying the message it was built with.
     */
    open class Error(private var message: String?) : ListVisitable {

        override fun getName(): String {
            return "Error"
        }

        /**
         * The only getMessage here that can return null; it passes on whatever message the
         * constructor received.
         */
        override fun getMessage(): String? {
            return message
        }

        override fun getViewType(): Int {
            return ViewType.instance.errorType
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Placeholder row for an empty result, with no entity and position 0, like Loading.
     */
    open class Empty : ListVisitable {
        override fun getName(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun entity(): OrderDetailEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Every row type in this wrapper provides an entity, null for the placeholders, and a position
     * number: 1 to 6 for the sections and 0 for the rest.
     */
    interface ListVisitable : Visitable {
        fun entity(): OrderDetailEntity?

        fun position(): Int
    }

}
