/*
 * Builds the rows of the home screen's RecyclerView, one HomeVisitable class per page section.
 * Each visitable returns a layout resource id as its view type, and Factory maps that same id to
 * the view holder that fills the layout. Types it does not know, such as the error type taken from
 * ViewType, go to the base factory. Holders set their click listeners once, when they are built,
 * and fill their views in bind by casting the Visitable to the section class their layout belongs
 * to. Every click goes to support.callBack.itemClick as a view plus an int. Most sections read a
 * shared HomeData; the banner, category and product rows carry their own entities.
 */
package app.home.list

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.ui.decoration.FlipperAdapter
import com.quatetix.common.entity.home.BannerEntity
import com.quatetix.common.entity.home.HomeCategoryEntity
import com.quatetix.common.entity.home.HomeProductEntity
import com.quatetix.common.entity.home.ProductListApiEntity
import com.quatetix.common.entity.home.ZoneEntity
import com.quatetix.common.widget.view.ResizableImageView
import com.quatetix.common.widget.view.UpRoundImageView
import com.quatetix.system.R
import com.ms.banner.Banner
import com.quatetix.common.utils.DisplayUtils
import com.ms.banner.holder.BannerViewHolder

/**
 * The type parameter ties this wrapper to HomeVisitable items. The nested classes supply the row
 * models, the holder factory and the layout ids.
 */
class HomeWrapper : AbsWrapper<HomeWrapper.HomeVisitable>() {

    /**
     * position() is a fixed number for each class. The content sections count 0 to 8 in page
     * order. Loading, error and empty also return 0, the same as the banner.
     */
    interface HomeVisitable : Visitable {
        fun position():Int
    }

    /**
     * 广告
     * */
    class BannerVisitable(var banners: List<BannerEntity>) : HomeVisitable {
        /**
         * Each getter returns a companion layout id. Factory matches against those same constants,
         * so the view type and the inflated layout cannot drift apart.
         */
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_BANNER
        override fun name() = nameOf; private val nameOf: String
            get() = "banner"
        /**
         * Content sections return null from message(), while the loading and empty rows return an
         * empty string and the error row returns its own text.
         */
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 0
    }

