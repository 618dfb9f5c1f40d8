/*
 * Builds the rows of a health-zone product list: each row model pairs a data entity with a layout
 * id returned from getViewType, and Factory turns that same id back into the holder that binds it.
 * Activity rows host their own horizontal product strip, and product and pre-sale rows show price,
 * stock and subsidy tag. Sub-product rows nest a second list of rule rows built with a fresh
 * Factory. Holders reach shared behaviour through the Support passed in: the more button goes to
 * its callback, and the spec buttons expect it to be a SortProductAdapter. Product taps open the
 * goods detail route with the product id, store, city and the saved health address.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BaseConfig
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.SupportListAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.health.adapter.HealthProductListAdapter
import app.health.entity.OrderProductEntity
import app.health.entity.OrderRuleEntity
import app.shopcart.health.adapter.SortProductAdapter
import app.ui.permission.ShopcartResources
import app.util.DateUtils
import app.util.DensityUtils
import app.util.PreferenceUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.res.HealthActivePositionInfoEntity
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.widget.view.ResizableImageView
import com.quatetix.shopcart.widget.CommonCountDownTextView
import com.quatetix.shopcart.widget.ShapeImageView.CustomShapeImageView

class ZoneOrderWrapper : CommonWrapper() {

    /**
     * Layout ids double as view types. ruleLayout and subProductLayout hold each other's named
     * layouts: SubProductVisitable returns ruleLayout, which is item_order_sub_product and so
     * builds a SubProductHolder, while RuleVisitable returns subProductLayout, which is
     * item_order_producct_rule and builds a RuleHolder.
     */
    companion object {
        val activeLayout: Int
            get() = ShopcartResources.LayoutRes.item_health_order_active
        val productLayout: Int
            get() = ShopcartResources.LayoutRes.item_health_order_producct
        val preSellLayout: Int
            get() = ShopcartResources.LayoutRes.item_health_presell_product
        val ruleLayout: Int
            get() = ShopcartResources.LayoutRes.item_order_sub_product
        val subProductLayout: Int
            get() = ShopcartResources.LayoutRes.item_order_producct_rule
    }

    class Factory : CommonFactory() {
        /**
         * Chooses the holder from the view type, which is the layout id a visitable returns. The
         * two type layouts reuse holders from HealthPrefeWrapper, and any id not listed here goes
         * to CommonFactory, so a new row kind needs both a getViewType value and a branch here.
         */
        override fun createViewHolder(
            viewType: Int, itemView: View, support: Support
        ): BaseViewHolder {
            return when (viewType) {
                ShopcartResources.LayoutRes.layout_health_second_type -> {
                    HealthPrefeWrapper.SecondTypeHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.layout_health_third_type -> {
                    HealthPrefeWrapper.ThirdTypeHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.item_health_order_active -> {
                    ActiveHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.item_health_order_producct -> {
                    OrderProductHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.item_health_presell_product -> {
                    PreSellProductHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.item_order_producct_rule -> {
                    RuleHolder(itemView, support)
                }
                ShopcartResources.LayoutRes.item_order_sub_product -> {
                    SubProductHolder(itemView, support)
                }
                else -> {
                    super.createViewHolder(viewType, itemView, support)
                }
            }
        }
    }

    /**
     * Binds one activity block: a title, a more button, a banner and a horizontal strip of that
     * activity's products.
     */
    class ActiveHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        val tvTitle = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_title)

        override fun bind(data: Visitable) {
            val bean = data as ActiveVisitable

            tvTitle.text = bean.active.name
            // The more tap is passed to the shared callback with this row's layout position, so
            // the receiver tells activities apart by index.
            itemView!!.findViewById<AppCompatTextView>(ShopcartResources.IdRes.tv_more).setOnClickListener {
                support.getCallBack().itemClick(it, layoutPosition)
            }
            // The banner is picked by position: row 0 gets the new-products image and row 1 the
            // hot-sellers image. Any later row gets no setImage call, so its banner is left as the
            // view already had it.
            when (layoutPosition) {
                0 -> {
                    //新品
                    setImage(itemView.findViewById<ResizableImageView>(ShopcartResources.IdRes.iv_active), ShopcartResources.DrawableRes.bg_health_zone_new)
                }
                1 -> {
                    //热销
                    setImage(itemView.findViewById<ResizableImageView>(ShopcartResources.IdRes.iv_active),ShopcartResources.DrawableRes.bg_health_zone_hot)
                }
            }

            val rvActiveProduct = itemView.findViewById<RecyclerView>(ShopcartResources.IdRes.rv_active_product)
            // A new layout manager and adapter are made on every bind, so a recycled row never
            // keeps the previous activity's product adapter.
            rvActiveProduct.layoutManager = LinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
            val adapter = HealthProductListAdapter(support, 3)
            adapter.setOnItemClickListener(object : ItemClickListener<ProductEntity> {
                override fun onClick(position: Int, data: ProductEntity) {
                    // Opens goods detail for the tapped product. HEALTH_ADDRESS_ID falls back to
                    // an empty string when nothing is saved, and BUY_LEAST_AMOUNT is the parsed
                    // rule's minimum, or 1 when the product has no parsed rule.
                    ARouter.getInstance()
                        .build("/system/GoodsDetailActivity")
                        .withString("ID", data.productId)
                        .withString("MEMBER_NO", BaseConfig.storeName)
                        .withString(
                            "SHIPMENT_ADDRESS_ID",
                            PreferenceUtil.getString(itemView.context, "HEALTH_ADDRESS_ID", "")
                        )
                        .withBoolean("HIDE_MENU", true)
                        .withInt("BUY_LEAST_AMOUNT", data.parsingActivityRuleDTO?.buyLeastAmount ?: 1)
                        .withString("CITY_ID", BaseConfig.city)
                        .withString("PROVINCE_ID", BaseConfig.imageHost)
                        .navigation()
                }

            })
            rvActiveProduct.adapter = adapter

            val list =ArrayList<ProductEntity>()
            // Null entries are dropped and a null list yields an empty list, so the adapter only
            // receives non-null products.
            bean.active.list?.forEach {
                if(it != null){
                    list.add(it)
                }
            }

            adapter.setData(list)
        }
    }

    /**
     * Binds a regular product row; its view lookups happen once per holder and are reused across
     * binds.
     */
    class OrderProductHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        val tvTitle = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_title)
        val ivProduct = itemView.findViewById<ImageView>(ShopcartResources.IdRes.iv_product)
        val tvEnterPrice = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_enter_price)
        val tvRetailPrice = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_retail_price)
        val tvInventory = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_inventory)
        val tvTag = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tag)
        val tvTip = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tip)
        val tvChoiceSpe = itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_choice_spe)


        override fun bind(data: Visitable) {
            val bean = data as ProductVisitable
            // Gift-zone products (subject equal to HEALTH_CENTER_GIFT's zone code) do not open
            // details. The listener is cleared in that branch because a recycled holder may still
            // carry one from an earlier non-gift product.
            if(bean.orderProduct.subject != ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode){
                itemView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/system/GoodsDetailActivity")
                        .withString("ID", bean.orderProduct.productId)
                        .withInt(
                            "BUY_LEAST_AMOUNT",
                            bean.orderProduct.parsingActivityRuleDTO?.buyLeastAmount ?: 1
                        )
                        .withString("MEMBER_NO", BaseConfig.storeName)
                        .withString(
                            "SHIPMENT_ADDRESS_ID",
                            PreferenceUtil.getString(itemView.context, "HEALTH_ADDRESS_ID", "")
                        )
                        .withString("CITY_ID", BaseConfig.city)
                        .withString("PROVINCE_ID", BaseConfig.imageHost)
                        .withBoolean("HIDE_MENU", true)
                        .navigation()
                }
            } else {
                itemView.setOnClickListener(null)
            }

            // Missing stock counts as 0, so null, zero or negative stock all show the sold-out
            // overlay. For example, availableStock 3 hides it, while null shows it and the stock
            // label reads 0.
            if ((bean.orderProduct.availableStock ?: 0) <= 0) {
                tvTip.visibility = View.VISIBLE
                tvTip.text = "已售罄\n补货中\n敬请期待"
            } else {
                tvTip.visibility = View.GONE
            }
            // Falls back to productName when name is null.
            tvTitle.showText(bean.orderProduct.name ?: bean.orderProduct.productName)
            // The corner radius is 4dp converted to pixels for the current screen density.
            loadRoundCornersImage(
                ivProduct,
                bean.orderProduct.thumbnailApp,
                DensityUtils.dp2px(itemView.context,4)
            )
            tvEnterPrice.showText("￥${bean.orderProduct.salePrice}")
            tvRetailPrice.showText("零售价：￥${bean.orderProduct.marketPrice}")
            tvInventory.showText("库存：${bean.orderProduct.availableStock ?: 0}")
            // A null activity rule shows the "no subsidy for this product" text instead.
            tvTag.showText(
                bean.orderProduct.activityRule ?: "该商品无补助"
            )
            // The tag is hidden for gift products and shown otherwise. Both branches set
            // visibility so a recycled row does not keep the other state.
            if(bean.orderProduct.subject == ZoneCodeEnum.HEALTH_CENTER_GIFT.zoneCode){
                tvTag.visibility = View.GONE
            } else {
                tvTag.visibility = View.VISIBLE
            }

            // The spec button hands the product to productFilter. This cast requires the Support
            // to be a SortProductAdapter and throws on tap otherwise; a null productFilter makes
            // the tap do nothing.
            tvChoiceSpe.setOnClickListener {
                (support as SortProductAdapter).productFilter?.invoke(bean.orderProduct)
            }
        }
    }

    /**
     * Binds a pre-sale product row with a countdown. Unlike OrderProductHolder, it looks views up
     * on each bind and has no gift check, so every row opens details.
     */
    class PreSellProductHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val bean = data as PreSellProductVisitable

            // Same stock rule as OrderProductHolder: null stock is 0, and anything at or below 0
            // shows the sold-out overlay.
            val count =bean.orderProduct.availableStock ?: 0
            if(count <= 0){
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tip).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tip).text = "已售罄\n补货中\n敬请期待"
            }else{
                itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tip).visibility = View.GONE
            }
            // A null or blank end time falls back to the current date-time before it is parsed to
            // milliseconds for the countdown.
            val endTime = if(bean.orderProduct.endTime.isNullOrBlank().not()){
                bean.orderProduct.endTime
            }else{
                DateUtils.getNowDateTime()
            }

            itemView.findViewById<CommonCountDownTextView>(ShopcartResources.IdRes.tv_count_down_time).endTimeMillis =
                DateUtils.parseToMillis(endTime!!)
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_title_presell).text = bean.orderProduct.name
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_retail_price).text =
            "零售价：￥"+ bean.orderProduct.marketPrice
            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_buy_price).text = "￥"+ bean.orderProduct.salePrice

            itemView.findViewById<TextView>(ShopcartResources.IdRes.tv_tag).showText(
                bean.orderProduct.activityRule ?: "该商品无补助"
            )

            loadRoundCornersImage(itemView.findViewById<CustomShapeImageView>(ShopcartResources.IdRes.iv_product), bean.orderProduct.thumbnailApp,
                DensityUtils.dp2px(itemView.context,4))

            // Same SortProductAdapter requirement as the spec button in OrderProductHolder.
            itemView.findViewById<CheckedTextView>(ShopcartResources.IdRes.tv_select_spe).setOnClickListener {
                (support as SortProductAdapter).productFilter?.invoke(bean.orderProduct)
            }

            itemView.setOnClickListener {
                ARouter.getInstance()
                    .build("/system/GoodsDetailActivity")
                    .withString("ID", bean.orderProduct.productId)
                    .withString("SHIPMENT_ADDRESS_ID", PreferenceUtil.getString(itemView.context,"HEALTH_ADDRESS_ID",""))
                    .withBoolean("HIDE_MENU", true)
                    .withString("MEMBER_NO", BaseConfig.storeName)
                    .withInt("BUY_LEAST_AMOUNT", bean.orderProduct.parsingActivityRuleDTO?.buyLeastAmount ?: 1)
                    .withString("CITY_ID", BaseConfig.city)
                    .withString("PROVINCE_ID", BaseConfig.imageHost)
                    .navigation()
            }
        }
    }

    /**
     * Shows an order product's rules as a nested vertical list inside the row.
     */
    class SubProductHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        var ruleList: RecyclerView = itemView.findViewById(ShopcartResources.IdRes.rv_rule)

        override fun bind(data: Visitable) {
            val bean = data as SubProductVisitable
            // Each bind builds a new Factory and adapter that share this holder's Support, so rule
            // rows report to the same callback as the outer list.
            val factory = Factory()
            val adapter = SupportListAdapter(support, factory)
            ruleList.layoutManager = LinearLayoutManager(itemView.context)
            ruleList.adapter = adapter

            val list = ArrayList<CommonVisitable>()
            // One RuleVisitable is added per rule, in rule order; an empty rules list gives an
            // empty nested list.
            bean.orderProduct.rules.forEach {
                list.add(RuleVisitable(it))
            }
            adapter.replaceItems(list)
        }

    }

    /**
     * Only casts the item: a visitable of another type makes bind throw ClassCastException, and
     * nothing from the rule is written to the view.
     */
    class RuleHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val bean = data as RuleVisitable
        }
    }

    /**
     * Row model for an activity block. getName2 gives the activity id, or an empty string when it
     * has none, and getMessage is always empty.
     */
    class ActiveVisitable(var active: HealthActivePositionInfoEntity) :
        CommonVisitable() {
        // The zone list's name for it
        val activeInfo get() = active

        override fun getViewType(): Int {
            return activeLayout
        }

        override fun getName2(): String {
            return active.id
                ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * Row model for a regular product, rendered by OrderProductHolder through productLayout; a
     * null product id becomes an empty string in getName2.
     */
    class ProductVisitable(var orderProduct: ProductEntity) :
        CommonVisitable() {
        override fun getViewType(): Int {
            return productLayout
        }

        override fun getName2(): String {
            return orderProduct.id
                ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * Same as ProductVisitable but routed to the pre-sale layout, so one ProductEntity type is
     * drawn either way depending on which visitable wraps it.
     */
    class PreSellProductVisitable(var orderProduct: ProductEntity) :
        CommonVisitable() {
        override fun getViewType(): Int {
            return preSellLayout
        }

        override fun getName2(): String {
            return orderProduct.id
                ?: ""
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * Wraps an OrderProductEntity; its view type resolves to SubProductHolder, and getName2
     * returns the id with no empty-string fallback.
     */
    class SubProductVisitable(var orderProduct: OrderProductEntity) :
        CommonVisitable() {
        override fun getViewType(): Int {
            return ruleLayout
        }

        override fun getName2(): String {
            return orderProduct.id
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    /**
     * Row model for one rule inside the nested list; its view type resolves to RuleHolder.
     */
    class RuleVisitable(var ruleEntity: OrderRuleEntity) :
        CommonVisitable() {
        override fun getViewType(): Int {
            return subProductLayout
        }

        override fun getName2(): String {
            return ruleEntity.id
        }

        override fun getMessage(): String? {
            return ""
        }
    }
}
