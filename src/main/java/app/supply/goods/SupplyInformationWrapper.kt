/*
 * Shows a shop's detail page as a recycler list with three content row kinds (header, score and
 * basis) plus loading, error and empty state rows. Each visitable wraps a ShopEntity and reports a
 * layout resource id as its view type. Factory turns that id back into the matching view holder
 * and hands every other id to the base factory. Holders read only from the visitable passed to
 * bind, and they send clicks through support.callBack.itemClick with the clicked view and a
 * position. The companion's layout ids are shared by the visitables and Factory, so the two must
 * stay in step.
 */
package app.supply.goods

import android.graphics.BitmapFactory
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.home.ShopEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.common.widget.view.GridItemDecoration
import com.quatetix.system.R
import com.quatetix.system.ui.centre.audit.detail.SupplyPictureAdapter
import app.supply.goods.SupplyInformationWrapper.SupplyInformationVisitable
import com.moos.library.HorizontalProgressView

@Suppress("JoinDeclarationAndAssignment", "PrivatePropertyName")
class SupplyInformationWrapper : AbsWrapper<SupplyInformationVisitable>() {
    /**
     * Layout ids double as view types: getViewType returns them and Factory matches on them, so
     * each must differ from the others and from the ViewType state constants.
     */
    companion object {
        @JvmField
        @LayoutRes
        public val supplyHeaderLayout = R.layout.supply_shop_header

        @JvmField
        @LayoutRes
        val supplyScoreLayout = R.layout.supply_shop_score


        @JvmField
        @LayoutRes
        val supplyBasisLayout = R.layout.supply_shop_basis

    }

    /**
     * Row contract for this list: entity gives the shop to bind, or null for state rows, and
     * position is a fixed rank, 1 to 3 for content rows and 0 for Loading, Error and Empty.
     */
    interface SupplyInformationVisitable : Visitable {
        fun entity(): ShopEntity?
        fun position(): Int
    }

    /**
     * Top row; it holds a non-null shop, so its holder binds without null checks.
     */
    class SupplyHeaderVisitable(var entity: ShopEntity) : SupplyInformationVisitable {

        override fun getName2(): String {
            return "header"
        }

        override fun getMessage(): Nothing? {
            return null
        }

        public override fun getViewType(): Int {
            return supplyHeaderLayout
        }

        override fun entity(): ShopEntity {
            return entity
        }

        override fun position(): Int {
            return 1
        }
    }

    /**
     * Score row with rank 2, bound by SupplyScoreViewHolder through the supplyScoreLayout view
     * type.
     */
    class SupplyScoreVisitable(var entity: ShopEntity) : SupplyInformationVisitable {

        override fun getName2(): String {
            return "score"
        }

        override fun getMessage(): Nothing? {
            return null
        }

        public override fun getViewType(): Int {
            return supplyScoreLayout
        }

        override fun entity(): ShopEntity {
            return entity
        }

        override fun position(): Int {
            return 2
        }
    }

    /**
     * Basis row; unlike header and score, its shop may be null, and the holder then leaves the
     * row's views as they were.
     */
    class SupplyBasisVisitable(var entity: ShopEntity?) : SupplyInformationVisitable {

        override fun getName2(): String {
            return "basis"
        }

        override fun getMessage(): Nothing? {
            return null
        }

        public override fun getViewType(): Int {
            return supplyBasisLayout
        }

        override fun entity(): ShopEntity? {
            return entity
        }

        override fun position(): Int {
            return 3
        }
    }

    /**
     * State row shown while data loads; it is open so callers can subclass it.
     */
    open class Loading : SupplyInformationVisitable {

        public override fun getViewType(): Int {
            return ViewType.loadingType
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): ShopEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * State row that carries the message returned by getMessage, which may be null.
     */
    open class Error(private var errorMessage: String?) : SupplyInformationVisitable {
        public override fun getMessage(): String? {
            return errorMessage
        }

