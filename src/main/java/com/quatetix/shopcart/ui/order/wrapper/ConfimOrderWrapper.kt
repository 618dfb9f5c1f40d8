/*
 * Builds the rows of an order-confirmation list for three flows: common, health and certificate.
 * Each Visitable wraps one piece of data (a shipping address, a ConfirmOrder, a ConfirmOrderItem,
 * an invoice, or nothing) and reports a layout resource id as its view type. Factory turns that id
 * into the matching holder, whose bind casts the Visitable back and fills the inflated views. Each
 * order holder builds its own nested SupportListAdapter from the order's items, so product rows
 * are bound by this same Factory. Text the user types and choices they make are written straight
 * back into the shared data objects (remarks, option inputs, invoice fields), and taps are passed
 * with layoutPosition to boundSupport.callBack.itemClick.
 */
package com.quatetix.shopcart.ui.order.wrapper

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.util.clickWithLock
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.Support
import app.base.recycler.SupportListAdapter
import app.base.recycler.Visitable
import com.quatetix.common.entity.shopcart.res.ConfirmOrder
import com.quatetix.common.entity.shopcart.res.ConfirmOrderItem
import com.quatetix.common.entity.shopcart.res.ShipmentAddress
import app.util.DensityUtils
import app.util.SpannedText
import com.quatetix.shopcart.R
import app.health.entity.InvoiceType
import app.health.entity.InvoiceUIEntity
import com.quatetix.shopcart.widget.ShapeImageView.CustomShapeImageView
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * 确认下单 包装类
 */
class ConfimOrderWrapper : CommonWrapper() {

    /**
     * ViewHolder的工厂类
     */
    class Factory : CommonFactory() {

