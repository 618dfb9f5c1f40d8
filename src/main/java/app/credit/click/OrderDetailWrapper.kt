/*
 * Builds the rows of an order detail list from typed items and the view holders that draw them.
 * Each OrderDetailVisitable reports a view type taken from one of the LayoutIds values held in the
 * companion object, and Factory maps that same value back to the holder class that renders it, so
 * adding a row kind means adding both a visitable and a Factory case. Loading, Error and Empty use
 * the shared ViewType constants instead and are left to the base factory. Each holder wires its
 * click listeners once in init and fills its views in bind, which casts the incoming Visitable to
 * the item class that matches its view type. Shop holders host a nested product list whose clicks
 * are reported as clicks on the outer row; info holders show order number, times, shipment details
 * and an optional points line, hiding rows whose data is missing.
 */
package app.credit.click

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.centre.order.CentreOrderShopAdapter
import app.centre.order.OrderProductListAdapter
import app.config.AppResources.ColorIds
import app.config.AppResources.LayoutIds
import app.config.AppResources.ViewIds
import app.credit.order.OrderProductAdapter
import app.util.SpannedText
import com.quatetix.common.entity.CreditOrderDetailEntity
import com.quatetix.common.entity.DiscountInfEntity
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderProduct

//订单详情
class OrderDetailWrapper : AbsWrapper<OrderDetailWrapper.OrderDetailVisitable>() {

    /**
     * Every item in this wrapper implements this interface. The three abstract properties feed the
     * Visitable methods below, so an item only declares values. layoutType must match a case in
     * Factory.createViewHolder, or one of the ViewType constants the base factory handles, for a
     * holder to be built for it.
     */
    interface OrderDetailVisitable : Visitable {
        /**
         * Position reported by each item. Order-level items return fixed values such as 0 or 1,
         * indexed info items return their index unchanged, and the two discount items return index
         * + 1, so discount index 0 reports 1.
         */
        fun position(): Int

        // The items give their view type, name and message under these names.
        val layoutType: Int
        val itemName: String
        val itemMessage: Any?

        override fun viewType(): Int = layoutType

        override fun name(): String = itemName

        /**
         * A null itemMessage yields a null message; any other value is converted with toString.
         * Error passes its constructor argument through unchanged, including null.
         */
        override fun message(): String? = itemMessage?.toString()
    }

    /**
     * Header item wrapping an OrderDetailEntity, drawn by OrderCustomerViewHolder through
     * getOrderCustomerLayout; it always reports position 0.
     */
    class OrderCustomerVisitable(var entity: OrderDetailEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getOrderCustomerLayout()
        override val itemName: String
            get() = "OrderCustomerVisitable"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Credit order header item. OrderCustomer2ViewHolder reads the order code, status, pay time,
     * amounts and product list from this CreditOrderDetailEntity.
     */
    class OrderCustomer2Visitable(var entity: CreditOrderDetailEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getOrderCustomer2Layout()

        override val itemName: String
            get() = "OrderCustomerVisitable2"

        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Contact block for a credit order, covering both the receiver and the business. It reports
     * position 1, one after the headers that report 0.
     */
    class OrderCustomerInfoVisitable(var entity: CreditOrderDetailEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getOrderCustomerInfoLayout()
        override val itemName: String
            get() = "OrderCustomerInfoVisitable"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 1
        }
    }

    /**
     * One discount line in a list of discounts. It carries its own index and the index of the
     * highlighted line, and OrderPayInfoBasicViewHolder compares the two to pick the style.
     * Example: index 2 with selectedIndex 2 is drawn highlighted and reports position 3.
     */
    class OrderPayInfoBasicVisitable(var index: Int, var selectedIndex: Int, var discount: DiscountInfEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getPayOrderInfoBasicLayout()
        override val itemName: String
            get() = "PayInfoBasic"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index + 1
        }
    }

