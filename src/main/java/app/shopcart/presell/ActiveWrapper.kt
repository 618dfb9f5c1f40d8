/*
 * Builds the rows of a sectioned activity and pre-sell page on top of CommonWrapper: each
 * Visitable subclass names its row's layout through getViewType, and Factory turns that layout id
 * back into the matching holder. Holders read their Visitable in bind, draw it, and either open
 * the goods detail route with ARouter or pass clicks to the shared Support callback. The top row
 * and the hot list each hold a nested RecyclerView with its own adapter. The count-down row keeps
 * the selected product between bind and its click listeners and hands the Visitable's
 * CompositeDisposable to the count-down view. The member-hot and for-you holders bind nothing yet.
 */
package app.shopcart.presell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.shopcart.res.BannerEntity
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.ms.banner.holder.BannerViewHolder
import app.api.BaseConfig
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.shopcart.R
import app.util.DateUtils
import app.util.DensityUtils
import shopcart.ui.presell.adapter.PreSellTopProductAdapter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.item_active_top_banner.view.*
import kotlinx.android.synthetic.main.item_hot_product.view.*
import kotlinx.android.synthetic.main.item_pre_sell_count_down.view.*
import kotlinx.android.synthetic.main.item_pre_sell_hot_rec.view.*
import kotlinx.android.synthetic.main.item_pre_sell_top.view.*
import java.text.DecimalFormat
import java.util.Date

/**
 * Groups the Visitables, holders, Factory and layout ids for these rows; every view type used here
 * is an R.layout id taken from the companion object.
 */
class ActiveWrapper : CommonWrapper() {

    /**
     * getSectionIndex is a small section index: 0 top, 1 count-down, 2 hot list, 3 hot product, and
     * -1 for the Empty, Error and Loading placeholders.
     */
    abstract class PreSellVisitable() : CommonWrapper.CommonVisitable() {
        abstract fun getSectionIndex(): Int
    }

    class Factory : CommonWrapper.CommonFactory() {

        /**
         * The branches are plain function calls, not constants, so they are checked in order and
         * the first equal layout id wins; any other type, such as the Empty, Error and Loading
         * types from ViewType, goes to CommonFactory.
         */
        override fun createViewHolder(viewType: Int, view: View, support: Support): BaseViewHolder {

            when (viewType) {
                getPreSellTopLayoutId() -> return PreSellTopHolder(view, support)
                getPreSellCountDownLayoutId() -> return CountDownHolder(view, support)
                getPreSellHotRecLayoutId() -> return FiltHolder(view, support)
                getHotProductLayoutId() -> return HoTProductHolder(view, support)
                getActiveTopBannerLayoutId() -> return ActiveTopBannerHolder(view, support)
                getMemberHotTitleLayoutId() -> return MemberHotTitleHolder(view, support)
                getMemberHotProductLayoutId() -> return MemberHotProductHolder(view, support)
                getForYouRecTitleLayoutId() -> return ForYouRecTitleHolder(view, support)
                getForYouRecProductLayoutId() -> return ForYouRecProductHolder(view, support)
                else -> return super.createViewHolder(viewType, view, support)
            }
        }
    }

    /**
     * This Visitable and the three after it (for-you title, member-hot product and title) and
     * BannerVisitable only supply a view type; their name and message are empty and they carry no
     * section index because they extend CommonVisitable directly.
     */
    class ForYouRecProductVisitable : CommonWrapper.CommonVisitable() {

        override fun getViewType(): Int
            = getForYouRecProductLayoutId()

        override fun getName2(): String
            {
                return ""
            }
        override fun getMessage(): String
            {
                return ""
            }
    }

    class ForYouRecTitleVisitable : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int
            = getForYouRecTitleLayoutId()