        public override fun getViewType(): Int {
            return ViewType.errorType
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun entity(): ShopEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * State row for no data; like Loading, it has no shop and rank 0.
     */
    open class Empty : SupplyInformationVisitable {

        public override fun getViewType(): Int {
            return ViewType.emptyType
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): ShopEntity? {
            return null
        }

        override fun position(): Int {
            return 0
        }
    }

    /**
     * Maps a view type back to its holder; any id other than the three layouts, such as the state
     * types, goes to the base factory.
     */
    class Factory : AbsFactory() {
        public override fun createViewHolder(
            @LayoutRes viewType: Int, itemView: View, support: Support
        ): BaseViewHolder {
            return when (viewType) {
                supplyHeaderLayout -> SupplyHeaderViewHolder(itemView, support)
                supplyScoreLayout -> SupplyScoreViewHolder(itemView, support)
                supplyBasisLayout -> SupplyBasisViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }


    class SupplyHeaderViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        public override fun bind(data: Visitable) {
            // The cast holds because Factory gives this holder only the header layout type.
            val header = data as SupplyHeaderVisitable
            val shop = header.entity
            //logo
            val pictureView: AppCompatImageView = itemView.findViewById(R.id.aiv_supply_picture)
            loadCircleImage(pictureView, shop.logo)
            //店名
            val itemTitle: AppCompatTextView = itemView.findViewById(R.id.atv_shop_name)
            itemTitle.showText(shop.name)
            //收藏
            val shopCollection: AppCompatCheckBox = itemView.findViewById(R.id.acb_supply_collect)
            // The flags are ints, and any non-zero value counts as set, so 2 shows checked just
            // like 1.
            shopCollection.isChecked = shop.isCollection != 0
            //关注
            val shopFocus: AppCompatCheckBox = itemView.findViewById(R.id.acb_supply_follow)
            shopFocus.isChecked = shop.isNotice != 0
            //收藏文字
            if (shop.isCollection != 0) {
                shopCollection.text = "已收藏"
            } else {
                shopCollection.text = "收藏"
            }
            //关注文字
            if (shop.isNotice != 0) {
                shopFocus.text = "已关注"
            } else {
                shopFocus.text = "关注"
            }
            //商家商品数量
            val shopGoodsNumber: AppCompatTextView = itemView.findViewById(R.id.atv_goods_number)
            // The count is turned into a string and placed in the %s slot, so 12 shows as 商品数：12.
            shopGoodsNumber.setFormattedText(
                "商品数：%s", shop.productCount.toString()
            )
            //粉丝数量
            val goodsFans: AppCompatTextView = itemView.findViewById(R.id.atv_fans_number)
            goodsFans.setFormattedText(
                "粉丝：%s", shop.noticeCount.toString()
            )
            //商品数量
            val goodsNumber: AppCompatTextView = itemView.findViewById(R.id.atv_goods_number)
            goodsNumber.setFormattedText(
                "商品数：%s", shop.productCount.toString()
            )

        }


        /**
         * Listeners are set once per holder, not on each bind. Both report position 1 with the
         * clicked checkbox, so the callback tells them apart by the view. The checked state
         * toggled by a click stays until the next bind resets it from the shop.
         */
        init {
            //收藏
            val shopCollection: AppCompatCheckBox = itemView.findViewById(R.id.acb_supply_collect)
            shopCollection.setOnClickListener { view ->
                support.callBack.itemClick(view, 1)
            }
            //关注
            val shopFocus: AppCompatCheckBox = itemView.findViewById(R.id.acb_supply_follow)
            shopFocus.setOnClickListener { view ->
                support.callBack.itemClick(view, 1)
            }
        }
    }

    /**
     * 商店评分
     */
    class SupplyScoreViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        public override fun bind(data: Visitable) {
            val score = data as SupplyScoreVisitable
            val shop = score.entity
            //星标图片高度
            val bitmap = BitmapFactory.decodeResource(itemView.resources, R.drawable.ic_start_red)
            val height = bitmap.height
            //星评
            val supplyScore: AppCompatTextView = itemView.findViewById(R.id.atv_supply_score)
            supplyScore.showText(shop.comprehensive)

            val shopAppraise: AppCompatRatingBar = itemView.findViewById(R.id.arb_supply_score)
            // A null score gives zero stars.
            shopAppraise.rating = shop.comprehensive?.toFloat() ?: 0f
            //商品描述
            val goodsDescriptionProgress: AppCompatTextView =
                itemView.findViewById(R.id.atv_goods_description_progress)
            goodsDescriptionProgress.showText(shop.describe)

            val goodsDescription: HorizontalProgressView =
                itemView.findViewById(R.id.pb_goods_description)

            // Progress is the score times 10, so a description score of 4.5 fills 45, and null
            // gives 0.
            goodsDescription.progress = (shop.describe?.toFloat() ?: 0f) * 10
            //卖家服务
            val sellerService: HorizontalProgressView =
                itemView.findViewById(R.id.pb_seller_service)
            // Uses the same scale as the description bar: 3.8 service gives 38.
            sellerService.progress = (shop.service?.toFloat() ?: 0f) * 10

            val sellerServiceProgress: AppCompatTextView =
                itemView.findViewById(R.id.atv_seller_service_progress)
            sellerServiceProgress.showText(shop.service)

            //物流信息
            val logisticsInformation: HorizontalProgressView =
                itemView.findViewById(R.id.pb_logistics_information)
            // Uses the same scale again: 5 for logistics fills 50.
            logisticsInformation.progress = (shop.logistics?.toFloat() ?: 0f) * 10

            val logisticsInformationProgress: AppCompatTextView =
                itemView.findViewById(R.id.atv_logistics_information_progress)
            logisticsInformationProgress.showText(shop.logistics)

            // A zero height keeps the rating bar height from the layout. The cast requires the
            // bar's parent to be a ConstraintLayout.
            if (height != 0) {
                //评分条高度设为星标图片高度
                val ratingBar: AppCompatRatingBar = itemView.findViewById(R.id.arb_supply_score)
                val params = ratingBar.layoutParams as ConstraintLayout.LayoutParams
                params.height = height
                ratingBar.layoutParams = params
            }
        }

    }


    /**
     * 商家资料
     */
    class SupplyBasisViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        /**
         * Assigned in init, which runs after mAdapter's initializer because property initializers
         * and init blocks run in declaration order.
         */
        val gridItemDecoration: GridItemDecoration
        /**
         * One adapter per holder; bind only replaces its data, so a recycled holder keeps using
         * the same adapter.
         */
        var mAdapter: SupplyPictureAdapter = SupplyPictureAdapter(support)
        public override fun bind(data: Visitable) {
            val basis = data as SupplyBasisVisitable
            val shop = basis.entity
            // A null shop skips all binding, leaving whatever a previous bind showed.
            if (shop != null) {
                //商户名称
                val supplyName: AppCompatTextView = itemView.findViewById(R.id.atv_supply_name)
                supplyName.showText(shop.name)
                //服务电话
                val name: AppCompatTextView = itemView.findViewById(R.id.atv_service_telephone)
                name.showText(shop.phone)
                //地区
                val region: AppCompatTextView = itemView.findViewById(R.id.atv_region)
                region.showText(shop.address)
                //开港时间
                val portOpeningTime: AppCompatTextView =
                    itemView.findViewById(R.id.atv_port_opening_time)
                portOpeningTime.showText(shop.openTime)
                //营业执照
                val license = shop.license
                // Comma-separated list: a.jpg,b.jpg gives two grid items. A null or empty license
                // leaves the adapter's current data in place.
                if (license != null && license.isNotEmpty()) {
                    val split =
                        license.split(",")
                    mAdapter.setData(ArrayList(split))
                }

            }
        }

        init {
            gridItemDecoration = GridItemDecoration.Builder(
                itemView.context
            ).setHorizontalSpacing(R.dimen.spacing_12).setVerticalSpacing(R.dimen.spacing_8)
                .setColorResource(R.color.transparent).build()
            val imagesView: RecyclerView = itemView.findViewById(R.id.rv_commercial_license)
            // Three columns, so a fourth license image starts a second row.
            imagesView.layoutManager = GridLayoutManager(imagesView.context, 3)
            imagesView.adapter = mAdapter
            // The check keeps decorations from stacking if one was already added to this
            // RecyclerView.
            if (imagesView.itemDecorationCount == 0) {
                imagesView.addItemDecoration(gridItemDecoration)
            }
            // Image clicks report the row's itemView with the image's index in the grid, not the
            // row's position in the outer list.
            mAdapter.setOnItemClickListener { position, _ ->
                support.callBack.itemClick(itemView, position)
            }
        }
    }


}