        /**
         * Compares viewType against each layout id in turn and returns the holder for the first
         * match. The ids are the same values the Visitables report through the companion
         * constants. For example, CommonProductVisitable reports TYPE_COMMON_PRODUCT, which is
         * R.layout.item_order_confim_product, so the third branch creates a CommonProductHolder.
         * Each layout id is paired with exactly one holder class here.
         */
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == R.layout.layout_order_confim_address) {
                return CommonAddressHolder(itemView, support)
            } else if (viewType == R.layout.item_order_confim) {
                return CommonConfirmHolder(itemView, support)
            } else if (viewType == R.layout.item_order_confim_product) {
                return CommonProductHolder(itemView, support)
            } else if (viewType == R.layout.layout_order_confim_invoice) {
                return InvoiceHolder(itemView, support)
            } else if (viewType == R.layout.layout_health_order_confim_address) {
                return HealthAddressHolder(itemView, support)
            } else if (viewType == R.layout.item_health_order_confim){
                return HealthConfirmHolder(itemView, support)
            }else if (viewType == R.layout.item_health_order_confim_product){
                return HealthProductHolder(itemView, support)
            }else if (viewType == R.layout.item_certificate_order_confim_product){
                return CertificateProductHolder(itemView, support)
            }else if (viewType == R.layout.item_certificate_order_confim){
                return CertificateConfirmHolder(itemView, support)
            }else if (viewType == R.layout.item_presell_tip){
                return PresellTipHolder(itemView, support)
            }else if (viewType == R.layout.item_blank_space_fifty){
                return BlankHolder(itemView, support)
            } else {

                // Any view type not listed above is left to CommonFactory, so base row types still
                // get their default holders.
                return super.createHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * 顶部地址和配送
     */
    class CommonAddressVisitable(var address: ShipmentAddress?, var status: Int) : CommonVisitable() {

        /**
         * Returns the layout id for the address row; Factory maps this value to
         * CommonAddressHolder.
         */
        override fun getViewType(): Int {
            return TYPE_COMMON_ADDRESS
        }

        /**
         * A fixed name, because an address row has no code of its own to report.
         */
        override fun getName(): String {
            return "CommonAddressVisitable"
        }

        /**
         * Every Visitable in this wrapper returns an empty message; only the view type and name
         * differ between them.
         */
        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 商品列表区域
     */
    class CommonConfirmVisitable(var orderConfirm: ConfirmOrder) : CommonVisitable() {
        /**
         * Factory maps this view type to CommonConfirmHolder, which builds the nested product list
         * for this order.
         */
        override fun getViewType(): Int {
            return TYPE_COMMON_CONFIRM
        }

        /**
         * The name is the order code; a null code gives an empty name rather than null.
         */
        override fun getName(): String {
            return orderConfirm.getOrderCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 商品列表项
     */
    class CommonProductVisitable(var product: ConfirmOrderItem) : CommonVisitable() {
        /**
         * Rows of this type are created inside CommonConfirmHolder's nested list, one for each
         * non-null order item.
         */
        override fun getViewType(): Int {
            return TYPE_COMMON_PRODUCT
        }

        /**
         * The name is the item code; a null code gives an empty name.
         */
        override fun getName(): String {
            return product.getOrderItemCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 发票区域
     */
    class InvoiceVisitable(var invoiceUI: InvoiceUIEntity) : CommonVisitable() {
        /**
         * The invoice row shares its InvoiceUIEntity with InvoiceHolder, which writes the user's
         * choices back into it.
         */
        override fun getViewType(): Int {
            return TYPE_INVOICE
        }

        override fun getName(): String {
            return "InvoiceVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---配送地址
     */
    class HealthAddressVisitable(var address: ShipmentAddress?, var isShowArrow: Boolean) :
        CommonVisitable() {
        /**
         * Factory maps this view type to HealthAddressHolder.
         */
        override fun getViewType(): Int {
            return TYPE_HEALTH_ADDRESS
        }

        /**
         * A fixed name, as for the common address row.
         */
        override fun getName(): String {
            return "HealthAddressVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---订单区域
     */
    class HealthConfirmVisitable(var orderConfirm: ConfirmOrder) : CommonVisitable() {
        /**
         * Factory maps this view type to HealthConfirmHolder, whose nested list holds
         * HealthProductVisitable rows.
         */
        override fun getViewType(): Int {
            return TYPE_HEALTH_CONFIRM
        }

        /**
         * The name is the order code; a null code gives an empty name.
         */
        override fun getName(): String {
            return orderConfirm.getOrderCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---订单区域（凭证时）
     */
    class CertificateConfirmVisitable(var orderConfirm: ConfirmOrder) : CommonVisitable() {
        /**
         * Factory maps this view type to CertificateConfirmHolder.
         */
        override fun getViewType(): Int {
            return TYPE_CERTIFICATE_CONFIRM
        }

        override fun getName(): String {
            return orderConfirm.getOrderCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---商品
     */
    class HealthProductVisitable(var product: ConfirmOrderItem) : CommonVisitable() {
        /**
         * Rows of this type are created only inside HealthConfirmHolder's nested list.
         */
        override fun getViewType(): Int {
            return TYPE_HEALTH_PRODUCT
        }

        override fun getName(): String {
            return product.getOrderItemCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---商品（凭证时）
     */
    class CertificateProductVisitable(var product: ConfirmOrderItem) : CommonVisitable() {
        /**
         * Rows of this type are created only inside CertificateConfirmHolder's nested list.
         */
        override fun getViewType(): Int {
            return TYPE_CERTIFICATE_PRODUCT
        }

        override fun getName(): String {
            return product.getOrderItemCode() ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---预售提示
     */
    class PresellTipVisitable() : CommonVisitable() {
        /**
         * Carries no data; the row shows whatever its layout holds.
         */
        override fun getViewType(): Int {
            return TYPE_PRESELL_TIP
        }

        override fun getName(): String {
            return "PresellTipVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * 视图模型---空白
     */
    class BlankVisitable() : CommonVisitable() {
        /**
         * Carries no data; the row only takes up space between other rows.
         */
        override fun getViewType(): Int {
            return TYPE_BLANK_SPACE
        }

        override fun getName(): String {
            return "BlankVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * Shows either the chosen shipping address or a prompt to add one, depending on the address
     * and the status code.
     */
    class CommonAddressHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        override fun bind(data: Visitable) {
            // The cast matches because Factory creates this holder only for TYPE_COMMON_ADDRESS,
            // which only CommonAddressVisitable reports.
            val mData = data as CommonAddressVisitable
            // The personal radio button is set to checked on every bind, whatever state it was
            // left in.
            val personalView = itemView.findViewById<View>(R.id.cb_personal) as RadioButton
            personalView.isChecked = true
            val mAddressItem = mData.address
            val addressBtn = itemView.findViewById<View>(R.id.bt_choice_address) as Button
            // The host gets both the tapped button and the row position, so it can tell this tap
            // apart from other itemClick sources.
            addressBtn.setOnClickListener { v -> boundSupport.callBack.itemClick(v,layoutPosition) }
            // The address details are shown only when an address exists and status is not 3;
            // status 3 takes the same path as a missing address. Status 2 shows the details but
            // hides the choice button. For example, an address with status 2 gives visible details
            // and a GONE button, while the same address with status 3 gives the "添加收货地址" button
            // and tip.
            if (mAddressItem != null && mData.status != 3) {
                (itemView.findViewById<View>(R.id.bt_choice_address) as Button).text = ""
                (itemView.findViewById<View>(R.id.bt_choice_address) as Button).visibility =
                    if (mData.status == 2) View.GONE else View.VISIBLE
                (itemView.findViewById<View>(R.id.tv_address_tip) as TextView).visibility =
                    View.GONE
                (itemView.findViewById<View>(R.id.ll_personal) as LinearLayout).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.tv_personal_address) as TextView).visibility =
                    View.VISIBLE
                // Receiver name, phone and address are all filled through the base holder's
                // setText.
                setText(
                    itemView.findViewById<View>(R.id.tv_personal_name) as TextView,
                    mAddressItem.shipmentReceiver
                )
                setText(
                    itemView.findViewById<View>(R.id.tv_personal_phone) as TextView,
                    mAddressItem.shipmentPhone
                )
                setText(
                    itemView.findViewById<View>(R.id.tv_personal_address) as TextView,
                    mAddressItem.shipmentAddress
                )

            } else {
                (itemView.findViewById<View>(R.id.bt_choice_address) as Button).text = "添加收货地址"
                (itemView.findViewById<View>(R.id.bt_choice_address) as Button).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.tv_address_tip) as TextView).visibility =
                    View.VISIBLE
                (itemView.findViewById<View>(R.id.ll_personal) as LinearLayout).visibility =
                    View.GONE
                (itemView.findViewById<View>(R.id.tv_personal_address) as TextView).visibility =
                    View.GONE
            }

        }

    }

    /**
     * Binds one order: shop name, a nested list of its products, a row for each order option, and
     * the totals line.
     */
    class CommonConfirmHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * The ResourceType suppression covers the getString calls on R.color ids further down,
         * which return colour strings that are then parsed.
         */
        @SuppressLint("ResourceType", "")
        override fun bind(data: Visitable) {
            // The cast matches because Factory gives this holder only TYPE_COMMON_CONFIRM rows.
            val mData = data as CommonConfirmVisitable
            setText(
                itemView.findViewById<View>(R.id.tv_shop_name) as AppCompatTextView,
                mData.orderConfirm.getBusinessName()
            )

            //使用自己的适配器
            val recyclerView = itemView.findViewById<View>(R.id.rv_product) as RecyclerView
            // A fresh adapter is built on every bind. It shares boundSupport, so taps in product
            // rows reach the same callback, and it uses Factory so that CommonProductVisitable
            // gets a CommonProductHolder.
            val adapter = SupportListAdapter(boundSupport, Factory())
            //默认item集合
            val items = ArrayList<CommonVisitable>()
            // Null items are skipped. A null item list leaves the list empty, so the nested
            // RecyclerView shows no rows.
            mData.orderConfirm.getOrderItems()?.forEach {
                if (it != null) {
                    items.add(CommonProductVisitable(it))
                }
            }
            // Nested scrolling is turned off so the inner list does not scroll by itself inside
            // the outer list.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = adapter
            // Items are handed over only after the adapter is attached to the RecyclerView.
            adapter.replaceItems(items)

            //填充订单选项等动态区域
            val tagLayout = itemView.findViewById<LinearLayout>(R.id.ll_tag_layout)
            // Holders are recycled, so option rows left from the previous order must be removed
            // before adding this order's rows; otherwise they would pile up.
            tagLayout.removeAllViews()

            // The index i counts null entries too, so the index stored on each row matches the
            // option's position in getOrderOptions(). Type 5 produces an editable input row; every
            // other type produces a tappable key/value row.
            mData.orderConfirm.getOrderOptions()?.forEachIndexed { i, o ->
                o?.let { orderOption->
                    if (orderOption.type != 5) {
                        // The parent is passed only for layout params (attachToRoot is false); the
                        // row is added to ll_tag_layout explicitly further on.
                        val view = LayoutInflater.from(itemView.context)
                            .inflate(
                                R.layout.layout_confirm_order_tag,
                                itemView.findViewById<LinearLayout>(R.id.ll_tag_layout),
                                false
                            )
                        // The order and the option index are stored on the row view, so whoever
                        // handles itemClick can read from the view which option was tapped.
                        view.setTag(R.id.tag_first, mData.orderConfirm)
                        view.setTag(R.id.tag_second, i)

                        view.findViewById<TextView>(R.id.tv_key).setText(orderOption.key)
                        view.findViewById<TextView>(R.id.tv_prefix).setText(orderOption.prefix)
                        view.findViewById<TextView>(R.id.tv_value).setText(orderOption.value)
                        view.findViewById<TextView>(R.id.tv_suffix).setText(orderOption.suffix)

                        // Type 1 is display only: the arrow is hidden and the row is disabled.
                        view.findViewById<ImageView>(R.id.iv_arrow).visibility =
                            if (orderOption.type == 1) View.GONE else View.VISIBLE
                        view.isEnabled = (orderOption.type != 1)
                        // Type 2 is interactive only when params.canSetTemplate is 1; missing
                        // params count as 0. For example, type 2 with null params gives a hidden
                        // arrow and a disabled row, while type 3 keeps the arrow visible and the
                        // row enabled.
                        if (orderOption.type == 2) {
                            if ((orderOption.params?.canSetTemplate ?: 0) != 1) {
                                view.findViewById<ImageView>(R.id.iv_arrow).visibility =
                                    View.GONE
                                view.isEnabled = false
                            } else {
                                view.findViewById<ImageView>(R.id.iv_arrow).visibility =
                                    View.VISIBLE
                                view.isEnabled = true
                            }
                        }

                        // The listener is set on every row, but a disabled row does not respond to
                        // taps, so only enabled rows reach itemClick.
                        view.setOnClickListener {
                            boundSupport.callBack.itemClick(view, layoutPosition)
                        }
                        itemView.findViewById<LinearLayout>(R.id.ll_tag_layout).addView(view)
                    } else {
                        val view = LayoutInflater.from(itemView.context)
                            .inflate(
                                R.layout.layout_input_confirm_order_tag,
                                itemView.findViewById<LinearLayout>(R.id.ll_tag_layout),
                                false
                            )
                        // The option key is used as both the label and the empty-field hint.
                        view.findViewById<TextView>(R.id.tv_input_key).text = orderOption.key
                        view.findViewById<EditText>(R.id.tv_input_value).hint = "${orderOption.key}"
                        // The stored inputValue is restored before the watcher is added, so
                        // refilling the field does not write back into the option.
                        view.findViewById<EditText>(R.id.tv_input_value).setText(orderOption.inputValue)
                        // Each edit is stored in the option object that belongs to the
                        // ConfirmOrder. Because the whole row is inflated again on each bind,
                        // there is never an older watcher on this EditText.
                        view.findViewById<EditText>(R.id.tv_input_value).addTextChangedListener(
                            object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                                override fun afterTextChanged(s: Editable?) {
                                    orderOption.inputValue = s.toString()
                                }
                            }
                        )
                        itemView.findViewById<LinearLayout>(R.id.ll_tag_layout).addView(view)
                    }
                }
            }

            //处理价格等
            val productNumView = itemView.findViewById<View>(R.id.tv_product_num) as TextView
            // The count is truncated to Int, so a total of 3.0 shows as "共3".
            productNumView.text = "共${mData.orderConfirm.getBuyTotalNum()?.toInt()}"

            // The colours come from R.color resources read as strings and passed to
            // Color.parseColor. The pay total and the ticket pay total are the segments that get
            // light_red, and the text between them gets bright_black.
            SpannedText.create(
                itemView.context,
                ""
            ).setTextColor(Color.parseColor(itemView.context.getString(R.color.bright_black)))
                .append(
                    "" + String.format(
                        "",
                        mData.orderConfirm.getPayTotalAmount()
                    ) + ""
                )
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.light_red)))
                .append("")
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.bright_black)))
                .append(
                    "" + String.format(
                        "",
                        mData.orderConfirm.getTicketPayTotalAmount()
                    )
                )
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.light_red)))
                .into(itemView.findViewById(R.id.tv_price_info))
        }

    }

    /**
     * Binds one product row in the common order: image, name, SKU, quantity, prices and an
     * editable remark.
     */
    class CommonProductHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        // The last bind's remark watcher, which writes to that bind's goods: removed before the
        // next bind sets the text.
        private var remarkWatcher: TextWatcher? = null

        /**
         * bind can run many times on one holder for different products, which is why the remark
         * watcher has to be swapped.
         */
        override fun bind(data: Visitable) {
            val mData = data as CommonProductVisitable
            // The corner radius is 4 dp, converted to pixels for the current screen by
            // DensityUtils.
            loadRoundCornersImage(
                itemView.findViewById<ImageView>(R.id.iv_product),
                mData.product.getProductSkuImg(),
                DensityUtils.dp2px(itemView.context, 4)
            )
            setText(itemView.findViewById<View>(R.id.close_name_tv) as TextView, mData.product.getProductSkuName())
            setText(itemView.findViewById<View>(R.id.tv_sku) as TextView,  mData.product.getProductSkuValues())
            // The quantity is truncated to Int, so 2.0 shows as "×2".
            setText(itemView.findViewById<View>(R.id.tv_buy_num) as TextView, "×${mData.product.getBuyNum()?.toInt()}")
            //售价 原价 划线
            // The two prices' colours are empty strings in the first commit (no colour to parse), so
            // the prices keep the view's own colour.
            SpannedText.create(itemView.context, "${mData.product.getProductSkuPrice()}")
                .append("${mData.product.getProductMarketPrice()}")
                .setStrikethrough()
                .into(itemView.findViewById(R.id.tv_price))
            // Without this removal, the setText on the next line would fire the old watcher and
            // copy the new product's remark into the previous product.
            remarkWatcher?.let { itemView.findViewById<EditText>(R.id.et_remark).removeTextChangedListener(it) }
            // The text is set while no watcher is attached, so loading the remark does not write
            // it back.
            setText(itemView.findViewById<View>(R.id.et_remark) as EditText, mData.product.getRemark())
            itemView.findViewById<EditText>(R.id.et_remark)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // The earlier `as` smart-casts data, so this is the same product as
                        // mData.product, captured for this bind only.
                        data.product.remark = s.toString()
                    }
                }.also { remarkWatcher = it })
            // Each tap flips the checked state, and the remark field's visibility follows the new
            // state.
            itemView.findViewById<CheckedTextView>(R.id.tv_add_remark)
                .setOnClickListener {
                    (it as CheckedTextView).toggle()
                    itemView.findViewById<EditText>(R.id.et_remark).visibility = if (it.isChecked()) View.VISIBLE else View.GONE
                }
        }

    }

    /**
     * Binds the invoice section and writes the user's choices straight back into the shared
     * InvoiceUIEntity.
     */
    class InvoiceHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        override fun bind(data: Visitable) {
            val mData = data as InvoiceVisitable
            val infoView = itemView.findViewById<View>(R.id.tv_invoice_info) as TextView
            // Tapping the info text is passed to the host along with the row position.
            infoView.setOnClickListener { v -> boundSupport.callBack.itemClick(v,layoutPosition) }

            setText(itemView.findViewById<View>(R.id.tv_choice_invoice_title) as TextView, mData.invoiceUI.title)
            setText(itemView.findViewById<View>(R.id.tv_email) as TextView, mData.invoiceUI.email)
            (itemView.findViewById<View>(R.id.cb_ischeck) as CheckBox).isChecked = mData.invoiceUI.isCheck

            // The invoice details block is visible only while isCheck is true, and the checkbox
            // listener below keeps it that way.
            itemView.findViewById<LinearLayout>(R.id.ll_invoice_info).visibility =
                if (mData.invoiceUI.isCheck) View.VISIBLE else View.GONE
            // Electronic shows the email row and checks rb_elec; Papery hides the email row and
            // checks rb_paper.
            when (mData.invoiceUI.type) {
                InvoiceType.Electronic -> {
                    itemView.findViewById<LinearLayout>(R.id.ll_receive_email).visibility =
                        View.VISIBLE
                    (itemView.findViewById<View>(R.id.rb_elec) as AppCompatRadioButton).isChecked = true
                    (itemView.findViewById<View>(R.id.rb_paper) as AppCompatRadioButton).isChecked = false
                }
                InvoiceType.Papery -> {
                    itemView.findViewById<LinearLayout>(R.id.ll_receive_email).visibility =
                        View.GONE
                    (itemView.findViewById<View>(R.id.rb_elec) as AppCompatRadioButton).isChecked = false
                    (itemView.findViewById<View>(R.id.rb_paper) as AppCompatRadioButton).isChecked = true
                }
            }
            // A new selection stores the type in invoiceUI and shows or hides the email row to
            // match, the same as the initial state set above.
            itemView.findViewById<RadioGroup>(R.id.rg_invoice_type)
                .setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    if (checkedId == R.id.rb_elec) {
                        mData.invoiceUI.type = InvoiceType.Electronic
                        itemView.findViewById<LinearLayout>(R.id.ll_receive_email).visibility =
                            View.VISIBLE
                    } else if (checkedId == R.id.rb_paper) {
                        mData.invoiceUI.type = InvoiceType.Papery
                        itemView.findViewById<LinearLayout>(R.id.ll_receive_email).visibility =
                            View.GONE
                    }
                })

            // Each edit to the invoice remark is stored in invoiceUI.remark.
            itemView.findViewById<EditText>(R.id.et_invoice_remark)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        data.invoiceUI.remark = s.toString()
                    }
                })

            // The checkbox stores isCheck and shows or hides the details block in the same step,
            // so the data and the view stay in step.
            itemView.findViewById<CheckBox>(R.id.cb_ischeck)
                .setOnCheckedChangeListener { button, isChecked ->
                    mData.invoiceUI.isCheck = isChecked
                    itemView.findViewById<LinearLayout>(R.id.ll_invoice_info).visibility =
                        if (isChecked) View.VISIBLE else View.GONE
                }

            // Tapping the title is passed to the host so it can offer a title choice.
            itemView.findViewById<TextView>(R.id.tv_choice_invoice_title)
                .setOnClickListener { boundSupport.callBack.itemClick(it,layoutPosition) }
        }

    }

    /**
     * 视图持有者---配送地址
     */
    class HealthAddressHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * Address fields are read with ?., so a null address passes null into each setText call.
         */
        override fun bind(data: Visitable) {
            val mData = data as HealthAddressVisitable
            setText(itemView.findViewById<View>(R.id.tv_receiver_name) as TextView, mData.address?.shipmentReceiver)
            setText(itemView.findViewById<View>(R.id.tv_receiver_phone) as TextView, mData.address?.shipmentPhone)
            setText(itemView.findViewById<View>(R.id.tv_store) as TextView, mData.address?.shipmentAddress)
            // With isShowArrow set, the arrow shows and a tap on the whole row goes to itemClick
            // through clickWithLock. Otherwise the arrow is hidden and the row is given an empty
            // action.
            if (mData.isShowArrow) {
                itemView.findViewById<ImageView>(R.id.iv_arrow_right).visibility = View.VISIBLE
                itemView.clickWithLock {
                    boundSupport.callBack.itemClick(itemView, layoutPosition)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.iv_arrow_right).visibility = View.GONE
                itemView.clickWithLock {}
            }
        }
    }

    /**
     * 视图持有者---门店自提区域
     */
    class CertificateAddressHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * Fills the same three address fields as HealthAddressHolder from a
         * HealthAddressVisitable, without an arrow or a click action.
         */
        override fun bind(data: Visitable) {
            val mData = data as HealthAddressVisitable
            setText(itemView.findViewById<View>(R.id.tv_receiver_name) as TextView, mData.address?.shipmentReceiver)
            setText(itemView.findViewById<View>(R.id.tv_receiver_phone) as TextView, mData.address?.shipmentPhone)
            setText(itemView.findViewById<View>(R.id.tv_store) as TextView, mData.address?.shipmentAddress)

        }
    }

    /**
     * 视图持有者---订单区域
     */
    class HealthConfirmHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * The ResourceType suppression covers the getString calls on R.color ids in the totals
         * line.
         */
        @SuppressLint("", "ResourceType")
        override fun bind(data: Visitable) {
            // The cast matches because Factory gives this holder only TYPE_HEALTH_CONFIRM rows.
            val mData = data as HealthConfirmVisitable
            setText(itemView.findViewById<View>(R.id.tv_health_shop_name) as TextView, mData.orderConfirm.getBusinessName())
            //使用自己的适配器
            val recyclerView = itemView.findViewById<View>(R.id.rv_goods_info) as RecyclerView
            // A new nested adapter is built on every bind. Its HealthProductVisitable rows are
            // mapped by Factory to HealthProductHolder.
            val adapter = SupportListAdapter(boundSupport, Factory())
            //默认item集合
            val items = ArrayList<CommonVisitable>()
            // Null order items are skipped; a null list leaves the nested list empty.
            mData.orderConfirm.getOrderItems()?.forEach {
                if (it != null) {
                    items.add(HealthProductVisitable(it))
                }
            }
            // Nested scrolling is turned off so the inner list moves together with the outer list.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = adapter
            // Items are handed over only after the adapter is attached to the RecyclerView.
            adapter.replaceItems(items)
            // Only the first option whose type is 2 is shown, and null entries never match. When
            // no option matches, these three text views are not touched by this bind.
            mData.orderConfirm.getOrderOptions()?.find {
                it?.type == 2
            }?.let {
                (itemView.findViewById<View>(R.id.tv_option_key) as TextView).text = it.key
                (itemView.findViewById<View>(R.id.tv_option_prefix) as TextView).text = it.prefix
                (itemView.findViewById<View>(R.id.tv_option_value) as TextView).text = it.value
            }
            //处理价格等
            val productNumView = itemView.findViewById<View>(R.id.tv_health_product_num) as TextView
            // The count is truncated to Int, so 4.0 shows as "共4".
            productNumView.text = "共${mData.orderConfirm.getBuyTotalNum()?.toInt()}"

            // The totals line is built the same way as in CommonConfirmHolder: colour strings are
            // parsed from R.color resources, and light_red goes on the pay total and the ticket
            // pay total.
            SpannedText.create(
                itemView.context,
                ""
            ).setTextColor(Color.parseColor(itemView.context.getString(R.color.bright_black)))
                .append(
                    "" + String.format(
                        "",
                        mData.orderConfirm.getPayTotalAmount()
                    ) + ""
                )
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.light_red)))
                .append("")
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.bright_black)))
                .append(
                    "" + String.format(
                        "",
                        mData.orderConfirm.getTicketPayTotalAmount()
                    )
                )
                .setTextColor(Color.parseColor(itemView.context.getString(R.color.light_red)))
                .into(itemView.findViewById(R.id.tv_health_price_info))

        }
    }

    /**
     * 视图持有者---商品
     */
    class HealthProductHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        // The last bind's remark watcher, which writes to that bind's goods: removed before the
        // next bind sets the text.
        private var remarkWatcher: TextWatcher? = null

        /**
         * Binds one health product row: image, name, SKU values, quantity, price and an editable
         * remark.
         */
        override fun bind(data: Visitable) {
            val mData = data as HealthProductVisitable
            // The image goes into a CustomShapeImageView with a 4 dp corner radius, converted to
            // pixels by DensityUtils.
            loadRoundCornersImage(
                itemView.findViewById<CustomShapeImageView>(R.id.iv_good),
                mData.product.getProductSkuImg(),
                DensityUtils.dp2px(itemView.context, 4)
            )
            setText(itemView.findViewById<View>(R.id.tv_good_name) as TextView, mData.product.getProductSkuName())
            setText(itemView.findViewById(R.id.tv_good_rule), mData.product.getProductSkuValues())
            // The quantity is truncated to Int, so 1.0 shows as "×1".
            setText(itemView.findViewById(R.id.tv_health_buy_num), "×${mData.product.getBuyNum()?.toInt()}")
            // The price is shown as Kotlin's plain Double text, so 12.5 shows as "12.5" with no
            // fixed decimals.
            setText(itemView.findViewById(R.id.tv_good_price), "${mData.product.getProductSkuPrice()}")
            // The old watcher is removed before setText; otherwise this product's remark would be
            // written into the previously bound product.
            remarkWatcher?.let { itemView.findViewById<EditText>(R.id.et_health_remark).removeTextChangedListener(it) }
            setText(itemView.findViewById<View>(R.id.et_health_remark) as EditText, mData.product.getRemark())
            itemView.findViewById<EditText>(R.id.et_health_remark)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // data is smart-cast by the earlier `as`, so this writes to the product of
                        // the current bind.
                        data.product.remark = s.toString()
                    }
                }.also { remarkWatcher = it })
            // Each tap flips the checked state, and the remark field is shown or hidden to match
            // it.
            itemView.findViewById<CheckedTextView>(R.id.cb_remark)
                .setOnClickListener {
                    (it as CheckedTextView).toggle()
                    itemView.findViewById<EditText>(R.id.et_health_remark).visibility = if (it.isChecked()) View.VISIBLE else View.GONE
                }

        }

    }

    /**
     * 视图持有者---订单区域（凭证时）
     */
    class CertificateConfirmHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * The "0.00" pattern always gives two decimals, so 12.5 shows as "12.50" and 3.0 shows as
         * "3.00".
         */
        val priceFormat =  DecimalFormat("0.00")
        @SuppressLint("", "ResourceType")
        override fun bind(data: Visitable) {
            // The cast matches because Factory gives this holder only TYPE_CERTIFICATE_CONFIRM
            // rows.
            val mData = data as CertificateConfirmVisitable
            // Adds up getProductMarketPrice over the order items, counting a null item or a null
            // price as 0. For example, prices 30.0, null and 19.9 give 49.9, which is shown as
            // "49.90".
            var totalMarketPrice = 0.0
            mData.orderConfirm.getOrderItems()?.forEach {
                totalMarketPrice += it?.getProductMarketPrice() ?: 0.0
            }
            setText(itemView.findViewById<View>(R.id.tv_certificate_shop_name) as TextView, mData.orderConfirm.getBusinessName())
            // The summed market price is shown with the struck-through style set on the next line.
            setText(itemView.findViewById<View>(R.id.tv_market_price) as TextView, "${priceFormat.format(totalMarketPrice)}")
            (itemView.findViewById<View>(R.id.tv_market_price) as TextView).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            // The ticket pay total and the pay total are both formatted with two decimals.
            setText(itemView.findViewById<View>(R.id.tv_certificate) as TextView, priceFormat.format(mData.orderConfirm.getTicketPayTotalAmount()))
            setText(itemView.findViewById<View>(R.id.tv_good_price) as TextView, "${priceFormat.format(mData.orderConfirm.getPayTotalAmount())}")
            // tv_free first gets the pay total and is then overwritten by the first type-2
            // option's value, if there is one. For example, a pay total of 8 and a type-2 option
            // with value "包邮" show "包邮"; with no type-2 option it shows "8.00".
            setText(itemView.findViewById<View>(R.id.tv_free) as TextView, "${priceFormat.format(mData.orderConfirm.getPayTotalAmount())}")
            mData.orderConfirm.getOrderOptions()?.find {
                it?.type == 2
            }?.let {
                (itemView.findViewById<View>(R.id.tv_free) as TextView).text = it.value
            }
            //使用自己的适配器
            val recyclerView = itemView.findViewById<View>(R.id.rv_certificate_goods_info) as RecyclerView
            // A new nested adapter is built on every bind. Its CertificateProductVisitable rows
            // are mapped by Factory to CertificateProductHolder.
            val adapter = SupportListAdapter(boundSupport, Factory())
            //默认item集合
            val items = ArrayList<CommonVisitable>()
            // Null items are skipped. The same item list feeds both the market-price sum above and
            // these rows.
            mData.orderConfirm.getOrderItems()?.forEach {
                if (it != null) {
                    items.add(CertificateProductVisitable(it))
                }
            }
            // Nested scrolling is turned off so the inner list does not scroll on its own.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.adapter = adapter
            // Items are handed over only after the adapter is attached to the RecyclerView.
            adapter.replaceItems(items)
        }
    }

    /**
     * 视图持有者---商品（凭证时）
     */
    class CertificateProductHolder(item: View, support: Support) : BaseViewHolder(item, support) {
        /**
         * Gives both prices in this row two decimals, so 5 shows as "5.00".
         */
        val df =  DecimalFormat("0.00")

        // The last bind's remark watcher, which writes to that bind's goods: removed before the
        // next bind sets the text.
        private var remarkWatcher: TextWatcher? = null

        /**
         * Binds one certificate product row: image, name, SKU values, quantity, ticket price with
         * the SKU price, and an editable remark.
         */
        override fun bind(data: Visitable) {
            val mData = data as CertificateProductVisitable
            loadRoundCornersImage(
                itemView.findViewById<CustomShapeImageView>(R.id.iv_good_certificate),
                mData.product.getProductSkuImg(),
                DensityUtils.dp2px(itemView.context, 4)
            )
            setText(itemView.findViewById<View>(R.id.tv_certificate_good_name) as TextView, mData.product.getProductSkuName())
            setText(itemView.findViewById(R.id.tv_certificate_good_rule), mData.product.getProductSkuValues())
            // The quantity is truncated to Int, so 2.0 shows as "×2".
            setText(itemView.findViewById(R.id.tv_certificate_buy_num), "×${mData.product.getBuyNum()?.toInt()}")
            // A null ticket price or SKU price is shown as "0.00". The ticket price is enlarged by
            // 1.2 times, and the light_red colour is read with ContextCompat.getColor rather than
            // parsed from a string.
            SpannedText.create(itemView.context, df.format(mData.product.getTicketPrice()?:0.0))
                .setRelativeSize(1.2f)
                .append("")
                .append("${df.format(mData.product.getProductSkuPrice()?:0.0)}")
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.light_red))
                .into(itemView.findViewById(R.id.tv_certificate_good_price))
            // The old watcher is removed first, so the setText below cannot write this product's
            // remark into the previously bound product.
            remarkWatcher?.let { itemView.findViewById<EditText>(R.id.et_certificate_remark).removeTextChangedListener(it) }
            setText(itemView.findViewById<View>(R.id.et_certificate_remark) as EditText, mData.product.getRemark())
            itemView.findViewById<EditText>(R.id.et_certificate_remark)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // data is smart-cast by the earlier `as`, so the remark goes to the
                        // product of the current bind.
                        data.product.remark = s.toString()
                    }
                }.also { remarkWatcher = it })
            // Each tap flips the checked state and shows or hides the remark field to match.
            itemView.findViewById<CheckedTextView>(R.id.cb_certificate_remark)
                .setOnClickListener {
                    (it as CheckedTextView).toggle()
                    itemView.findViewById<EditText>(R.id.et_certificate_remark).visibility = if (it.isChecked()) View.VISIBLE else View.GONE
                }

        }

    }

    /**
     * 视图持有者---预售提示
     */
    class PresellTipHolder(item: View, support: Support) : BaseViewHolder(item, support) {

        /**
         * The cast only checks the row type; the tip's content comes entirely from its layout.
         */
        override fun bind(data: Visitable) {
            val mData = data as PresellTipVisitable

        }

    }

    /**
     * 视图持有者----间隔
     */
    class BlankHolder(item: View, support: Support) : BaseViewHolder(item, support) {

        /**
         * The cast only checks the row type; the row exists only to add space.
         */
        override fun bind(data: Visitable) {
            val mData = data as BlankVisitable

        }

    }

    /**
     * 通用的资源类
     */
    companion object {
        /**
         * Every view type is a layout resource id, and resource ids are unique, so each constant
         * is a distinct type. Factory compares against the same R.layout ids, so a Visitable's
         * view type and its holder stay paired through these values.
         */
        val TYPE_COMMON_ADDRESS: Int = R.layout.layout_order_confim_address
        val TYPE_COMMON_CONFIRM: Int = R.layout.item_order_confim
        val TYPE_COMMON_PRODUCT: Int = R.layout.item_order_confim_product
        val TYPE_INVOICE: Int = R.layout.layout_order_confim_invoice
        val TYPE_HEALTH_ADDRESS: Int = R.layout.layout_health_order_confim_address
        val TYPE_HEALTH_CONFIRM: Int = R.layout.item_health_order_confim
        val TYPE_HEALTH_PRODUCT: Int = R.layout.item_health_order_confim_product
        val TYPE_PRESELL_TIP: Int = R.layout.item_presell_tip
        val TYPE_CERTIFICATE_CONFIRM: Int = R.layout.item_certificate_order_confim
        val TYPE_CERTIFICATE_PRODUCT: Int = R.layout.item_certificate_order_confim_product
        val TYPE_BLANK_SPACE: Int = R.layout.item_blank_space_fifty
    }
}