        override fun getName2(): String
            {
                return ""
            }
        override fun getMessage(): String
            {
                return ""
            }
    }

    class MemberHotProductVisitable : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int
            = getMemberHotProductLayoutId()

        override fun getName2(): String
            {
                return ""
            }
        override fun getMessage(): String
            {
                return ""
            }
    }

    class MemberHotTitleVisitable : CommonWrapper.CommonVisitable() {

        override fun getViewType(): Int
            = getMemberHotTitleLayoutId()

        override fun getName2(): String
            {
                return ""
            }
        override fun getMessage(): String
            {
                return ""
            }
    }

    class BannerVisitable : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int
            = getActiveTopBannerLayoutId()

        override fun getName2(): String
            {
                return ""
            }
        override fun getMessage(): String
            {
                return ""
            }
    }

    /**
     * Placeholder rows use ViewType's shared types, so Factory hands them to
     * super.createViewHolder rather than to a holder in this class.
     */
    open class Empty : PreSellVisitable() {
        override fun getName2(): String
            = "Empty"
        override fun getMessage(): String
            = ""

        override fun getSectionIndex(): Int = -1

        override fun getViewType(): Int
            {
                return ViewType.getEmptyType()
            }
    }

    /**
     * The message may be null and is returned unchanged to whatever row shows the error.
     */
    open class Error(private val mMessage: String?) : PreSellVisitable() {
        override fun getMessage(): String? = mMessage
        override fun getName2(): String
            = "Error"

        override fun getSectionIndex(): Int = -1

        override fun getViewType(): Int
            {
                return ViewType.getErrorType()
            }
    }

    open class Loading : PreSellVisitable() {
        override fun getName2(): String
            = "Loading"

        override fun getMessage(): String
            = ""

        override fun getSectionIndex(): Int = -1

        override fun getViewType(): Int
            {
                return ViewType.getLoadingType()
            }
    }

    /**
     * getName2 returns the same "0" as the section index; the product list is cast to ArrayList at
     * bind time, so it must really be one.
     */
    class PreSellTopVisitable(var products: List<ProductEntity>) : PreSellVisitable() {
        override fun getViewType(): Int
            = getPreSellTopLayoutId()
        override fun getName2(): String
            {
                return "0"
            }
        override fun getMessage(): String
            {
                return ""
            }

        override fun getSectionIndex(): Int {
            return 0
        }
    }

    /**
     * Binds the horizontal carousel at the top: a nested RecyclerView whose items shrink as they
     * leave the left edge, plus back and right icons that report to the outer callback.
     */
    class PreSellTopHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as PreSellTopVisitable
            val manager: LinearLayoutManager
            manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // The carousel gets its own Support so item taps come here and not to the page's
            // callback, while image loading is still shared through boundSupport.imageLoad.
            val listener: ItemEventListener = object : ItemEventListener {
                override fun itemClick(view: View, pos: Int) {
                    // Scrolls the tapped item to 8dp from the left edge before opening its detail
                    // page; pos indexes visitable.products directly, so the adapter's order must
                    // match that list.
                    itemView.rv_product.smoothScrollBy(view.left - DensityUtils.dpToPx(view.context, 8), 0)
                    // Opens the detail route with the member, city and province ids from
                    // BaseConfig and the product id; HIDE_MENU is always true from this page.
                    ARouter.getInstance()
                            .build("/system/GoodsDetailActivity")
                            .withString("MEMBER_NO", BaseConfig.memberNo)
                            .withString("ID", visitable.products.get(pos).productId)
                            .withString("CITY_ID", BaseConfig.cityId)
                            .withBoolean("HIDE_MENU", true)
                            .withString("PROVINCE_ID", BaseConfig.provinceId)
                            .navigation()
                }

                override fun reload() {
                }
            }

            val loadSupport = Support(boundSupport.imageLoad, listener)
            val adapter = PreSellTopProductAdapter(loadSupport)

            // Both icons send their own view and this row's position to the page callback, which
            // must tell them apart by the view it receives.
            itemView.iv_top_back.setOnClickListener { v -> boundSupport.callBack.itemClick(v, layoutPosition) }
            itemView.iv_right.setOnClickListener { v -> boundSupport.callBack.itemClick(v, layoutPosition) }

            itemView.rv_product.layoutManager = manager
            itemView.rv_product.adapter = adapter
            // bind runs again each time the row is recycled, so old scroll listeners are cleared
            // first; otherwise each rebind would add another listener that rescales the same
            // children.
            itemView.rv_product.clearOnScrollListeners()
            itemView.rv_product.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only children that are laid out are rescaled; left is read as an absolute
                    // value, so an item partly scrolled past the left edge shrinks as well.
                    for (i in 0 until recyclerView.childCount) {
                        val scrollXOffset = Math.abs(recyclerView.getChildAt(i).left)
                        // Example: with the maximum at 300dp, a child whose left is 150dp away
                        // gets 1 - 0.5 * 0.4 = 0.8, and any child 300dp or more away stops at 0.6.
                        val maxXOffset = DensityUtils.dpToPx(itemView.context, 300)
                        // shrinks items by up to 40% as they move away from the left edge
                        val scale = (1 - Math.min(scrollXOffset, maxXOffset) * (0.4 / maxXOffset)).toFloat()
                        recyclerView.getChildAt(i).scaleX = scale
                        recyclerView.getChildAt(i).scaleY = scale
                    }
                }
            })
            // A new adapter is built on every bind and then given the data after the layout
            // manager and scroll listener are set.
            adapter.setData(visitable.products as ArrayList<ProductEntity>)
        }
    }

    /**
     * compositeDisposable belongs to whoever builds this Visitable; the holder only passes it to
     * the count-down view on every setEndDateTime call.
     */
    class CountDownVisitable(var products: List<ProductEntity>, var compositeDisposable: CompositeDisposable) : PreSellVisitable() {
        override fun getViewType(): Int
            = getPreSellCountDownLayoutId()
        override fun getName2(): String
            {
                return "1"
            }
        override fun getMessage(): String
            {
                return ""
            }

        override fun getSectionIndex(): Int {
            return 1
        }
    }

    /**
     * Shows up to three products as small panels and one large selected product with a count-down;
     * tapping a panel makes it the selected product and moves the arrow under it.
     */
    class CountDownHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Shared by bind and the click listeners: it is set to the first product on bind and to
         * whichever panel was tapped, and the large image opens the detail page for this product
         * only when it is not null.
         */
        var currentProduct: ProductEntity? = null

        override fun bind(data: Visitable) {
            val visitable = data as CountDownVisitable

            itemView.resizableImageView2.setOnClickListener { v ->
                if (currentProduct != null) {
                    ARouter.getInstance()
                            .build("/system/GoodsDetailActivity")
                            .withString("MEMBER_NO", BaseConfig.memberNo)
                            .withString("ID", currentProduct?.productId)
                            .withString("CITY_ID", BaseConfig.cityId)
                            .withString("PROVINCE_ID", BaseConfig.provinceId)
                            .withBoolean("HIDE_MENU", true)
                            .navigation()
                }
            }

            // Only indices 0 to 2 are shown; further products are ignored. Panels are hidden and
            // the selection reset first, then made visible for each product present.
            currentProduct = null
            itemView.ll_product1.visibility = View.GONE
            itemView.ll_product2.visibility = View.GONE
            itemView.ll_product3.visibility = View.GONE
            // The arrow starts under the first panel (bias 0.16) because bind always selects
            // product 0; the same value is used again in the first panel's click listener.
            val arrowParams = itemView.iv_arrow.layoutParams as ConstraintLayout.LayoutParams
            arrowParams.horizontalBias = 0.16f
            itemView.iv_arrow.layoutParams = arrowParams
            visitable.products.forEachIndexed { index, productEntity ->

                when (index) {
                    0 -> {
                        currentProduct = productEntity;

                        itemView.ll_product1.visibility = View.VISIBLE

                        itemView.resizableImageView2.loadImage(productEntity.thumbnailApp)
                        itemView.tv_title.bindText(productEntity.productName)

                        // Picks one of three states from the current time. Example: start 10:00,
                        // end 12:00, now 09:00 counts down to start; now 11:00 counts down to end;
                        // now 12:00 or later shows the ended label and clears the count-down with
                        // null.
                        val nowDateTimeTime = Date().time
                        val startDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.startTime)
                        val endDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.endTime)
                        if (nowDateTimeTime < startDateTimeTime) {
                            //距离开始
                            itemView.textView6.text = "距开始"
                            itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.startTime, visitable.compositeDisposable)
                        } else {
                            // This inner branch runs only when now is not before start, so in
                            // practice only endDateTimeTime <= nowDateTimeTime decides whether the
                            // activity has ended.
                            if (startDateTimeTime > nowDateTimeTime || endDateTimeTime <= nowDateTimeTime) {
                                //活动结束
                                itemView.textView6.text = "活动已结束"
                                itemView.tv_count_down.setEndDateTime(null, visitable.compositeDisposable)
                            } else {
                                //距离结束
                                itemView.textView6.text = "距结束"
                                itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.endTime, visitable.compositeDisposable)
                            }
                        }

                        // Prices are formatted with two decimals, so a sale price of 9.5 shows as
                        // ¥9.50; the large price and panel 1's price both use salePrice.
                        itemView.tv_price.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))
                        itemView.iv_1.loadImage(productEntity.thumbnailApp)
                        itemView.tv_price_1.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))
                        itemView.tv_market_price_1.bindText("¥"+DecimalFormat("0.00").format(productEntity.marketPrice))
                        // Strike-through is added to the flags already on the Paint, keeping
                        // the others.
                        itemView.tv_market_price_1.paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    }
                    1 -> {
                        // The second and third panels show only image, sale price and
                        // struck-through market price; their title and count-down appear only
                        // after they are tapped.
                        itemView.ll_product2.visibility = View.VISIBLE

                        itemView.iv_2.loadImage(productEntity.thumbnailApp)
                        itemView.tv_price_2.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))
                        itemView.tv_market_price_2.bindText("¥"+DecimalFormat("0.00").format(productEntity.marketPrice))
                        itemView.tv_market_price_2.paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    }
                    2 -> {
                        itemView.ll_product3.visibility = View.VISIBLE
                        itemView.iv_3.loadImage(productEntity.thumbnailApp)
                        itemView.tv_price_3.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))
                        itemView.tv_market_price_3.bindText("¥"+DecimalFormat("0.00").format(productEntity.marketPrice))
                        itemView.tv_market_price_3.paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                    }
                }
            }

            // Each panel listener rereads visitable.products and checks its size, so a tap on a
            // panel without a product changes nothing; it repeats bind's state choice with the
            // time at the moment of the tap.
            itemView.ll_product1.setOnClickListener { v ->
                if (visitable.products.isNotEmpty()) {
                    val productEntity = visitable.products[0];

                    currentProduct = productEntity

                    val nowDateTimeTime = Date().time
                    val startDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.startTime)
                    val endDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.endTime)

                    if (nowDateTimeTime < startDateTimeTime) {
                        //距离开始
                        itemView.textView6.text = "距开始"
                        itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.startTime, visitable.compositeDisposable)
                    } else {
                        if (startDateTimeTime > nowDateTimeTime || endDateTimeTime <= nowDateTimeTime) {
                            //活动结束
                            itemView.textView6.text = "活动已结束"
                            itemView.tv_count_down.setEndDateTime(null, visitable.compositeDisposable)
                        } else {
                            //距离结束
                            itemView.textView6.text = "距结束"
                            itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.endTime, visitable.compositeDisposable)
                        }
                    }

                    itemView.resizableImageView2.loadImage(productEntity.thumbnailApp)
                    itemView.tv_title.bindText(productEntity.productName)
                    itemView.tv_price.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))

                    // The three listeners differ only in product index and arrow bias: 0.16, 0.5
                    // and 0.83 place the arrow under the first, middle and last panel.
                    val linearLayout = itemView.iv_arrow.layoutParams as ConstraintLayout.LayoutParams
                    linearLayout.horizontalBias = 0.16f
                    itemView.iv_arrow.layoutParams = linearLayout
                }
            }

            // Requires at least two products; the arrow moves to the middle panel.
            itemView.ll_product2.setOnClickListener { v ->
                if (visitable.products.size > 1) {
                    val productEntity = visitable.products[1]

                    currentProduct = productEntity

                    val nowDateTimeTime = Date().time
                    val startDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.startTime)
                    val endDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.endTime)
                    if (nowDateTimeTime < startDateTimeTime) {
                        //距离开始
                        itemView.textView6.text = "距开始"
                        itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.startTime, visitable.compositeDisposable)
                    } else {
                        if (startDateTimeTime > nowDateTimeTime || endDateTimeTime <= nowDateTimeTime) {
                            //活动结束
                            itemView.textView6.text = "活动已结束"
                            itemView.tv_count_down.setEndDateTime(null, visitable.compositeDisposable)
                        } else {
                            //距离结束
                            itemView.textView6.text = "距结束"
                            itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.endTime, visitable.compositeDisposable)
                        }
                    }

                    itemView.resizableImageView2.loadImage(productEntity.thumbnailApp)
                    itemView.tv_title.bindText(productEntity.productName)
                    itemView.tv_price.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))

                    val linearLayout = itemView.iv_arrow.layoutParams as ConstraintLayout.LayoutParams
                    linearLayout.horizontalBias = 0.5f
                    itemView.iv_arrow.layoutParams = linearLayout
                }
            }

            // Requires at least three products; the arrow moves to the right-hand panel.
            itemView.ll_product3.setOnClickListener { v ->
                if (visitable.products.size > 2) {
                    val productEntity = visitable.products[2]
                    currentProduct = productEntity

                    val nowDateTimeTime = Date().time
                    val startDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.startTime)
                    val endDateTimeTime = DateUtils.parseToMillis(productEntity.activityRuleContentDTO?.endTime)
                    if (nowDateTimeTime < startDateTimeTime) {
                        //距离开始
                        itemView.textView6.text = "距开始"
                        itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.startTime, visitable.compositeDisposable)
                    } else {
                        if (startDateTimeTime > nowDateTimeTime || endDateTimeTime <= nowDateTimeTime) {
                            //活动结束
                            itemView.textView6.text = "活动已结束"
                            itemView.tv_count_down.setEndDateTime(null, visitable.compositeDisposable)
                        } else {
                            //距离结束
                            itemView.textView6.text = "距结束"
                            itemView.tv_count_down.setEndDateTime(productEntity.activityRuleContentDTO?.endTime, visitable.compositeDisposable)
                        }
                    }

                    itemView.resizableImageView2.loadImage(productEntity.thumbnailApp)
                    itemView.tv_title.bindText(productEntity.productName)
                    itemView.tv_price.bindText("¥"+DecimalFormat("0.00").format(productEntity.salePrice))

                    val linearLayout = itemView.iv_arrow.layoutParams as ConstraintLayout.LayoutParams
                    linearLayout.horizontalBias = 0.83f
                    itemView.iv_arrow.layoutParams = linearLayout
                }
            }
        }
    }

    /**
     * Holds the list shown inside the hot-recommendation row; getName2 returns "2", the same as
     * its section index.
     */
    class FiltVisitable(var products: List<ProductEntity>) : PreSellVisitable() {
        override fun getViewType(): Int
            = getPreSellHotRecLayoutId()
        override fun getName2(): String
            {
                return "2"
            }
        override fun getMessage(): String
            {
                return ""
            }

        override fun getSectionIndex(): Int {
            return 2
        }
    }

    /**
     * Binds a "more" link that reports to the page callback and a vertical nested list of hot
     * products built from this row's data.
     */
    class FiltHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val visitable = data as FiltVisitable

            itemView.tv_more_pre_sell.setOnClickListener { v ->
                boundSupport.callBack.itemClick(v, layoutPosition)
            }

            // The nested adapter shares boundSupport, so any clicks its rows send to the callback
            // reach the same listener as the outer page; a new adapter and Factory are created on
            // every bind.
            val wrapperAdapter = CommonWrapperAdapter(boundSupport, Factory())

            itemView.rv_hot_product.layoutManager = LinearLayoutManager(itemView.context)
            itemView.rv_hot_product.adapter = wrapperAdapter

            // Each product becomes one HotProductVisitable, so Factory builds a HoTProductHolder
            // for each nested row.
            val products = ArrayList<CommonWrapper.CommonVisitable>()

            visitable.products.forEach {
                products.add(HotProductVisitable(it))
            }

            wrapperAdapter.setData(products)
        }
    }

    /**
     * One row of the hot list; getName2 uses the product id, falling back to "3" when it is null.
     */
    class HotProductVisitable(var product: ProductEntity) : PreSellVisitable() {
        override fun getName2(): String
            {
                return product.productId ?: "3"
            }
        override fun getMessage(): String
            {
                return ""
            }

        override fun getSectionIndex(): Int {
            return 3
        }

        override fun getViewType(): Int
            = getHotProductLayoutId()
    }

    /**
     * Draws one hot product with image, title, optional points line, sold-out progress, stock and
     * prices.
     */
    class HoTProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val visitable = data as HotProductVisitable

            // The whole row and the buy button open the same detail route with the same extras.
            this.itemView.setOnClickListener { v ->
                ARouter.getInstance()
                        .build("/system/GoodsDetailActivity")
                        .withString("MEMBER_NO", BaseConfig.memberNo)
                        .withString("ID", visitable.product.productId)
                        .withString("CITY_ID", BaseConfig.cityId)
                        .withBoolean("HIDE_MENU", true)
                        .withString("PROVINCE_ID", BaseConfig.provinceId)
                        .navigation()
            }

            itemView.bt_imidi_buy.setOnClickListener { v ->
                ARouter.getInstance()
                        .build("/system/GoodsDetailActivity")
                        .withString("MEMBER_NO", BaseConfig.memberNo)
                        .withString("ID", visitable.product.productId)
                        .withString("CITY_ID", BaseConfig.cityId)
                        .withBoolean("HIDE_MENU", true)
                        .withString("PROVINCE_ID", BaseConfig.provinceId)
                        .navigation()
            }

            itemView.iv_product_hot.loadImage(visitable.product.thumbnailApp)
            itemView.tv_title_hot.bindText(visitable.product.productName)
            // integral is parsed as a number; a null or non-numeric value counts as 0.0 and keeps
            // the subtitle hidden.
            val integral = visitable.product.integral ?: "0.0"

            // The subtitle is shown only when handleType is 2 and integral parses to a number
            // above zero; "1.5" shows it, while "0", "abc" or null hide it.
            if (visitable.product.handleType == 2 && (integral.toDoubleOrNull() ?: 0.0) > 0) {
                itemView.tv_subtitle_hot.visibility = View.VISIBLE
            } else {
                itemView.tv_subtitle_hot.visibility = View.GONE
            }

            // The text is set even when the subtitle is hidden, and uses the raw integral value,
            // which may be null.
            itemView.tv_subtitle_hot.bindText("可获得权益凭证积分:" + visitable.product.integral + "个")

            // Missing stock values count as 0.0 before the percentage is worked out.
            val s = visitable.product.totalStock ?: 0.0
            val productStock = visitable.product.productStock ?: 0.0

            // Progress is the sold share of total stock: totalStock 100 and productStock 30 give
            // (100 - 30) / 100 * 100 = 70.
            itemView.progress_hot.progress = (((s - productStock) / s.toFloat()) * 100).toInt()
            itemView.tv_repertory_hot.text = "库存$productStock"
            itemView.tv_price_hot.text = "¥" +DecimalFormat("0.00").format(visitable.product.salePrice)
            itemView.tv_market_price_hot.text = "¥"+DecimalFormat("0.00").format(visitable.product.marketPrice)
            itemView.tv_market_price_hot.paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
    }

    /**
     * Ignores the bound data and always shows the same fixed two-page list, with each page drawn
     * by a BannerHolder that shares this row's Support.
     */
    class ActiveTopBannerHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            itemView.banner.setIndicatorGravity(6)
            itemView.banner.setPages(
                    listOf(BannerEntity("http://img.zcool.cn/community/01bcd8581c59a8a84a0e282b8aeba1.jpg", "", "")
                            , BannerEntity("http://img.zcool.cn/community/01bcd8581c59a8a84a0e282b8aeba1.jpg", "", ""))
                    , BannerHolder(boundSupport))
            itemView.banner.start()
        }
    }

    /**
     * Adapter for one banner page: createView inflates the page and keeps its image view, and
     * onBind then loads the image and wires the click.
     */
    class BannerHolder(var support: Support) : BannerViewHolder<BannerEntity> {

        /**
         * Assigned in createView; onBind reads it, so createView must run before onBind or the
         * lateinit access fails.
         */
        lateinit var img: ImageView

        override fun createView(context: Context?): View {
            // Inflated with no parent, so the page's root layout params come from whatever
            // container the banner adds it to.
            val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
            img = view.findViewById(R.id.iv_banner)
            return view
        }

        override fun onBind(context: Context?, position: Int, data: BannerEntity) {
            val load = support.imageLoad
            load.load(img, data.imageUrl)
            // Reports the page position, not the adapter position, to the shared callback.
            img.setOnClickListener { v -> support.callBack.itemClick(v, position) }
        }
    }

    class MemberHotTitleHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {

        }
    }

    class MemberHotProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {

        }
    }

    class ForYouRecTitleHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {

        }
    }

    class ForYouRecProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {

        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views; each page's key object is its own view.
     */
    class PageAdapter(var mView: ArrayList<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the very view it added.
            return view === `object`
        }

        override fun getCount(): Int {
            return mView.size
        }

        /**
         * Removes the view at that position from the container; the view stays in mView and can be
         * added again later.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(mView[position])
        }

        /**
         * Each view is added to the container as is, so it must not still have another parent when
         * its page is created.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(mView[position])
            return mView[position]
        }
    }

    /**
     * Holds the layout ids used as view types; each getter returns one id, and Factory and the
     * Visitables must use the same getter for a row so the types match.
     */
    companion object {
        private val preSellTopLayout = R.layout.item_pre_sell_top
        private val preSellCountDownLayout = R.layout.item_pre_sell_count_down
        private val preSellHotRecLayout = R.layout.item_pre_sell_hot_rec
        private val hotProductLayout = R.layout.item_hot_product
        private val activeTopBannerLayout = R.layout.item_active_top_banner
        private val memberHotTitleLayout = R.layout.item_active_member_hot_title
        private val memberHotProductLayout = R.layout.item_active_member_hot
        private val forYouRecTitleLayout = R.layout.item_for_you_rec_title
        private val forYouRecProductLayout = R.layout.item_for_you_rec_product


        fun getMemberHotProductLayoutId(): Int {
            return memberHotProductLayout
        }

        fun getMemberHotTitleLayoutId(): Int {
            return memberHotTitleLayout
        }

        fun getActiveTopBannerLayoutId(): Int {
            return activeTopBannerLayout
        }

        fun getForYouRecProductLayoutId(): Int {
            return forYouRecProductLayout
        }

        fun getForYouRecTitleLayoutId(): Int {
            return forYouRecTitleLayout
        }

        fun getHotProductLayoutId(): Int {
            return hotProductLayout
        }

        fun getPreSellCountDownLayoutId(): Int {
            return preSellCountDownLayout
        }

        fun getPreSellHotRecLayoutId(): Int {
            return preSellHotRecLayout
        }

        fun getPreSellTopLayoutId(): Int {
            return preSellTopLayout
        }
    }
}
