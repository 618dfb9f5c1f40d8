/*
 * Builds the rows of list dialogs. Each Item class wraps one entity, returns a layout id from
 * type() that doubles as its view type, and returns a key from key(). Factory maps that view type
 * to a view holder, whose bind() casts the Visitable back to its item class and fills the row.
 * Clicks are never handled here: they go out through the shared Support's callBack.itemClick with
 * a position or -1, and checked states come from Support.checkState. The specification rows share
 * one SpecificationSupport. ProductInfoViewHolder sets its expanded flag and stores the matched
 * stock under PRODUCT_STOCK, and PropertyViewHolder's plus button needs both, so that row must
 * bind first.
 */
package app.dialog.list

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.SimpleWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.common.R
import app.goods.specification.GoodsSpecificationDetailAdapter
import app.goods.specification.SpecificationSupport
import app.util.PreferenceUtil
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.home.PickupEntity
import com.quatetix.common.entity.home.ProductSkuPropertyEntity
import com.quatetix.common.entity.home.PropertyEntity
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.quatetix.common.entity.shopcart.res.ServerAgreementEntity
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.common.widget.view.GridItemDecoration
import kotlinx.android.synthetic.main.item_afhalen_address.view.*
import kotlinx.android.synthetic.main.item_area.view.*
import kotlinx.android.synthetic.main.item_attribute.view.*
import kotlinx.android.synthetic.main.item_invoice_content_des.view.*
import kotlinx.android.synthetic.main.item_mult_specification.view.*
import kotlinx.android.synthetic.main.item_product_info.view.*
import kotlinx.android.synthetic.main.item_property.view.*
import kotlinx.android.synthetic.main.item_right_dialog.view.*
import kotlinx.android.synthetic.main.item_server_agreement.view.*
import kotlinx.android.synthetic.main.item_simple_dialog.view.*
import kotlinx.android.synthetic.main.item_single_cause.view.*
import kotlinx.android.synthetic.main.item_size.view.*
import java.text.DecimalFormat
import java.util.Locale

/**
 * The items fed to this wrapper are the Visitable classes nested below, and each one picks its row
 * through type().
 */
class DialogListWrapper : AbsWrapper<DialogEntity>() {

    /**
     * Layout ids, also used as the view types of the items.
     */
    companion object {
        val layoutInvoiceContentDes = R.layout.item_invoice_content_des
        val layoutRightDialog = R.layout.item_right_dialog
        val layoutCancel = R.layout.item_cancle
        val layoutSimpleDialog = R.layout.item_simple_dialog
        val layoutArea = R.layout.item_area
        val layoutAfhalenAddress = R.layout.item_afhalen_address
        /**
         * Some of these ids are var. The when in Factory reads their current values each time it
         * runs, so reassigning one changes which view holder that view type gets.
         */
        var layoutProductInfo = R.layout.item_product_info
        val layoutAttribute = R.layout.item_attribute
        val layoutSize = R.layout.item_size
        var layoutProperty = R.layout.item_property
        var layoutSingleCause = R.layout.item_single_cause
        var layoutServerAgreement = R.layout.item_server_agreement
        var layoutMutSpecification = R.layout.item_mult_specification
    }

    /**
     * Creates the view holder that belongs to a layout id.
     */
    class Factory : AbsWrapper.AbsFactory() {
        /**
         * Branches are tried top to bottom, and the first id equal to viewType wins. Any other
         * view type goes to the base factory, including the CommonWrapper layouts that Loading,
         * Error and Empty return.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                layoutInvoiceContentDes -> InvoiceContentViewHolder(itemView, support)
                layoutRightDialog -> RightViewHolder(itemView, support)
                layoutCancel -> CancelViewHolder(itemView, support)
                layoutSimpleDialog -> SimpleViewHolder(itemView, support)
                layoutArea -> AreaViewHolder(itemView, support)
                layoutAfhalenAddress -> StoreViewHolder(itemView, support)
                layoutAttribute -> AttributeViewHolder(itemView, support)
                layoutSize -> SizeViewHolder(itemView, support)
                layoutProductInfo -> ProductInfoViewHolder(itemView, support)
                layoutProperty -> PropertyViewHolder(itemView, support)
                layoutSingleCause -> RefundCauseViewHolder(itemView, support)
                layoutServerAgreement -> ServerAgreementViewHolder(itemView, support)
                layoutMutSpecification -> MutSpecificationViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Adds entity() to Visitable so a click handler can reach the DialogEntity behind a row. Items
     * that wrap some other entity type return null here.
     */
    interface DialogListVisitable : Visitable {
        fun entity(): DialogEntity?
    }

