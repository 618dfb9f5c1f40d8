/*
 * Builds the order detail screen as a recycler list of address, order info, store order and
 * product rows. Each visitable wraps one entity and reports a layout resource as its view type,
 * and Factory maps that same constant back to the holder that fills the layout. OrderProductHolder
 * nests a second CommonWrapperAdapter, built with a new Factory, so its ProductVisitable rows go
 * through the same mapping. Holders read their entity by casting the visitable passed to bind, and
 * OrderInfoHolder reports its taps through support.callBack.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.shopcart.health.wrapper

import app.base.recycler.PropertyVisitable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.shopcart.R.id.*
import app.shopcart.R.layout
import app.shopcart.R.layout.item_order_detail_keyvalue
import app.util.SpannedText
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderProduct
import com.quatetix.shopcart.entity.AddressEntity

class OrderDetailWrapper : CommonWrapper() {
    class Factory : CommonFactory() {
        /**
         * The layout id is both the view type and the match key, so a visitable and the factory
         * must use the same companion constant. Any other view type falls back to the parent
         * factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                addressLayout -> AddressHolder(itemView, support)
                orderProductInfoLayout -> OrderProductHolder(itemView, support)
                orderProductLayout -> ProductHolder(itemView, support)
                orderInfoLayout -> OrderInfoHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Binds the order number, create, pay, ship and receive times, and the courier company and
     * number. Optional rows are collapsed when their data is blank.
     */
    class OrderInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * The listeners are attached once when the holder is created, not in bind, so a reused
         * holder does not gain extra listeners.
         */
        init {
            itemView.findViewById<AppCompatTextView>(atv_evaluate_evaluate_order_number_copy).setOnClickListener {
                //复制订单编号
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<AppCompatTextView>(atv_evaluate_express_number_copy).setOnClickListener {
                //复制快递单号
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<AppCompatTextView>(atv_evaluate_contact_server).setOnClickListener {
                // All four tap handlers pass the tapped view and position 0, so the callback has
                // to tell them apart by the view's id.
                support.callBack.itemClick(it, 0)

            }
            itemView.findViewById<AppCompatTextView>(atv_evaluate_call_phone).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }

        override fun bind(data: Visitable) {
            val orderEntity = (data as OrderInfoVisitable).orderDetailEntity
            // Every optional row starts hidden. The pay, send, deal and express rows are then set
            // again below, while cl_right_integral stays GONE whatever its text.
            itemView.findViewById<ConstraintLayout>(cl_right_integral).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(cl_pay_time).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(cl_send_time).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(cl_deal_time).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(cl_express).visibility = View.GONE
            // productTotalGive is turned into a string and put in place of the %s; for example, 5
            // fills the text as "5".
            setFormattedText(itemView.findViewById<AppCompatTextView>(atv_evaluate_rights_integral), "获得%s点权益凭证积分", orderEntity.productTotalGive.toString())
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_evaluate_order_number), orderEntity.orderCode)
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_create_time), orderEntity.createTime)
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_pay_time), orderEntity.payTime)
            // A null or blank pay time, such as "", collapses the whole row, so no empty label is
            // left showing.
            if (orderEntity.payTime.isNullOrBlank()) {
                itemView.findViewById<ConstraintLayout>(cl_pay_time).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(cl_pay_time).visibility = View.VISIBLE
            }
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_shipment_time), orderEntity.shipmentTime)
            if (orderEntity.shipmentTime.isNullOrBlank()) {
                itemView.findViewById<ConstraintLayout>(cl_send_time).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(cl_send_time).visibility = View.VISIBLE
            }
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_make_bargain), orderEntity.receiveTime)
            if (orderEntity.receiveTime.isNullOrBlank()) {
                itemView.findViewById<ConstraintLayout>(cl_deal_time).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(cl_deal_time).visibility = View.VISIBLE
            }
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_express_company), orderEntity.shipmentParams.shipmentCompany)
            setText(itemView.findViewById<AppCompatTextView>(atv_evaluate_express_number), orderEntity.shipmentParams.shipmentNumber)
            // The express row needs both fields: a company with a blank number, or the reverse,
            // hides the row.
            if (orderEntity.shipmentParams.shipmentCompany.isNullOrBlank() || orderEntity.shipmentParams.shipmentNumber.isNullOrBlank()) {
                itemView.findViewById<ConstraintLayout>(cl_express).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(cl_express).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills one product row inside a store order's nested list.
     */
    class ProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val p = (data as ProductVisitable).productEntity
            loadImage(itemView.findViewById<ImageView>(iv_product), p.productSkuImg)
            setText(itemView.findViewById<AppCompatTextView>(atv_title), p.productSkuName)
            setText(itemView.findViewById<AppCompatTextView>(atv_remark), p.remark)
            setFormattedText(itemView.findViewById<AppCompatTextView>(atv_specification), "规格：%s", p.productSkuValues)
            // The amount and count are shown with their toString values; for example, an amount of
            // 12.5 becomes "￥12.5" and a count of 2 becomes "x2".
            setFormattedText(itemView.findViewById<AppCompatTextView>(atv_money), "￥%s", p.productTotalAmount.toString())
            setFormattedText(itemView.findViewById<AppCompatTextView>(atv_number), "x%s", p.buyNum.toString())
        }
    }

    /**
     * Shows one store's order: the store name, totals, the nested product list and the discount
     * lines.
     */
    class OrderProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * One adapter per holder, kept across binds. Each bind gives it a fresh product list.
         */
        val adapter = CommonWrapperAdapter(support, Factory())

        /**
         * The two labels are read from the freshly inflated layout so that bind can restore them.
         * Without this, a reused holder would keep discount titles from an earlier order.
         */
        private val defaultOrderTotalLabel: CharSequence? = itemView.findViewById<AppCompatTextView>(atv_order_total_label).text
        private val defaultOrderRealTotalLabel: CharSequence? = itemView.findViewById<AppCompatTextView>(atv_order_real_total_label).text

        override fun bind(data: Visitable) {
            val order = (data as OrderProductVisitable).orderDetailEntity
            setText(itemView.findViewById<AppCompatTextView>(atv_send_title), order.businessName)
            setFormattedText(itemView.findViewById<AppCompatTextView>(atv_store_order_total_price), "￥%s", order.orderTotalAmount.toString())
            // integer part of the paid amount is shown larger than the decimal part
            val payTotalAmount = order.payTotalAmount.toString()
            SpannedText.create(itemView.context, "￥")
                    .append(payTotalAmount.substring(0, payTotalAmount.indexOf(".")))
                    .setRelativeSize(1.4f)
                    .append(payTotalAmount.substring(payTotalAmount.indexOf("."), payTotalAmount.length))
                    .setRelativeSize(1f)
                    .into(itemView.findViewById<AppCompatTextView>(atv_store_order_real_total_price))
            val recyclerView = itemView.findViewById<RecyclerView>(recyclerView_store_item)
            // The adapter is attached again on every bind. It is the same adapter instance each
            // time.
            recyclerView.adapter = adapter
            val productEntity = arrayListOf<CommonVisitable>()
            order.orderProducts.forEach {
                productEntity.add(ProductVisitable(it))
            }
            adapter.setData(productEntity)
            // Clears the key-value rows added by the previous bind before new ones are added.
            itemView.findViewById<LinearLayout>(ll_key_value).removeAllViews()
            itemView.findViewById<AppCompatTextView>(atv_order_total_label).text = defaultOrderTotalLabel
            itemView.findViewById<AppCompatTextView>(atv_order_real_total_label).text = defaultOrderRealTotalLabel
            // The list is read from the end. The last entry replaces the real-total label and the
            // styled amount, and the next-to-last replaces the total label and price. Every
            // earlier entry becomes its own row, in order. With 4 entries, indexes 0 and 1 become
            // rows, 2 sets the total and 3 sets the real total. With one entry, only the real
            // total changes. A null list keeps the defaults.
            val discountInfoList = order.orderDiscountInfoDTOList
            if (discountInfoList != null) {
                discountInfoList.forEachIndexed { index, discountInfEntity ->
                    if (index == discountInfoList.size - 1) {
                        setText(itemView.findViewById<AppCompatTextView>(atv_order_real_total_label), discountInfEntity.title)
                        setText(itemView.findViewById<AppCompatTextView>(atv_store_order_real_total_price), discountInfEntity.value)
                    } else if (index == discountInfoList.size - 2) {
                        setText(itemView.findViewById<AppCompatTextView>(atv_order_total_label), discountInfEntity.title)
                        setText(itemView.findViewById<AppCompatTextView>(atv_store_order_total_price), discountInfEntity.value)
                    } else {
                        // The row is inflated against ll_key_value so it gets that parent's layout
                        // params. It is not attached here because addView adds it below.
                        val view = LayoutInflater.from(itemView.context).inflate(item_order_detail_keyvalue, itemView.findViewById<LinearLayout>(ll_key_value), false)
                        setText(view.findViewById<AppCompatTextView>(atv_key), discountInfEntity.title)
                        setText(view.findViewById<AppCompatTextView>(atv_value), discountInfEntity.value)
                        itemView.findViewById<LinearLayout>(ll_key_value).addView(view)
                    }

                }
            }
        }
    }

    /**
     * Shows the recipient's name, phone and address.
     */
    class AddressHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val address = (data as AddressVisitable).addressEntity
            setText(itemView.findViewById<AppCompatTextView>(atv_name), address.name)
            setText(itemView.findViewById<AppCompatTextView>(atv_phone), address.phone)
            setText(itemView.findViewById<AppCompatTextView>(atv_address), address.address)
        }
    }


    /**
     * Each visitable returns its layout constant as viewType, which is what Factory switches on.
     * name2 is a fixed tag here.
     */
    class AddressVisitable(var addressEntity: AddressEntity) : CommonVisitable(), PropertyVisitable {
        override val viewType: Int
            get() = addressLayout
        override val name2: String
            get() = "AddressVisitable"
        override val message: String?
            get() = ""
    }

    class OrderProductVisitable(var orderDetailEntity: OrderDetailEntity) : CommonVisitable(), PropertyVisitable {
        override val viewType: Int
            get() = orderProductInfoLayout
        /**
         * A null orderCode gives an empty string rather than null.
         */
        override val name2: String
            get() = orderDetailEntity.orderCode ?: ""
        override val message: String?
            get() = ""
    }

    class ProductVisitable(var productEntity: OrderProduct) : CommonVisitable(), PropertyVisitable {
        override val viewType: Int
            get() = orderProductLayout
        /**
         * Uses the product id as name2, so it differs from product to product.
         */
        override val name2: String
            get() = productEntity.productId
        override val message: String?
            get() = ""
    }

    /**
     * Wraps the same entity type as OrderProductVisitable, but is shown by OrderInfoHolder.
     */
    class OrderInfoVisitable(var orderDetailEntity: OrderDetailEntity) : CommonVisitable(), PropertyVisitable {
        override val viewType: Int
            get() = orderInfoLayout
        override val name2: String
            get() = "OrderInfoVisitable"
        override val message: String?
            get() = ""
    }

    /**
     * These layout resource ids act as the view types shared by the visitables and Factory.
     */
    companion object {
        val addressLayout = layout.item_address_info
        val orderProductInfoLayout = layout.item_order_product_info
        val orderProductLayout = layout.item_order_product
        val orderInfoLayout = layout.item_order_info
    }
}