    /**
     * 五个主要分类
     * */
    class ClassificationVisitable(var categories: List<HomeCategoryEntity>) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_CLASSIFICATION
        override fun name() = nameOf; private val nameOf: String
            get() = "ClassificationVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 1
    }

    /**
     * 滚动系统公文
     * */
    class SystemNoticeVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SYSTEM_NOTICE
        override fun name() = nameOf; private val nameOf: String
            get() = "systemNotice"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 2
    }

    /**
     * 系统的一些主营分类跳转
     * */
    class SystemVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SYSTEM
        override fun name() = nameOf; private val nameOf: String
            get() = "systemVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 3
    }

    /**
     * 权益凭证兑换专区
     * */
    class CertificateVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_CERTIFICATE_ZONE
        override fun name() = nameOf; private val nameOf: String
            get() = "CertificateVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 4
    }

    /**
     * 促销活动
     * */
    class PromotionActivityVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_PROMOTION
        override fun name() = nameOf; private val nameOf: String
            get() = "promotionActivityVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 5
    }

    /**
     * 积分兑换专区
     * */
    class VoucherExchangeZoneVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_VOUCHER_EXCHANGE_ZONE
        override fun name() = nameOf; private val nameOf: String
            get() = "voucherExchangeZoneVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 6
    }

    /**
     * 尊享专区
     * */
    class SeniorZoneVisitable(var paramsHelper: HomeData) : HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SENIOR_ZONE
        override fun name() = nameOf; private val nameOf: String
            get() = "seniorZoneVisitable"
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 7
    }

    /**
     * 产品推荐
     * */
    class RecommendVisitable(var product: HomeProductEntity) : HomeVisitable {
        /**
         * One visitable is made for each recommended product.
         */
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_GOODS_LIST
        /**
         * Unlike the other sections, whose names are fixed strings, the name here is the product
         * id, so each product row has its own name.
         */
        override fun name() = nameOf; private val nameOf: String
            get() = product.productId
        override fun message() = messageOf; private val messageOf: Nothing?
            get() = null
        override fun position():Int = 8
    }

    /**
     * 加载
     * */
    open class LoadingVisitable: HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_LOADING
        override fun name() = nameOf; private val nameOf: String
            get() = "Loading"
        override fun message() = messageOf; private val messageOf: String
            get() = ""
        override fun position():Int = 0
    }

    /**
     * 错误
     * */
    open class ErrorVisitable(private val errorMessage:String?): HomeVisitable {
        /**
         * Returns the text passed to the constructor, which may be null.
         */
        override fun message() = errorMessage
        /**
         * The error type comes from ViewType.instance instead of a companion constant. Factory has
         * no branch for it, so its holder comes from super.createViewHolder.
         */
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = ViewType.instance.errorType
        override fun name() = nameOf; private val nameOf: String
            get() = "Error"

        override fun position():Int = 0
    }

    /**
     * 空
     * */
    open class EmptyVisitable: HomeVisitable {
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_EMPTY
        override fun name() = nameOf; private val nameOf: String
            get() = "Empty"
        override fun message() = messageOf; private val messageOf: String
            get() = ""

        override fun position():Int = 0
    }

    /**
     * Holders are chosen only by view type; the visitable itself is not seen here.
     */
    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // The order of the branches does not matter, because each layout id appears in only
            // one branch.
            return when (viewType) {
                LAYOUT_LOADING -> AdvanceViewHolder(itemView, support)
                LAYOUT_EMPTY -> HomeEmptyViewHolder(itemView, support)
                LAYOUT_GOODS_LIST -> RecommendViewHolder(itemView, support)
                LAYOUT_BANNER -> BannerHomeViewHolder(itemView, support)
                LAYOUT_CLASSIFICATION -> ClassificationViewHolder(itemView, support)
                LAYOUT_SYSTEM_NOTICE -> SystemNoticeViewHolder(itemView, support)
                LAYOUT_SYSTEM -> SystemViewHolder(itemView, support)
                LAYOUT_CERTIFICATE_ZONE -> CertificateExchangeZoneViewHolder(itemView, support)
                LAYOUT_PROMOTION -> PromotionActivityViewHolder(itemView, support)
                LAYOUT_VOUCHER_EXCHANGE_ZONE -> VoucherExchangeZoneViewHolder(itemView, support)
                LAYOUT_SENIOR_ZONE -> SeniorZoneViewHolder(itemView, support)
                else -> return super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * R.layout ids serve both as the layouts to inflate and as the view type numbers, so no two
     * sections may share a layout.
     */
    companion object {
        const val LAYOUT_BANNER = R.layout.home_item_banner
        const val LAYOUT_CLASSIFICATION = R.layout.home_item_classification
        const val LAYOUT_SYSTEM_NOTICE = R.layout.home_item_system_notice
        const val LAYOUT_SYSTEM = R.layout.home_item_system
        const val LAYOUT_CERTIFICATE_ZONE = R.layout.home_item_certificate_zone
        const val LAYOUT_PROMOTION = R.layout.home_item_promotion
        const val LAYOUT_VOUCHER_EXCHANGE_ZONE = R.layout.home_item_voucher_exchange_zone
        const val LAYOUT_SENIOR_ZONE = R.layout.home_item_senior_zone
        const val LAYOUT_GOODS_LIST = R.layout.item_goods_list_vertical
        const val LAYOUT_LOADING = R.layout.item_loading_exact
        const val LAYOUT_EMPTY = R.layout.item_empty_exact
    }

    /**
     * The banner at the top of the page. Its licence link is wired once, in init.
     */
    class BannerHomeViewHolder constructor(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            data as BannerVisitable
            // Every bind hands the Banner the current list of pages, a 3000 ms delay and auto
            // play, then starts it again. A click forwards the Banner view and the index of the
            // page.
            itemView.findViewById<Banner>(R.id.banner_home)
                    .setAutoPlay(true)
                    .setPages(data.banners, BannerImageLoader(support))
                    .setDelayTime(3000)
                    .setOnBannerClickListener { _, position -> support.callBack.itemClick(itemView.findViewById<Banner>(R.id.banner_home), position) }
                    .start()
        }

        init {
            // adapterPosition is read when the click happens, so it is the row's current place in
            // the outer list.
            itemView.findViewById<AppCompatTextView>(R.id.atv_licence).setOnClickListener { view -> support.callBack.itemClick(view, adapterPosition) }
        }
    }

    /**
     * 一级分类
     * */
    class ClassificationViewHolder constructor(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Created once per holder and kept while the holder is recycled; bind only swaps in new
         * data.
         */
        private val adapter = ClassificationAdapter(support)

        override fun bind(data: Visitable) {
            data as ClassificationVisitable
            // The categories are copied into a new ArrayList, so the adapter does not hold the
            // visitable's own list.
            adapter.setData(ArrayList(data.categories))
        }

        init {
            adapter.setOnItemClickListener(object : ItemClickListener<HomeCategoryEntity> {
                override fun onClick(pos: Int, item: HomeCategoryEntity) {
                    // The index sent is the category's place in the inner grid, not the outer row
                    // position. The view sent is the inner RecyclerView.
                    support.callBack.itemClick(itemView.findViewById<RecyclerView>(R.id.rv_classification), pos)
                }
            })
            itemView.findViewById<RecyclerView>(R.id.rv_classification).run {
                // The grid has five columns, so five categories fill exactly one row and a sixth
                // starts a second row.
                layoutManager = GridLayoutManager(itemView.context, 5)
                adapter = this@ClassificationViewHolder.adapter
                // With nested scrolling off, the inner grid does not take scroll gestures that
                // belong to the outer home list.
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * 系统公文
     * */
    class SystemNoticeViewHolder constructor(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * Built once per holder. A click passes the flipped item view and that item's index in the
         * title list.
         */
        private var flipperAdapter = FlipperAdapter(itemView.context) { view: View, pos: Int -> support.callBack.itemClick(view, pos) }

        override fun bind(data: Visitable) {
            data as SystemNoticeVisitable
            // If articles is null, the flipper keeps whatever it showed before.
            data.paramsHelper.articles?.run {
                val articles: MutableList<String> = ArrayList(size)
                // Articles with a null title are skipped, so the flipper counts only titled
                // articles. For example, articles [A, untitled, C] give titles [A, C], and flipper
                // index 1 is C.
                forEach { it.title?.run { articles.add(this) } }
                itemView.findViewById<AdapterViewFlipper>(R.id.cvf_system_information).apply {
                    // The marquee animations and the adapter are set again on every bind, before
                    // the data and the flipping.
                    setInAnimation(itemView.context, R.animator.animal_marquee_in)
                    setOutAnimation(itemView.context, R.animator.animal_marquee_out)
                    adapter = flipperAdapter
                }.run {
                    flipperAdapter.setData(articles)
                    // Items change every 2000 ms.
                    setFlipInterval(2000)
                    startFlipping()
                }
            }
            // The second banner takes its pages from firstPrefecture's zone list. It is left
            // untouched when either of them is null.
            data.paramsHelper.firstPrefecture?.zoneDTOList?.run {
                val bannerTitleList = ArrayList<String>(this.size)
                // Zones with a null name get an empty title, so the title list stays the same
                // length as the zone list given to the banner.
                this.map { it.name ?: "" }.forEach { bannerTitleList.add(it) }
                // The zones are passed as pages and the titles built above are passed to
                // setBannerTitles, so page i shows the title of zone i. A click forwards the
                // Banner view and the page index.
                itemView.findViewById<Banner>(R.id.banner_advance)
                        .setAutoPlay(true)
                        .setPages(this, ZoneImageLoader(support))
                        .setDelayTime(3000)
                        .setOnBannerClickListener { _, position -> support.callBack.itemClick(itemView.findViewById<Banner>(R.id.banner_advance), position) }
                        .setBannerTitles(bannerTitleList)
                        .start()
            }
        }

        init {
            itemView.findViewById<AppCompatImageView>(R.id.iv_system_information).setOnClickListener {
                // The notice icon always sends index 0.
                support.callBack.itemClick(it, 0)
            }
        }
    }

    /**
     * 系统的一些主营分类入口
     * */
    class SystemViewHolder : BaseViewHolder {
        /**
         * All five entries send index 0. The callback can tell them apart only by the view it
         * receives, for example by its id.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<RelativeLayout>(R.id.ll_advance_sale_zone).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<RelativeLayout>(R.id.ll_promotion_activity).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<RelativeLayout>(R.id.ll_hot_push_goods).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<LinearLayout>(R.id.ll_good_new).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
            itemView.findViewById<LinearLayout>(R.id.ll_recommend_goods).setOnClickListener {
                support.callBack.itemClick(it, 0)
            }
        }

        override fun bind(data: Visitable) {
            (data as SystemVisitable).paramsHelper.firstPrefecture?.run {
                itemView.findViewById<AppCompatTextView>(R.id.tv_advance_sale_zone).showText(presaleZoneDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.atv_advance_sale_zone).showText(presaleZoneDTO?.label)
                itemView.findViewById<AppCompatTextView>(R.id.tv_limited_time_sale).showText(limitedTimeSaleDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.atv_limited_time_sale).showText(limitedTimeSaleDTO?.label)
                itemView.findViewById<AppCompatTextView>(R.id.tv_hot_push_goods).showText(hotRecommendProductDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.atv_hot_push_goods).showText(hotRecommendProductDTO?.label)
                itemView.findViewById<AppCompatTextView>(R.id.tv_good_new).showText(goodProductOnNewDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.atv_good_new).showText(goodProductOnNewDTO?.label)
                itemView.findViewById<AppCompatTextView>(R.id.tv_recommend_goods).showText(recommendProductDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.atv_recommend_goods).showText(recommendProductDTO?.label)
                // The image fields differ from entry to entry: presale uses image, limited-time
                // sale uses ico, and the other three use imageApp.
                support.imageLoad.load(itemView.findViewById<AppCompatImageView>(R.id.iv_advance_sale_left), presaleZoneDTO?.image)
                support.imageLoad.load(itemView.findViewById<AppCompatImageView>(R.id.iv_promotion_left), limitedTimeSaleDTO?.ico)
                support.imageLoad.load(itemView.findViewById<AppCompatImageView>(R.id.iv_hot_push_left), hotRecommendProductDTO?.imageApp)
                support.imageLoad.load(itemView.findViewById<AppCompatImageView>(R.id.iv_good_new), goodProductOnNewDTO?.imageApp)
                support.imageLoad.load(itemView.findViewById<AppCompatImageView>(R.id.iv_recom_right), recommendProductDTO?.imageApp)
            }
        }
    }

    /**
     * 促销活动
     * */
    class PromotionActivityViewHolder : BaseViewHolder {
        /**
         * When secondPrefecture is null, the tiles keep their previous content.
         */
        override fun bind(data: Visitable) {
            (data as PromotionActivityVisitable).paramsHelper.secondPrefecture?.run {
                itemView.findViewById<AppCompatTextView>(R.id.atv_member_preferential).showText(this.memberDiscountDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.tv_member_rights_enjoy).showText(this.memberDiscountDTO?.label)
                itemView.findViewById<AppCompatTextView>(R.id.atv_today_will_select).showText(this.requiredTodayDTO?.name)
                itemView.findViewById<AppCompatTextView>(R.id.tv_good_price_not_miss).showText(this.requiredTodayDTO?.label)
                itemView.findViewById<AppCompatImageView>(R.id.iv_member_preferential_left).loadImage(this.memberDiscountDTO?.imageApp)
                itemView.findViewById<AppCompatImageView>(R.id.iv_today_will_select_left).loadImage(this.requiredTodayDTO?.imageApp)
            }
        }

        /**
         * The two tiles send the fixed values 80 and 81 instead of a row position.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<RelativeLayout>(R.id.rl_member_preferential).setOnClickListener {
                support.callBack.itemClick(it, 80)
            }
            itemView.findViewById<RelativeLayout>(R.id.rl_today_will_select).setOnClickListener {
                support.callBack.itemClick(it, 81)
            }
        }
    }

    /**
     * 积分兑换
     * */
    class VoucherExchangeZoneViewHolder : BaseViewHolder {
        /**
         * This initialiser runs after the super constructor call, so the support field from
         * BaseViewHolder is already set here.
         */
        private val adapter = HomeVoucherAdapter(support)

        override fun bind(data: Visitable) {
            (data as VoucherExchangeZoneVisitable).paramsHelper.vouchersZone?.run {
                itemView.findViewById<AppCompatTextView>(R.id.tv_voucher_exchange_zone).showText(name)
                itemView.findViewById<AppCompatTextView>(R.id.tv_voucher_exchange_zone_lab).showText(label)
                // The zone's list is copied into a new ArrayList before the adapter gets it.
                this.list.run {
                    adapter.setData(ArrayList(this))
                }
            }
        }

        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_voucher_more).setOnClickListener {
                // The "more" link sends the holder's layoutPosition.
                support.callBack.itemClick(it, layoutPosition)
            }
            adapter.setOnItemClickListener(object : ItemClickListener<ProductListApiEntity> {
                override fun onClick(pos: Int, item: ProductListApiEntity) {
                    // A product click sends the inner RecyclerView and the product's index within
                    // the voucher list.
                    support.callBack.itemClick(itemView.findViewById<RecyclerView>(R.id.rv_home_voucher), pos)
                }
            })
            itemView.findViewById<RecyclerView>(R.id.rv_home_voucher).run {
                // The list is horizontal and not reversed.
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@VoucherExchangeZoneViewHolder.adapter
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * 权益凭证兑换专区
     * */
    class CertificateExchangeZoneViewHolder : BaseViewHolder {
        private val adapter = CertificateAdapter(support)

        override fun bind(data: Visitable) {
            (data as CertificateVisitable).paramsHelper.certificateZone?.run {
                itemView.findViewById<AppCompatTextView>(R.id.tv_certificate_exchange_zone).showText(name)
                itemView.findViewById<AppCompatTextView>(R.id.tv_certificate_exchange_zone_lab).showText(label)
                // When certificateZone is null, this copy is skipped and the adapter keeps its old
                // items.
                adapter.setData(ArrayList(this.list))
            }
        }

        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_certificate_more).setOnClickListener {
                // The "more" link sends the holder's layoutPosition. A card click, set up below,
                // sends its index within the certificate list.
                support.callBack.itemClick(it, layoutPosition)
            }
            adapter.setOnItemClickListener(object : ItemClickListener<ProductListApiEntity> {
                override fun onClick(pos: Int, item: ProductListApiEntity) {
                    support.callBack.itemClick(itemView.findViewById<RecyclerView>(R.id.rv_home_certificate), pos)
                }
            })
            itemView.findViewById<RecyclerView>(R.id.rv_home_certificate).run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@CertificateExchangeZoneViewHolder.adapter
                isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * 尊享专区数据
     * */
    class SeniorZoneViewHolder : BaseViewHolder {
        override fun bind(data: Visitable) {
            (data as SeniorZoneVisitable).paramsHelper.seniorRewardsZone
        }

        /**
         * The gift image is the only view wired. Its click sends the holder's layoutPosition.
         */
        constructor(itemView: View, support: Support) : super(itemView, support) {
            itemView.findViewById<ResizableImageView>(R.id.iv_enter_gift).setOnClickListener {
                support.callBack.itemClick(it, layoutPosition)
            }
        }
    }

    /**
     * 广告
     * */
    class BannerImageLoader(var support: Support) : BannerViewHolder<BannerEntity> {

        lateinit var img: ImageView

        override fun onBind(context: Context?, position: Int, data: BannerEntity) {
            // The same default rectangle drawable is passed for both trailing drawable arguments
            // of load.
            support.imageLoad.load(img, data.image, R.drawable.ic_defaul_rectange, R.drawable.ic_defaul_rectange)
        }

        override fun createView(context: Context?): View {
            // Inflating with a null parent means the root's XML layout attributes are not applied
            // as layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
            img = view.findViewById(R.id.iv_banner)
            return view
        }
    }

    /**
     * 预售专区图片
     * */
    class ZoneImageLoader(var support: Support) : BannerViewHolder<ZoneEntity> {

        lateinit var img: ImageView

        override fun onBind(context: Context?, position: Int, data: ZoneEntity) {
            // Uses the zone's ico field, passes 12 as the corner value and passes the same default
            // drawable twice.
            support.imageLoad.loadRoundedCorners(img, data.ico, 12, R.drawable.ic_default_aurora, R.drawable.ic_default_aurora)
        }

        override fun createView(context: Context?): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
            img = view.findViewById(R.id.iv_banner)
            return view
        }
    }

    /**
     * One recommended product in the vertical goods list.
     */
    class RecommendViewHolder : BaseViewHolder {
        override fun bind(data: Visitable) {
            (data as RecommendVisitable).product.run {
                salePrice
                costPrice
                itemView.findViewById<UpRoundImageView>(R.id.aiv_goods_picture).loadImage(thumbnailApp)
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_name).showText(productName)
                // The points line is shown only when handleType is 2 and integral is above 0; a
                // null integral counts as 0. For example, handleType 2 with integral 0.0 is
                // hidden, and with 5.0 it is shown.
                if (handleType != null && handleType == 2 && (integral ?: 0.0) > 0)
                    itemView.findViewById<AppCompatTextView>(R.id.atv_rights_certificate_integral).visibility = View.VISIBLE
                else
                    itemView.findViewById<AppCompatTextView>(R.id.atv_rights_certificate_integral).visibility = View.GONE
                // The text is set even when the line is hidden, so it is correct as soon as the
                // line becomes visible.
                itemView.findViewById<AppCompatTextView>(R.id.atv_rights_certificate_integral).setFormattedText("可获得权益凭证积分：%s 个", formatPrice(integral))
                // Both prices are turned into text with toString and placed after the ￥ sign.
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_sale_price).setFormattedText("￥%s ", salePrice.toString())
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_market_price).setFormattedText("￥%s ", marketPrice.toString())
                // Strike-through is added to the flags already on this paint, keeping the others.
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_market_price).paint.run { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }  //对TextView设置中间横线
                // Only a stock of exactly 0.0 shows the state label; any other value hides it.
                // Both branches set visibility, so a recycled row never keeps the previous
                // product's state.
                if (productStock == 0.0)
                    itemView.findViewById<AppCompatTextView>(R.id.atv_goods_state).visibility = View.VISIBLE
                else
                    itemView.findViewById<AppCompatTextView>(R.id.atv_goods_state).visibility = View.GONE
            }
        }

        constructor(itemView: View, support: Support) : super(itemView, support) {
            // The whole row is clickable and sends its current adapterPosition.
            itemView.setOnClickListener {
                support.callBack.itemClick(it, adapterPosition)
            }
        }
    }

    /**
     * 进入加载
     * */
    class AdvanceViewHolder : BaseViewHolder {
        override fun bind(data: Visitable) {
            // The root is resized on every bind, replacing its XML size. Height is the DisplayUtils.getScreenHeight result
            // minus the DisplayUtils.dp2px result for 80F, all taken from the application context.
            itemView.findViewById<LinearLayout>(R.id.ll_root).layoutParams.run {
                width = DisplayUtils.getScreenWidth(itemView.context.applicationContext)
                height = DisplayUtils.getScreenHeight(itemView.context.applicationContext) - DisplayUtils.dp2px(itemView.context.applicationContext, 80F)
                // Assigning the params back is what makes the view lay itself out again. Changing
                // width and height on the existing object alone does not request a new layout.
                itemView.findViewById<LinearLayout>(R.id.ll_root).layoutParams = this
            }
        }

        /**
         * Nothing is wired here; the loading row has no clicks.
         */
        constructor(itemView: View, support: Support) : super(itemView, support)
    }

    /**
     * 首页没有数据
     * */
    class HomeEmptyViewHolder : BaseViewHolder {
        override fun bind(data: Visitable) {
            // The width is the full screen width. The height is the screen height minus the dp2px
            // result for 80F. Both are recomputed on every bind and replace the sizes from the
            // XML.
            itemView.findViewById<ConstraintLayout>(R.id.cl_empty).layoutParams.run {
                width = DisplayUtils.getScreenWidth(itemView.context.applicationContext)
                height = DisplayUtils.getScreenHeight(itemView.context.applicationContext) - DisplayUtils.dp2px(itemView.context.applicationContext, 80F)
                // Setting layoutParams again triggers the new layout, as in AdvanceViewHolder.
                itemView.findViewById<ConstraintLayout>(R.id.cl_empty).layoutParams = this
            }
        }

        constructor(itemView: View, support: Support) : super(itemView, support)
    }
}