    /**
     * The listener is set once per holder and reads adapterPosition at click time, so the position
     * it reports matches the row currently bound.
     */
    class RefundCauseViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.ll_cause.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val item = data as ItemRefundCause
            itemView.atv_cause.text = item.entity
            // The checked state is looked up by the cause text itself, which is also this item's
            // key.
            itemView.acb_cause.isChecked = boundSupport.checkState(item.entity)
        }
    }


    class InvoiceContentViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val item = data as InvoiceContentDes
            itemView.tv_invoice_content_des.showText(item.content)
        }
    }

    /**
     * Edits buyNum in steps of buyLeastAmount. It writes the new count back into the entity, sets
     * change, updates the label and reports layoutPosition.
     */
    class MutSpecificationViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val item = data as ItemMutSpecification
            itemView.tv_mut_propty.text=item.entity.propertyNameAndValue
            itemView.tv_mut_stoke.text="库存："+item.entity.availableStock
            itemView.text_number.text="${item.entity.buyNum}"
            // The price is only written when salePrice is a Double, and it is formatted to two
            // decimals. Otherwise this bind leaves the price view as it was.
            if (item.entity.salePrice is Double){
                itemView.tv_mut_propty_price.text = "￥" + DecimalFormat("0.00").format(item.entity.salePrice?:0.0) + "/个"
            }

            // The listeners are set again on every bind because they capture this bind's item;
            // each new listener replaces the previous one.
            itemView.iv_subtract.setOnClickListener {
                if (item.entity.buyNum > 0) {
                    // A count below one step drops to 0. For example, with buyLeastAmount 5, a
                    // count of 3 becomes 0.
                    if (item.entity.buyNum < item.entity.buyLeastAmount) {
                        item.entity.buyNum = 0
                    } else {
                        // An uneven count is rounded down to a multiple of the step; an even one
                        // drops one full step. With step 5, 12 becomes 10 and 10 becomes 5.
                        val num = item.entity.buyNum % item.entity.buyLeastAmount
                        if (num > 0) {
                            item.entity.buyNum -= num
                        } else {
                            item.entity.buyNum -= item.entity.buyLeastAmount
                        }
                    }
                } else {
                    // A count of 0 or less is pinned at 0, and a short toast is shown.
                    item.entity.buyNum = 0
                    ToastHelper.showShort("不能再减少了")
                }
                item.entity.change = true
                itemView.text_number.text="${item.entity.buyNum}"
                boundSupport.callBack.itemClick(it, layoutPosition)
            }

            itemView.iv_add.setOnClickListener {
                // When one more step would reach or pass the stock, a toast is shown and the count
                // is set from the stock instead of stepping. A null stock counts as 0.
                if ((item.entity.buyNum + item.entity.buyLeastAmount) >= (item.entity.availableStock ?: 0)) {
                    ToastHelper.showShort("库存不足")
                    if (item.entity.availableStock?:(0 % item.entity.buyLeastAmount) == 0) {
                        item.entity.buyNum = item.entity.availableStock ?: 0
                    } else {
                        // Rounds the stock down to a multiple of the step. With stock 23 and step
                        // 5, the count becomes 23 - 3 = 20.
                        item.entity.buyNum = (item.entity.availableStock ?: 0) - ((item.entity.availableStock ?: 0) % item.entity.buyLeastAmount)
                    }
                } else {
                    // Rounds an uneven count up to the next multiple, or adds one step to an even
                    // count. With step 5 and stock 20, 12 becomes 15 and 10 becomes 15.
                    val result = item.entity.buyNum % item.entity.buyLeastAmount
                    if (result > 0) {
                        item.entity.buyNum += item.entity.buyLeastAmount - result
                    } else {
                        item.entity.buyNum += item.entity.buyLeastAmount
                    }
                }
                item.entity.change = true
                itemView.text_number.text="${item.entity.buyNum}"
                boundSupport.callBack.itemClick(it, layoutPosition)
            }
        }
    }


    class ServerAgreementViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val item = data as ServerAgreement
            itemView.atv_circle_bao.showText(item.entity.remark)
            itemView.atv_quality_assurance.showText(item.entity.title)
            itemView.atv_quality_assurance_hint.showText(item.entity.content)
        }
    }

    /**
     * Shows the product header. It shows the base price and stock first, then overrides them with
     * the SKU that matches the values picked so far.
     */
    class ProductInfoViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // The close button reports position -1 rather than a row position.
            itemView.aiv_shut.setOnClickListener { support.callBack.itemClick(it, -1) }
        }

        override fun bind(data: Visitable) {
            (data as ItemProductInfo).apply {
                // The lines that read specSupport below cast boundSupport to SpecificationSupport
                // themselves, so a Support of another type fails with a ClassCastException.
                val specSupport = boundSupport as SpecificationSupport

                itemView.riv_goods_picture.loadImage(entity.thumbnailApp)

                // Builds the price as a half-size currency sign followed by the price to two
                // decimals. For example, 12.5 shows as 12.50.
                SpannedText.create(itemView.context, "¥")
                        .setRelativeSize(0.5F)
                        .append(DecimalFormat("0.00").format(entity.salePrice)).into(itemView.atv_goods_price)

                (boundSupport as SpecificationSupport).expanded = false

                itemView.atv_inventory.text = String.format(Locale.CHINA, "库存%s%s", entity.productStock.toString(), entity.unit.toString())
                itemView.atv_specification_tip.showText("请选择 ")

                var name = ""
                // Joins the property names with a trailing separator after each one; the substring
                // below drops the last separator. A null or empty list leaves name empty, and the
                // tip stays as the prompt alone.
                entity.productSkuPropertyList?.iterator()?.forEach {
                    name += "${it.name}、"
                }

                if (name.isNotEmpty()) {
                    if (name.length > 1) {
                        itemView.atv_specification_tip.showText("请选择 " + name.substring(0, name.length - 1))
                    }
                }

                name = ""

                // Joins the chosen values from nameMapA with '*' in the map's iteration order. For
                // example, values Red and XL give Red*XL. A SKU only matches when its
                // propertyValues string has the same values in the same order.
                for ((_, value) in paramsHelper.nameMapA.entries) {
                    name += "$value*"
                }

                if (name.isNotEmpty()) {
                    if (name.length > 1) {
                        name = name.substring(0, name.length - 1)
                        itemView.atv_specification_tip.showText("已选择 $name")
                        entity.productSkuPropertyValueIdsList?.let {
                            for (item in it) {
                                // On a match, the price and stock shown switch to that SKU's
                                // values. If several SKUs had the same propertyValues, the last
                                // one would win.
                                if (item.propertyValues == name) {
                                    //更改价格

                                    SpannedText.create(itemView.context, "¥")
                                            .setRelativeSize(0.5F)
                                            .append(DecimalFormat("0.00").format(item.salePrice)).into(itemView.atv_goods_price)

                                    // Keeps the matched SKU's stock in preferences. The plus
                                    // handler in PropertyViewHolder reads it back as its upper
                                    // limit.
                                    PreferenceUtil.putString(itemView.context, "PRODUCT_STOCK", item.availableStock.toString())

                                    (boundSupport as SpecificationSupport).expanded = true

                                    itemView.atv_inventory.text = String.format(Locale.CHINA, "库存%s%s", item.availableStock.toString(), entity.unit.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Holds the buy count, the delivery-method tabs and the pickup address. The count lives in
     * SpecificationSupport.selectedIndex, so it is shared with every holder using the same
     * Support.
     */
    class PropertyViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        /**
         * Set in bind. Until the first bind it stays null, and the plus button then does nothing
         * past the expanded check.
         */
        private var mEntity: PropertyEntity? = null
        private var subject: String? = null

        init {
            val specSupport = support as SpecificationSupport

            // Shows the count once at creation; later changes come only from the plus and minus
            // buttons.
            itemView.atv_buy_number.text = specSupport.selectedIndex.toString()
            itemView.aiv_minus.setOnClickListener {
                // The count never goes below 1. The callback still fires with the unchanged count
                // when it is already 1.
                if (specSupport.selectedIndex > 1) {
                    specSupport.selectedIndex -= 1
                    itemView.atv_buy_number.text = specSupport.selectedIndex.toString()
                }
                support.callBack.itemClick(it, specSupport.selectedIndex)
            }
            itemView.aiv_plus.setOnClickListener { view ->
                if (!specSupport.expanded) {
                    ToastHelper.showShort( "请先选择规格")
                    return@setOnClickListener
                }
                // stock of the chosen specification, stored when it was picked
                val currentStock = PreferenceUtil.getString(itemView.context, "PRODUCT_STOCK")
                mEntity?.let {
                    // With no stored stock, the count is left alone and -1 is reported.
                    if (currentStock == null || currentStock.isEmpty()) {
                        support.callBack.itemClick(view, -1)
                    } else {
                        // The stored stock is parsed as a double. For example, with stock "3" the
                        // count rises from 2 to 3, but at 3 it stays and -1 is reported instead.
                        if (specSupport.selectedIndex < currentStock.toDouble()) {
                            specSupport.selectedIndex += 1
                            itemView.atv_buy_number.text = specSupport.selectedIndex.toString()
                            support.callBack.itemClick(view, specSupport.selectedIndex)
                        } else {
                            support.callBack.itemClick(view, -1)
                        }
                    }
                }
            }

            // The two tabs toggle the pickup-address row and swap which tab has the highlighted
            // background. Each reports -1, so the callback has to tell them apart by the view.
            itemView.atv_logistics.setOnClickListener {
                itemView.ll_address.visibility = View.GONE
                itemView.atv_logistics.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                support.callBack.itemClick(it, -1)
            }
            itemView.atv_store_afhalen.setOnClickListener {
                itemView.ll_address.visibility = View.VISIBLE
                itemView.atv_logistics.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                support.callBack.itemClick(it, -1)
            }
            itemView.ll_address.setOnClickListener { support.callBack.itemClick(it, -1) }

        }

        /**
         * Keeps the entity and subject for the click handlers set in init, then arranges the tabs
         * from the entity's shipmentType and the helper's quantity.
         */
        override fun bind(data: Visitable) {
            val item = data as ItemProperty
            val property = item.entity
            mEntity = property
            subject = item.subject
            val paramsHelper = item.paramsHelper

            // For this zone code the plus button is disabled. Nothing in bind enables it again.
            if (subject == ZoneCodeEnum.VOUCHERS_EXCHANGE.zoneCode) {
                itemView.aiv_plus.isEnabled = false
            }

            when (property.shipmentType){
                // Value 1 hides the store tab and highlights the logistics tab.
                1 -> {
                    itemView.atv_store_afhalen.visibility = View.GONE
                    itemView.atv_logistics.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                }
                // Value 2 hides the logistics tab, shows the pickup address and highlights a tab
                // chosen by quantity.
                2 -> {
                    itemView.atv_logistics.visibility = View.GONE
                    itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                    itemView.ll_address.visibility = View.VISIBLE

                    val address = paramsHelper.pickupEntity

                    // A null pickup entity passes a null address to the format.
                    itemView.atv_store_address.setFormattedText("门店自提：%s", address?.address)
                    // Quantity 0 shows the address and highlights the store tab; quantity 1 hides
                    // it and highlights logistics. Other values keep whatever state the views
                    // already had.
                    when(paramsHelper.quantity){
                        0 -> {
                            itemView.ll_address.visibility = View.VISIBLE
                            itemView.atv_logistics.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                            itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                        }
                        1 -> {
                            itemView.ll_address.visibility = View.GONE
                            itemView.atv_logistics.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                            itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                        }
                    }
                }
                // Value 3 keeps both tabs and lets quantity pick the highlighted one, the same way
                // as value 2.
                3 -> {
                    itemView.ll_address.visibility = View.VISIBLE

                    val pickupEntity = paramsHelper.pickupEntity
                    itemView.atv_store_address.setFormattedText("门店自提：%s", pickupEntity?.address)

                    when(paramsHelper.quantity){
                        0 -> {
                            itemView.ll_address.visibility = View.VISIBLE
                            itemView.atv_logistics.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                            itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                        }
                        1 -> {
                            itemView.ll_address.visibility = View.GONE
                            itemView.atv_logistics.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                            itemView.atv_store_afhalen.setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                        }
                    }
                }
                else -> {
                    itemView.atv_store_afhalen.visibility = View.GONE
                    itemView.atv_logistics.setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                }
            }
        }
    }

    /**
     * Builds a new GoodsSpecificationDetailAdapter on every bind, because the item's quantity is
     * passed to its constructor.
     */
    class AttributeViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        private val decoration = GridItemDecoration.Builder(itemView.context)
                .setHorizontalSpacing(R.dimen.spacing_8)
                .setVerticalSpacing(R.dimen.spacing_4)
                .setColorRes(R.color.transparent)
                .build()

        override fun bind(data: Visitable) {
            val item = data as ItemAttribute
            val colorAdapter = GoodsSpecificationDetailAdapter(boundSupport, item.quantity)
            with(itemView.rv_specification_color) {
                layoutManager = FlowLayoutManager()
                adapter = colorAdapter
                // The holder's views are reused across binds, so the decoration is only added when
                // none is present. This stops the spacing from stacking.
                if (itemDecorationCount == 0) addItemDecoration(decoration)
            }

            item.entity.let {
                itemView.atv_specification_color.showText(it.name)
                // The value list is copied into a new ArrayList before it reaches the adapter.
                colorAdapter.setData(ArrayList(it.productSkuPropertyValueDTOList))
            }

        }
    }

    /**
     * Unlike AttributeViewHolder, this holder creates its adapter once with quantity 1 and only
     * swaps the data in bind.
     */
    class SizeViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        private var adapter = GoodsSpecificationDetailAdapter(support, 1)

        private val decoration = GridItemDecoration.Builder(itemView.context)
                .setHorizontalSpacing(R.dimen.spacing_8)
                .setVerticalSpacing(R.dimen.spacing_4)
                .setColorRes(R.color.transparent)
                .build()

        init {

            with(itemView.rv_specification_size) {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                // The qualified this is needed because, inside with(), a plain adapter would mean
                // the RecyclerView's own property.
                adapter = this@SizeViewHolder.adapter
                if (itemDecorationCount == 0) addItemDecoration(decoration)
            }

        }

        override fun bind(data: Visitable) {
            (data as ItemSize).entity.let {
                itemView.atv_specification_size.showText(it.name)
                adapter.setData(ArrayList(it.productSkuPropertyValueDTOList))
            }
        }
    }

    /**
     * Binds no data. The three fields only forward clicks with the row position, so the callback
     * tells province, city and area apart by the clicked view.
     */
    class AreaViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            itemView.atv_province.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }

            itemView.atv_city.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }

            itemView.atv_area.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
        }
    }

    class StoreViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        private lateinit var mStoreEntity: PickupEntity

        init {
            itemView.cardView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            (data as ItemStore).storeEntity.let {
                mStoreEntity = it
                itemView.atv_shop_name.showText(it.shopName)
                itemView.atv_shop_address.showText(it.address)
                itemView.atv_shop_phone.showText(it.mobile)
                // The checked state is looked up by store id, the same value this item's key()
                // returns.
                itemView.acb_address.isChecked = boundSupport.checkState(it.id)
            }
        }
    }

    /**
     * A checked entity shows a red title and a visible tick; an unchecked one shows a grey title
     * and hides the tick.
     */
    class RightViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            (data as ItemRight).entity()?.let {
                itemView.atv_title.text = it.title

                if (it.isCheck) {
                    itemView.atv_title.setTextColorRes(R.color.light_red)
                    itemView.iv_correct.visibility = View.VISIBLE
                } else {
                    itemView.atv_title.setTextColorRes(R.color.color_999999)
                    itemView.iv_correct.visibility = View.GONE
                }

            }
        }
    }

    /**
     * Like RightViewHolder, but the check state only changes the title colour.
     */
    class SimpleViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            (data as ItemSimple).entity()?.let {
                itemView.atv_simple_title.text = it.title
                if (it.isCheck) {
                    itemView.atv_simple_title.setTextColorRes(R.color.light_red)
                } else {
                    itemView.atv_simple_title.setTextColorRes(R.color.color_999999)
                }
            }
        }
    }

    class CancelViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val item = data as ItemCancel
        }
    }

    class ItemMutSpecification(var entity: OrderProductPropertyEntity) : DialogListVisitable {
        override fun type(): Int = layoutMutSpecification

        /**
         * A null productSkuId gives an empty key, so such rows all share that key.
         */
        override fun key(): String = entity.productSkuId ?: ""

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    /**
     * The cause text is both the displayed entity and the key, so two identical causes get the
     * same key.
     */
    class ItemRefundCause(var entity: String) : DialogListVisitable {
        override fun type(): Int = layoutSingleCause

        override fun key(): String = entity

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    /**
     * Extends SimpleWrapper.BaseVisitable rather than DialogListVisitable, so this item has no
     * entity() accessor.
     */
    class ServerAgreement(var entity: ServerAgreementEntity) : SimpleWrapper.BaseVisitable() {
        override fun type(): Int = layoutServerAgreement

        override fun key(): String = entity.id ?: ""

        override fun message(): String = ""
    }

    /**
     * The helper carries the selected value names that ProductInfoViewHolder matches against the
     * SKUs.
     */
    class ItemProductInfo(var entity: PropertyEntity, var paramsHelper: ParamsHelper<PropertyEntity>) : DialogListVisitable {
        override fun type(): Int = layoutProductInfo

        override fun key(): String = entity.id ?: ""

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    /**
     * quantity is handed to the row's GoodsSpecificationDetailAdapter each time the row binds.
     */
    class ItemAttribute(var entity: ProductSkuPropertyEntity, var quantity: Int) : DialogListVisitable {
        override fun type(): Int = layoutAttribute

        override fun key(): String = entity.id

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    class ItemSize(var entity: ProductSkuPropertyEntity) : DialogListVisitable {
        override fun type(): Int = layoutSize

        override fun key(): String = entity.id

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    class ItemProperty(var subject: String?, var entity: PropertyEntity, var paramsHelper: ParamsHelper<PropertyEntity>) : DialogListVisitable {
        override fun type(): Int = layoutProperty

        // product id joined with the id of the chosen pickup store
        override fun key(): String = entity.id + (paramsHelper.pickupEntity?.id ?: "")

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    /**
     * Returns the same DialogEntity from entity(), so clicks on the area row can read it.
     */
    class ItemArea(var entity: DialogEntity) : DialogListVisitable {
        override fun type(): Int = layoutArea

        override fun entity(): DialogEntity? = entity

        override fun key(): String = entity.id

        override fun message(): String = ""
    }

    class ItemStore(var storeEntity: PickupEntity) : DialogListVisitable {
        override fun type(): Int = layoutAfhalenAddress

        override fun key(): String = storeEntity.id

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    class ItemRight(private val entity: DialogEntity) : DialogListVisitable {
        override fun key(): String = entity.id

        override fun type(): Int = layoutRightDialog

        override fun entity(): DialogEntity? = entity

        override fun message(): String = ""
    }

    class ItemCancel(private val entity: DialogEntity) : DialogListVisitable {
        override fun key(): String = entity.id

        override fun type(): Int = layoutCancel

        override fun entity(): DialogEntity? = entity

        override fun message(): String = ""
    }

    class ItemSimple(private val entity: DialogEntity) : DialogListVisitable {
        override fun key(): String = entity.id

        override fun type(): Int = layoutSimpleDialog

        override fun entity(): DialogEntity? = entity

        override fun message(): String = ""
    }

    /**
     * The key is a fixed string, so every instance shares it.
     */
    class InvoiceContentDes(var content: String) : DialogListVisitable {
        override fun type(): Int = layoutInvoiceContentDes

        override fun key(): String = "InvoiceContentDes"

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    /**
     * The Loading, Error and Empty rows use CommonWrapper's layouts, and their fixed keys mean
     * only one of each is told apart. They are open so other dialogs can subclass them.
     */
    open class Loading : DialogListVisitable {
        override fun type(): Int = CommonWrapper.layoutLoading

        override fun key(): String = "Loading"

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }

    open class Error(var msg: String?) : DialogListVisitable {
        /**
         * Returns the message it was built with, which may be null.
         */
        override fun message(): String? = msg

        override fun type(): Int = CommonWrapper.layoutError

        override fun key(): String = "Error"

        override fun entity(): DialogEntity? = null
    }

    open class Empty : DialogListVisitable {
        override fun type(): Int = CommonWrapper.layoutEmpty

        override fun key(): String = "Empty"

        override fun message(): String = ""

        override fun entity(): DialogEntity? = null
    }


}