    /**
     * Discount entry drawn as an amount row with an enlarged integer part by
     * OrderPayInfoViewHolder. There is no selection state here, unlike OrderPayInfoBasicVisitable.
     */
    class OrderPayInfoVisitable(var index: Int, var discount: DiscountInfEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getPayOrderInfoLayout()
        override val itemName: String
            get() = "PayInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index + 1
        }
    }

    /**
     * The four info items that follow share one shape: an entity plus an index that position()
     * returns as is. They differ only in layout, and therefore in the holder that binds them.
     */
    class StoreInfoVisitable(var entity: OrderDetailEntity, var index: Int) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getStoreInfoLayout()
        override val itemName: String
            get() = "StoreInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index
        }
    }

    /**
     * Drawn by SureInfoViewHolder, the info view with express company and number rows.
     */
    class SureInfoVisitable(var entity: OrderDetailEntity, var index: Int) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getSureInfoLayout()
        override val itemName: String
            get() = "SureInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index
        }
    }

    /**
     * Drawn by EvaluateInfoViewHolder, the only info view that also shows the receive time.
     */
    class EvaluateInfoVisitable(var entity: OrderDetailEntity, var index: Int) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getEvaluateInfoLayout()
        override val itemName: String
            get() = "EvaluateInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index
        }
    }

    /**
     * Drawn by SendInfoViewHolder, which shows order number, creation time, pay time and the
     * points line.
     */
    class SendInfoVisitable(var entity: OrderDetailEntity, var index: Int) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getSendInfoLayout()
        override val itemName: String
            get() = "SendInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index
        }
    }

    /**
     * Drawn by PayInfoViewHolder, which fills only the order number, creation time and the points
     * line.
     */
    class PayInfoVisitable(var entity: OrderDetailEntity, var index: Int) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getPayInfoLayout()
        override val itemName: String
            get() = "PayInfo"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return index
        }
    }

    /**
     * Shop items always report position 0. StoreShop and PayShop carry only the entity; SureShop
     * and SendShop also carry a selected flag, which their holders pass to the product adapter's
     * setDetail.
     */
    class StoreShopVisitable(var entity: OrderDetailEntity) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getStoreShopLayout()
        override val itemName: String
            get() = "StoreShop"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    class SureShopVisitable(var entity: OrderDetailEntity, var selected: Boolean) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getSureShopLayout()
        override val itemName: String
            get() = "SureShop"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    class SendShopVisitable(var entity: OrderDetailEntity, var selected: Boolean) : OrderDetailVisitable {

        override val layoutType: Int
            get() = getSendShopLayout()
        override val itemName: String
            get() = "SendShop"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    class PayShopVisitable(var entity: OrderDetailEntity) : OrderDetailVisitable {
        override val layoutType: Int
            get() = getPayShopLayout()
        override val itemName: String
            get() = "PayShop"
        override val itemMessage: Any?
            get() = null

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Loading, Error and Empty take their view types from ViewType.ViewTypeConstants. Factory
     * lists none of these, so their holders come from super.createViewHolder. The classes are
     * open, so they can be subclassed.
     */
    open class Loading : OrderDetailVisitable {

        override val layoutType: Int
            get() = ViewType.ViewTypeConstants.loadingType

        override val itemName: String
            get() = "Loading"

        override fun position(): Int {
            return 0
        }

        override val itemMessage: Any
            get() = ""
    }

    /**
     * The message is whatever the caller passes, null included. It is exposed through message()
     * without any change.
     */
    open class Error(override val itemMessage: String?) : OrderDetailVisitable {
        override val layoutType: Int
            get() = ViewType.ViewTypeConstants.errorType

        override val itemName: String
            get() = "Error"

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Empty state item. Like Loading, it reports position 0.
     */
    open class Empty : OrderDetailVisitable {
        override val layoutType: Int
            get() = ViewType.ViewTypeConstants.emptyType

        override val itemName: String
            get() = "Empty"

        override fun position(): Int {
            return 0
        }

        override val itemMessage: Any
            get() = ""
    }

    //待确认订单--商户信息
    class SureShopViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Product adapter created once per holder in init and reused by every bind. Rebinding a
         * recycled holder swaps the adapter's data instead of building a new list.
         */
        private val adapter: CentreOrderShopAdapter

        init {
            adapter = CentreOrderShopAdapter(support, true)
            val layoutManager = LinearLayoutManager(itemView.context)
            layoutManager.setSmoothScrollbarEnabled(true)

            // The nested RecyclerView gets its layout manager and adapter here, once, before any
            // bind runs.
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView_sure_item)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // A product click is reported as a click on the whole row: the product's own position
            // and data are dropped. adapterPosition is read when the click happens, so it follows
            // later moves of the row, and it is RecyclerView.NO_POSITION (-1) while the row is
            // being removed or is not yet laid out.
            adapter.setOnItemClickListener(object : ItemClickListener<OrderProduct> {
                override fun onClick(position: Int, data: OrderProduct) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        /**
         * The cast requires a SureShopVisitable. That holds when Factory built this holder for
         * sureShopLayout; any other item type throws ClassCastException.
         */
        override fun bind(data: Visitable) {
            val item = data as SureShopVisitable
            val entity = item.entity

            val atv_sure_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_title)

            setText(atv_sure_title, entity.businessName)

            // Status, detail flag and zone code are pushed into the adapter on every bind, so a
            // recycled holder does not keep values from the previous order.
            adapter.setOrderStatus(entity.orderStatus)
            adapter.setDetail(item.selected)
            // A null zoneCode is replaced, so the adapter's property never receives null.
            adapter.zoneCode = entity.zoneCode ?: ""
            // The new ArrayList copies the list structure. Adding to or removing from
            // entity.orderProducts later does not change what the adapter holds, but the
            // OrderProduct objects themselves are shared.
            adapter.setData(ArrayList(entity.orderProducts))
        }
    }

    //待确认订单--订单信息
    class SureInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * The listeners are installed once per holder and receive only support when they are
         * built. bind never updates them, so they hold no reference to the entity currently shown.
         */
        init {
            itemView.setOnClickListener(RefundPrimaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_order_number_copy).setOnClickListener(RefundSecondaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number_copy).setOnClickListener(RefundTertiaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_contact_server).setOnClickListener(RefundQuaternaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_call_phone).setOnClickListener(RefundQuinaryClickListener(support))
        }

        override fun bind(data: Visitable) {
            val item = data as SureInfoVisitable
            val entity = item.entity

            // Both points views are hidden at the start of every bind, because a recycled holder
            // may still show them from an earlier order. They are shown again only when the amount
            // is positive.
            val atv_sure_rights_integral = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_rights_integral)
            atv_sure_rights_integral.visibility = View.GONE

            val atv_lab1_integral = itemView.findViewById<TextView>(ViewIds.atv_lab1_integral)
            atv_lab1_integral.visibility = View.GONE

            val productTotalGive = entity.productTotalGive
            if (productTotalGive != null) {
                // The amount is converted to Double and that Double's text goes into the message.
                // Example: a value of 5 becomes 5.0 and is shown as "5.0". A value of 0 or below
                // leaves both views hidden.
                val totalGive = productTotalGive.toDouble()
                if (totalGive > 0) {
                    setFormattedText(atv_sure_rights_integral, "获得%s点权益凭证积分", totalGive.toString())
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_rights_integral).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_lab1_integral).visibility = View.VISIBLE
                }
            }

            val atv_sure_order_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_order_number)
            // Order number and creation time are set without any empty check, unlike the pay and
            // shipment times below.
            setText(atv_sure_order_number, entity.orderCode)
            val atv_sure_create_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_create_time)
            setText(atv_sure_create_time, entity.createTime)
            // A missing or empty pay time hides both the value and its label.
            if (entity.payTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_pay_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_lab14).visibility = View.GONE
            } else {
                val atv_sure_pay_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_pay_time)
                setText(atv_sure_pay_time, entity.payTime)
            }

            // The same rule applies to the shipment time: a null or empty value hides the value
            // and its label.
            if (entity.shipmentTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_send_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_lab15).visibility = View.GONE
            } else {
                val atv_sure_send_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_send_time)
                setText(atv_sure_send_time, entity.shipmentTime)
            }

            // Express company and number are filled only when shipmentType is 1. For any other
            // type the value views, their labels and the copy button are hidden here.
            if (entity.shipmentType == 1) {
                // For shipmentType 1 the company and number are checked separately, so an order
                // can show a company without a number, or the reverse.
                if (entity.shipmentParams.shipmentCompany.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_company).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_company_lab16).visibility = View.GONE
                } else {
                    val atv_sure_express_company = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_company)
                    setText(atv_sure_express_company, entity.shipmentParams.shipmentCompany)
                }
                // An empty number also hides the copy button next to it, along with the value and
                // its label.
                if (entity.shipmentParams.shipmentNumber.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_number_lab17).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number_copy).visibility = View.GONE
                } else {
                    val atv_sure_express_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number)
                    setText(atv_sure_express_number, entity.shipmentParams.shipmentNumber)
                }
            } else {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_company).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_company_lab16).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_number_lab17).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_sure_express_number_copy).visibility = View.GONE
            }
        }
    }

    //待发货订单--商户信息
    class SendShopViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Public field set by bind to the last bound entity. It stays unset until the first bind,
         * and reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var entity: OrderDetailEntity

        /**
         * Created once in init and reused on every bind, as in the other shop holders.
         */
        private val adapter: CentreOrderShopAdapter

        init {
            // Same nested list setup as SureShopViewHolder, except that the smooth scrollbar
            // option is not enabled.
            adapter = CentreOrderShopAdapter(support, true)
            val layoutManager = LinearLayoutManager(itemView.context)
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView_send_item)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // Product clicks are forwarded as clicks on this row, using the row's position at the
            // time of the click.
            adapter.setOnItemClickListener(object : ItemClickListener<OrderProduct> {
                override fun onClick(position: Int, data: OrderProduct) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        /**
         * The cast requires a SendShopVisitable, matching sendShopLayout in Factory.
         */
        override fun bind(data: Visitable) {
            val item = data as SendShopVisitable
            entity = item.entity

            val entity = item.entity

            val atv_send_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_title)

            setText(atv_send_title, entity.businessName)

            // Order status and the item's selected flag are passed to the adapter before the
            // products are set.
            adapter.setOrderStatus(entity.orderStatus)
            adapter.setDetail(item.selected)

            // Each product is stamped with the order's businessId and orderCode before the list is
            // handed over. This changes the products inside the entity itself, and the ArrayList
            // copy below holds those same stamped objects.
            for (orderProduct in entity.orderProducts) {
                orderProduct.businessId = item.entity.businessId
                orderProduct.orderCode = item.entity.orderCode
            }

            // A null zoneCode is replaced before it reaches the adapter.
            adapter.zoneCode = entity.zoneCode ?: ""
            adapter.setData(ArrayList(entity.orderProducts))
        }
    }

    //待发货订单--订单信息
    class SendInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Five listeners are built from support. Here the complaint view is an ImageView, and
         * there is no express copy button, unlike the sure info layout.
         */
        init {
            itemView.setOnClickListener(WalletPrimaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_order_number_copy).setOnClickListener(WalletSecondaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_contact_server).setOnClickListener(WalletTertiaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_call_phone).setOnClickListener(WalletQuaternaryClickListener(support))
            itemView.findViewById<ImageView>(ViewIds.atv_send_complaint).setOnClickListener(WalletQuinaryClickListener(support))
        }

        override fun bind(data: Visitable) {
            val item = data as SendInfoVisitable
            val entity = item.entity

            // Both points views are reset to hidden on every bind, so a recycled row cannot keep
            // them visible.
            val atv_send_rights_integral = itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_rights_integral)
            atv_send_rights_integral.visibility = View.GONE
            val atv_lab1_integral = itemView.findViewById<TextView>(ViewIds.atv_lab1_send_integral)
            atv_lab1_integral.visibility = View.GONE
            // The message text comes from productTotalGive's own toString, not from the converted
            // Double that SureInfoViewHolder prints. The value is only converted for the
            // greater-than-zero test.
            if (entity.productTotalGive != null && entity.productTotalGive!!.toDouble() > 0) {
                setFormattedText(atv_send_rights_integral, "获得%s点权益凭证积分", entity.productTotalGive.toString())
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_rights_integral).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_lab1_send_integral).visibility = View.VISIBLE
            }
            // This holder fills only order number, creation time and pay time; it has no shipment
            // or express rows.
            val atv_send_order_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_order_number)
            setText(atv_send_order_number, entity.orderCode)
            val atv_send_create_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_create_time)
            setText(atv_send_create_time, entity.createTime)
            // A null or empty pay time hides the value and its label.
            if (entity.payTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_pay_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_pay_lab14).visibility = View.GONE
            } else {
                val atv_send_pay_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_pay_time)
                setText(atv_send_pay_time, entity.payTime)
            }
        }
    }

    //待付款订单--商户信息
    class PayShopViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Product adapter created once in init and reused across binds.
         */
        private val adapter: CentreOrderShopAdapter

        init {
            // Nested product list set up once, with product clicks reported as clicks on this row.
            adapter = CentreOrderShopAdapter(support, true)
            val layoutManager = LinearLayoutManager(itemView.context)
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView_pay_item)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener(object : ItemClickListener<OrderProduct> {
                override fun onClick(position: Int, data: OrderProduct) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        /**
         * The cast requires a PayShopVisitable, matching payShopLayout in Factory.
         */
        override fun bind(data: Visitable) {
            val item = data as PayShopVisitable
            val entity = item.entity

            val atv_pay_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_title)

            setText(atv_pay_title, entity.businessName)

            // There is no setDetail call here, because PayShopVisitable carries no selected flag.
            adapter.setOrderStatus(entity.orderStatus)
            adapter.zoneCode = entity.zoneCode ?: ""
            // The adapter receives a copy of the product list, built fresh on every bind.
            adapter.setData(ArrayList(entity.orderProducts))
        }
    }

    //待付款订单--订单信息
    class PayInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Four listeners are built from support: one for the whole row and three for the copy,
         * contact and call views.
         */
        init {
            itemView.setOnClickListener(ShippingPrimaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_order_number_copy).setOnClickListener(ShippingSecondaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_contact_server).setOnClickListener(ShippingTertiaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_call_phone).setOnClickListener(ShippingQuaternaryClickListener(support))
        }

        /**
         * The cast requires a PayInfoVisitable, matching payInfoLayout in Factory.
         */
        override fun bind(data: Visitable) {
            val item = data as PayInfoVisitable
            val entity = item.entity

            // The points views are reset to hidden first, for the same recycling reason as the
            // other info holders.
            val atv_pay_rights_integral = itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_rights_integral)
            atv_pay_rights_integral.visibility = View.GONE

            val atv_lab1_integral = itemView.findViewById<TextView>(ViewIds.atv_lab1_pay_integral)
            atv_lab1_integral.visibility = View.GONE

            // Points are shown only for a positive amount, with the amount's own toString filling
            // the message.
            if (entity.productTotalGive != null && entity.productTotalGive!!.toDouble() > 0) {
                setFormattedText(atv_pay_rights_integral, "获得%s点权益凭证积分", entity.productTotalGive.toString())
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_rights_integral).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_lab1_pay_integral).visibility = View.VISIBLE
            }

            // Only order number and creation time are filled; this layout has no pay, shipment or
            // express rows.
            val atv_pay_order_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_order_number)
            setText(atv_pay_order_number, entity.orderCode)
            val atv_pay_create_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_pay_create_time)
            setText(atv_pay_create_time, entity.createTime)
        }
    }

    //待评价订单-订单信息
    class EvaluateInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Six listeners are built from support, one more than the other info holders, because this
         * layout also has an express number copy button.
         */
        init {
            itemView.setOnClickListener(CreditPrimaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_evaluate_order_number_copy).setOnClickListener(CreditSecondaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_number_copy).setOnClickListener(CreditTertiaryClickListener(support))
            itemView.findViewById<ImageView>(ViewIds.atv_evaluate_complaint).setOnClickListener(CreditQuaternaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_contact_server).setOnClickListener(CreditQuinaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_call_phone).setOnClickListener(CreditSenaryClickListener(support))
        }

        /**
         * The cast requires an EvaluateInfoVisitable, matching evaluateInfoLayout in Factory.
         */
        override fun bind(data: Visitable) {
            val item = data as EvaluateInfoVisitable
            val entity = item.entity

            // Points views start hidden on every bind and are shown only for a positive amount.
            val atv_evaluate_rights_integral = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_rights_integral)
            atv_evaluate_rights_integral.visibility = View.GONE

            val atv_lab1_integral = itemView.findViewById<TextView>(ViewIds.atv_lab1_evaluate_integral)
            atv_lab1_integral.visibility = View.GONE

            if (entity.productTotalGive != null && entity.productTotalGive!!.toDouble() > 0) {
                setFormattedText(atv_evaluate_rights_integral, "获得%s点权益凭证积分", entity.productTotalGive.toString())
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_rights_integral).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_lab1_evaluate_integral).visibility = View.VISIBLE
            }
            val atv_evaluate_evaluate_order_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_evaluate_order_number)
            setText(atv_evaluate_evaluate_order_number, entity.orderCode)
            val atv_evaluate_create_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_create_time)
            setText(atv_evaluate_create_time, entity.createTime)
            // Pay time and shipment time each hide their value and label when null or empty.
            if (entity.payTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_pay_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_pay_lab14).visibility = View.GONE
            } else {
                val atv_evaluate_pay_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_pay_time)
                setText(atv_evaluate_pay_time, entity.payTime)
            }
            if (entity.shipmentTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_shipment_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_shipment_lab15).visibility = View.GONE
            } else {
                val atv_evaluate_shipment_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_shipment_time)
                setText(atv_evaluate_shipment_time, entity.shipmentTime)
            }
            // The receive time drives the make_bargain view; a null or empty receive time hides
            // that view and its label.
            if (entity.receiveTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_lab16).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_make_bargain).visibility = View.GONE
            } else {
                val atv_evaluate_make_bargain = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_make_bargain)
                setText(atv_evaluate_make_bargain, entity.receiveTime)
            }
            // Here the whole cl_express container is toggled, rather than each express view being
            // hidden as in SureInfoViewHolder. For shipmentType 1 the container is set visible on
            // every bind, so a recycled row that last showed another shipment type shows it again.
            if (entity.shipmentType == 1) {
                if (entity.shipmentParams.shipmentCompany.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_company).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_express_company_lab17).visibility = View.GONE
                } else {
                    val atv_evaluate_express_company = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_company)
                    setText(atv_evaluate_express_company, entity.shipmentParams.shipmentCompany)
                }
                // An empty express number hides the number, its label and the copy button.
                if (entity.shipmentParams.shipmentNumber.isNullOrEmpty()) {
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_number).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_express_number_lab18).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_number_copy).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_number).visibility = View.GONE
                } else {
                    val atv_evaluate_express_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_evaluate_express_number)
                    setText(atv_evaluate_express_number, entity.shipmentParams.shipmentNumber)
                }
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_express).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_express).visibility = View.GONE
            }
        }
    }

    //待收货商户订单
    class StoreShopViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Product adapter created once in init and reused by every bind.
         */
        private val adapter: CentreOrderShopAdapter

        init {
            // Nested list setup matches the other shop holders; product clicks are reported with
            // this row's adapterPosition.
            adapter = CentreOrderShopAdapter(support, true)
            val layoutManager = LinearLayoutManager(itemView.context)
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView_store_item)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener(object : ItemClickListener<OrderProduct> {
                override fun onClick(position: Int, data: OrderProduct) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        /**
         * The cast requires a StoreShopVisitable. There is no setDetail call, because this item
         * has no selected flag.
         */
        override fun bind(data: Visitable) {
            val item = data as StoreShopVisitable
            val entity = item.entity
            val atv_store_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_title)
            setText(atv_store_title, entity.businessName)

            adapter.setOrderStatus(entity.orderStatus)
            // A null zoneCode is replaced, then a copy of the products is handed to the adapter.
            adapter.zoneCode = entity.zoneCode ?: ""
            adapter.setData(ArrayList(entity.orderProducts))
        }
    }

    //待收货订单-订单信息
    class StoreInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Five listeners are built from support, including one on the complaint ImageView.
         */
        init {
            itemView.setOnClickListener(OrderPrimaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_order_number_copy).setOnClickListener(OrderSecondaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_contact_server).setOnClickListener(OrderTertiaryClickListener(support))
            itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_call_phone).setOnClickListener(OrderQuaternaryClickListener(support))
            itemView.findViewById<ImageView>(ViewIds.atv_store_complaint).setOnClickListener(OrderQuinaryClickListener(support))
        }

        override fun bind(data: Visitable) {
            val item = data as StoreInfoVisitable

            // boundSupport must be an OrderProductListAdapter, or this cast throws
            // ClassCastException on every bind. The cast runs before any view is filled, so a
            // wrong adapter leaves the row unbound.
            val rv_adapter = boundSupport as OrderProductListAdapter

            val entity = item.entity

            val atv_store_rights_integral = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_rights_integral)
            atv_store_rights_integral.visibility = View.GONE

            val atv_lab1_integral = itemView.findViewById<TextView>(ViewIds.atv_lab1_store_integral)
            atv_lab1_integral.visibility = View.GONE

            // Points are shown only when the amount is present and positive; otherwise both views
            // stay hidden from the reset above.
            if (entity.productTotalGive != null && entity.productTotalGive!!.toDouble() > 0) {
                setFormattedText(atv_store_rights_integral, "获得%s点权益凭证积分", entity.productTotalGive.toString())
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_rights_integral).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_lab1_store_integral).visibility = View.VISIBLE
            }

            val atv_store_order_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_order_number)
            setText(atv_store_order_number, entity.orderCode)
            val atv_store_create_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_create_time)
            setText(atv_store_create_time, entity.createTime)
            // A null or empty pay time hides its value and label, and the shipment time below
            // follows the same rule.
            if (entity.payTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_pay_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_pay_lab14).visibility = View.GONE
            } else {
                val atv_store_pay_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_pay_time)
                setText(atv_store_pay_time, entity.payTime)
            }

            if (entity.shipmentTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_send_time).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_send_time_lab15).visibility = View.GONE
            } else {
                val atv_store_send_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_send_time)
                setText(atv_store_send_time, entity.shipmentTime)
            }

            // The store address, not an express company, is written into the
            // atv_store_express_company view. When the address is null or empty, that view and its
            // label are hidden.
            if (entity.shipmentParams.storeAddress.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_express_company).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_express_lab16).visibility = View.GONE
            } else {
                val atv_store_express_company = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_express_company)
                setText(atv_store_express_company, entity.shipmentParams.storeAddress)
            }

            // Every bind writes this order's code into the adapter's selectedId, so when several
            // rows bind, the last one wins. For example, binding order A and then order B leaves
            // B's code there.
            rv_adapter.selectedId = entity.orderCode
        }
    }

    //待收货商户订单-用户信息

    class OrderCustomerViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Product adapter for the nested list, created once in init.
         */
        private val adapter: CentreOrderShopAdapter

        /**
         * The row click listener and the nested product list are set up once; product clicks are
         * reported as clicks on this row.
         */
        init {
            itemView.setOnClickListener(LimitPrimaryClickListener(support))
            adapter = CentreOrderShopAdapter(support, true)
            val layoutManager = LinearLayoutManager(itemView.context)
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rv_customer_pay_item)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            adapter.setOnItemClickListener(object : ItemClickListener<OrderProduct> {
                override fun onClick(position: Int, data: OrderProduct) {
                    support.callBack.itemClick(itemView, adapterPosition)
                }
            })
        }

        override fun bind(data: Visitable) {
            val atv_customer_pay_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_pay_title)
            setText(atv_customer_pay_title, "订单号:20181229-1076-1546063998036")
            val atv__customer_pay_state = itemView.findViewById<AppCompatTextView>(ViewIds.atv__customer_pay_state)
            setText(atv__customer_pay_state, "已付款")
            val atv_customer_pay_shop_price = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_pay_shop_price)
            setText(atv_customer_pay_shop_price, "￥%s56.30")
            val atv_customer_pay_freight_money = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_pay_freight_money)
            setText(atv_customer_pay_freight_money, "￥%s0.00")
            val atv_customer_pay_order_total_price = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_pay_order_total_price)
            setText(atv_customer_pay_order_total_price, "￥%s56.30")
            SpannedText.create(itemView.context, "￥")
                    .append("56.30".substring(0, "56.30".indexOf("")))
                    .setRelativeSize(1.4f)
                    .append("56.30".substring("56.30".indexOf(""), 5))
                    .into(itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_pay_order_real_total_price))
        }
    }

    class OrderCustomer2ViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Credit order product adapter, created once in init and refilled on each bind.
         */
        private val adapter: OrderProductAdapter

        init {
            val layoutManager = LinearLayoutManager(itemView.context)
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView_credit_item)
            recyclerView.layoutManager = layoutManager

            adapter = OrderProductAdapter(support)
            recyclerView.adapter = adapter

            // Product clicks go to a listener built with both support and this row's itemView,
            // instead of the inline forwarding used by the shop holders.
            adapter.setOnItemClickListener(CreditProductSelectListener(support, itemView))
        }

        /**
         * The cast requires an OrderCustomer2Visitable, matching orderCustomer2Layout in Factory.
         */
        override fun bind(data: Visitable) {
            val item = data as OrderCustomer2Visitable
            val entity = item.entity
            val atv_credit_order_title = itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_order_title)
            setText(atv_credit_order_title, "订单号：${entity.orderCode}")

            // The status code picks the state label, for example 3 gives "待确认". Any value outside
            // 1 to 7, such as 0 or 8, keeps the default "已删除.".
            val orderStatus = entity.orderStatus
            var orderState = "已删除."
            when (orderStatus) {
                1 -> orderState = "待付款"
                2 -> orderState = "待发货"
                3 -> orderState = "待确认"
                4 -> orderState = "已签收"
                5 -> orderState = "退货/款"
                6 -> orderState = "已取消"
                7 -> orderState = "已完成"
            }
            val atv_credit_order_state = itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_order_state)
            setText(atv_credit_order_state, orderState)
            // A null or empty pay time hides only the value view. The "支付时间：" label is part of the
            // value text, so there is no separate label to hide.
            if (entity.payTime.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_pay_time).visibility = View.GONE
            } else {
                val atv_credit_pay_time = itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_pay_time)
                setText(atv_credit_pay_time, "支付时间：${entity.payTime}")
            }

            // The amount's text is split at its first '.', with the integer part enlarged. For
            // example, "128.5" is drawn as ￥, then "128" at 1.2x, then ".5" at 1.0x.
            val money = entity.payTotalAmount.toString()
            SpannedText.create(itemView.context, "￥")
                    .append(money.substring(0, money.indexOf(".")))
                    .setRelativeSize(1.2f)
                    .append(money.substring(money.indexOf("."), money.length))
                    .setRelativeSize(1.0f)
                    .into(itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_all_money))

            val atv_credit_all_money_right = itemView.findViewById<AppCompatTextView>(ViewIds.atv_credit_all_money_right)
            // The freight amount is rounded to two decimals, so 8.5 is shown as "(含运费￥8.50)".
            setText(atv_credit_all_money_right, "(含运费￥${"%.2f".format(entity.freightPayTotalAmount)})")

            // The products are handed to the adapter as a fresh ArrayList copy.
            adapter.setData(ArrayList(entity.orderProducts))
        }
    }

    /**
     * Display-only holder: it installs no listeners and fills plain text views from a
     * CreditOrderDetailEntity.
     */
    class OrderCustomerInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            // The cast requires an OrderCustomerInfoVisitable, matching orderCustomerInfoLayout in
            // Factory.
            val entity = (data as OrderCustomerInfoVisitable).entity


            val atv_customer_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_number)
            setText(atv_customer_number, entity.businessNo)

            // The customer section takes its name and phone from the shipment receiver fields of
            // the entity.
            val atv_customer_name = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_name)
            setText(atv_customer_name, entity.shipmentReceiver)

            val atv_customer_phone = itemView.findViewById<AppCompatTextView>(ViewIds.atv_customer_phone)
            setText(atv_customer_phone, entity.shipmentPhone)


            // The store section takes its name and phone from the business fields of the same
            // entity.
            val atv_store_number = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_number)
            setText(atv_store_number, entity.businessNo)
            val atv_store_name = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_name)
            setText(atv_store_name, entity.businessName)
            val atv_store_phone = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_phone)
            setText(atv_store_phone, entity.phone)
            val atv_store_pick_up = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_pick_up)
            setText(atv_store_pick_up, "")
        }
    }

    class OrderPayInfoBasicViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * The cast requires an OrderPayInfoBasicVisitable; the discount entry supplies both the
         * label and the amount text.
         */
        override fun bind(data: Visitable) {
            val item = data as OrderPayInfoBasicVisitable
            val entity = item.discount

            val atv_discounts_label = itemView.findViewById<AppCompatTextView>(ViewIds.atv_discounts_label)
            setText(atv_discounts_label, entity.title)
            val atv_store_discounts_money = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_discounts_money)
            setText(atv_store_discounts_money, entity.value)
            // The selected line gets the darker color at 14sp and every other line gets the
            // lighter color at 12sp. Both branches set all four properties, so a recycled row
            // never keeps the previous style. Example: with selectedIndex 1, only the row at index
            // 1 is drawn large.
            if (item.selectedIndex == item.index) {
                setTextColorRes(itemView.findViewById<AppCompatTextView>(ViewIds.atv_discounts_label), ColorIds.color_333333)
                setTextColorRes(itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_discounts_money), ColorIds.color_333333)
                // The TextView textSize setter takes its value in scaled pixels (sp).
                itemView.findViewById<TextView>(ViewIds.atv_discounts_label).textSize = 14f
                itemView.findViewById<TextView>(ViewIds.atv_store_discounts_money).textSize = 14f
            } else {
                setTextColorRes(itemView.findViewById<AppCompatTextView>(ViewIds.atv_discounts_label), ColorIds.color_999999)
                setTextColorRes(itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_discounts_money), ColorIds.color_999999)
                itemView.findViewById<TextView>(ViewIds.atv_discounts_label).textSize = 12f
                itemView.findViewById<TextView>(ViewIds.atv_store_discounts_money).textSize = 12f
            }
        }
    }

    class OrderPayInfoViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The cast requires an OrderPayInfoVisitable; its discount title becomes the row
            // label.
            val entity = (data as OrderPayInfoVisitable).discount
            val atv_order_real_total_label = itemView.findViewById<AppCompatTextView>(ViewIds.atv_order_real_total_label)
            setText(atv_order_real_total_label, entity.title)
            val atv_store_order_real_total_price = itemView.findViewById<AppCompatTextView>(ViewIds.atv_store_order_real_total_price)
            // Strips any ￥ already in the value because the span below adds its own. For example
            // "￥128.50" becomes "128.50" and renders as ￥, then 128 at 1.4x, then .50 at normal
            // size.
            // A whole number gets ".00", so that the split below has a '.': "128" shows ￥128.00
            // (an empty fraction would take the normal size as a zero-length span, which throws).
            val value = entity.value.toString().replace("￥", "").let { if (it.contains(".")) it else "$it.00" }
            // The leading ￥ is the span's first piece, so the value itself must not contain one,
            // which the line above ensures.
            SpannedText.create(itemView.context, "￥")
                    .append(value.substring(0, value.indexOf(".")))
                    .setRelativeSize(1.4f)
                    .append(value.substring(value.indexOf("."), value.length))
                    .setRelativeSize(1.0f)
                    .into(atv_store_order_real_total_price)
        }
    }

    class Factory : AbsFactory() {
        /**
         * Each layout id in the companion object maps to exactly one holder class. Any other view
         * type, including the Loading, Error and Empty types, falls through to the base factory,
         * which receives the same arguments.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                sureShopLayout -> SureShopViewHolder(itemView, support)
                sureInfoLayout -> SureInfoViewHolder(itemView, support)
                storeShopLayout -> StoreShopViewHolder(itemView, support)
                storeInfoLayout -> StoreInfoViewHolder(itemView, support)
                sendShopLayout -> SendShopViewHolder(itemView, support)
                sendInfoLayout -> SendInfoViewHolder(itemView, support)
                payShopLayout -> PayShopViewHolder(itemView, support)
                payInfoLayout -> PayInfoViewHolder(itemView, support)
                evaluateInfoLayout -> EvaluateInfoViewHolder(itemView, support)
                orderCustomerLayout -> OrderCustomerViewHolder(itemView, support)
                orderCustomer2Layout -> OrderCustomer2ViewHolder(itemView, support)
                orderCustomerInfoLayout -> OrderCustomerInfoViewHolder(itemView, support)
                payOrderInfoBasicLayout -> OrderPayInfoBasicViewHolder(itemView, support)
                payOrderInfoLayout -> OrderPayInfoViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Layout ids are kept private and exposed through getters, which the nested visitables call
     * from their layoutType. Factory compares against the same fields, so an item's view type and
     * its holder always come from a single source.
     */
    companion object {
        private val sureShopLayout = LayoutIds.item_sure_shop
        private val sureInfoLayout = LayoutIds.item_sure_info
        private val storeShopLayout = LayoutIds.item_store_shop
        private val storeInfoLayout = LayoutIds.item_store_info
        private val sendShopLayout = LayoutIds.item_send_shop
        private val sendInfoLayout = LayoutIds.item_send_info
        private val payShopLayout = LayoutIds.item_pay_shop
        private val payInfoLayout = LayoutIds.item_pay_info
        private val evaluateInfoLayout = LayoutIds.item_evaluate_info
        private val orderCustomerLayout = LayoutIds.item_order_customer
        private val orderCustomer2Layout = LayoutIds.item_order_customer2
        private val orderCustomerInfoLayout = LayoutIds.item_order_customer_info
        private val payOrderInfoBasicLayout = LayoutIds.item_pay_order_info_basic
        private val payOrderInfoLayout = LayoutIds.item_pay_order_info

        /**
         * Each getter returns the matching private layout id unchanged; there is one getter per
         * layout used in Factory.
         */
        fun getEvaluateInfoLayout(): Int {
            return evaluateInfoLayout
        }

        fun getOrderCustomerLayout(): Int {
            return orderCustomerLayout
        }

        fun getOrderCustomer2Layout(): Int {
            return orderCustomer2Layout
        }

        fun getOrderCustomerInfoLayout(): Int {
            return orderCustomerInfoLayout
        }

        fun getPayInfoLayout(): Int {
            return payInfoLayout
        }

        fun getPayOrderInfoLayout(): Int {
            return payOrderInfoLayout
        }

        fun getPayOrderInfoBasicLayout(): Int {
            return payOrderInfoBasicLayout
        }

        fun getPayShopLayout(): Int {
            return payShopLayout
        }

        fun getSendInfoLayout(): Int {
            return sendInfoLayout
        }

        fun getSendShopLayout(): Int {
            return sendShopLayout
        }

        fun getStoreInfoLayout(): Int {
            return storeInfoLayout
        }

        fun getStoreShopLayout(): Int {
            return storeShopLayout
        }

        fun getSureInfoLayout(): Int {
            return sureInfoLayout
        }

        fun getSureShopLayout(): Int {
            return sureShopLayout
        }
    }
}
