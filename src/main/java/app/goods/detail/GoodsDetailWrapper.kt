/*
 * Builds the rows of a product detail list: each Visitable class holds the data for one section
 * and reports a layout resource id as its view type, and Factory maps that id to the ViewHolder
 * whose bind() casts the Visitable back and fills its layout. position() gives each row a fixed
 * rank from 0 to 5, and image rows get 6 plus their index. The header variants format prices with
 * DecimalFormat and SpannedText. SelectViewHolder reads and writes a shared ProductDetailState,
 * and the two detail holders move one BridgeWebView into their own FrameLayout and load an HTML
 * page of image tags into it. Clicks go out through the Support callback as itemClick(view,
 * position), and picture taps go through the PictureSupport callback, so the detail and image
 * holders need a Support that is a PictureSupport.
 */
package app.goods.detail

import app.goods.detail.CommentAdapter as EvaluateAdapter
import app.goods.detail.PictureSupport as GoodSupport
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.base.util.onLockedClick
import app.util.DensityUtils
import app.util.SpannedText
import com.quatetix.common.entity.home.BusinessProductEntity
import com.quatetix.common.entity.home.ProductDetailBusinessInfoEntity
import com.quatetix.common.entity.home.ProductDetailCommentEntity
import com.quatetix.common.entity.home.ProductDetailCountEntity
import com.quatetix.common.entity.home.ProductDetailEntity
import com.quatetix.common.entity.home.RelatedRecommendProductEntity
import com.quatetix.common.widget.view.BridgeWebView
import com.quatetix.common.widget.view.GridItemDecoration
import com.quatetix.system.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * Wrapper whose rows are all GoodsDetailVisitable. A row's view type is a layout id from the
 * companion object, so a row's layout and its holder are chosen by the same number.
 */
class GoodsDetailWrapper : AbsWrapper<GoodsDetailWrapper.GoodsDetailVisitable>() {

    /**
     * Visitable for this screen, with a fixed rank per section added. Every implementation below
     * returns a layout id or a ViewType id from viewType(), and a short name string from name().
     */
    interface GoodsDetailVisitable : Visitable {

        /**
         * Fixed rank of the row: 0 for the loading, error and empty states, 1 for every header
         * variant, 2 for select, 3 for comments, 4 for supplier, 5 for either detail form, and 6 +
         * index for image rows.
         */
        fun position(): Int
    }

    /**
     * 商品 简述
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class IntroductionVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        /**
         * Rank 1 is shared by the introduction, discount, subsidy, discount subsidy, discount
         * subsidy four and certificate rows, which all carry the same ProductDetailEntity.
         */
        override fun position(): Int {
            return 1
        }

        /**
         * The view type is the layout resource id itself, and Factory matches on that same
         * constant to pick IntroductionViewHolder.
         */
        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_INTRODUCTION

        override fun name() = nameOf; private val nameOf: String
            get() = "introduction"

        /**
         * Content rows carry no message, and only Error returns a value from getMessage().
         */
        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 优惠
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class DiscountVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        override fun position(): Int {
            return 1
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_DISCOUNTS

        override fun name() = nameOf; private val nameOf: String
            get() = "discount"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 优惠补贴
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class DiscountSubsidyVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        override fun position(): Int {
            return 1
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_DISCOUNTS_SUBSIDY

        override fun name() = nameOf; private val nameOf: String
            get() = "subsidy"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 补贴
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class SubsidyVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        override fun position(): Int {
            return 1
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SUBSIDY

        override fun name() = nameOf; private val nameOf: String
            get() = "subsidy_one"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 优惠补贴
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class DiscountSubsidyFourVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        override fun position(): Int {
            return 1
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_DISCOUNTS_SUBSIDY_FOUR

        override fun name() = nameOf; private val nameOf: String
            get() = "subsidy_four"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 商品 权益
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class CertificateVisitable(var entity: ProductDetailEntity) : GoodsDetailVisitable {

        override fun position(): Int {
            return 1
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_CERTIFICATE

        override fun name() = nameOf; private val nameOf: String
            get() = "certificate"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 选择
     *
     * @property entity ProductDetailEntity 商品详情
     */
    class SelectVisitable(var helpParamsHelper: ProductDetailState, var entity: ProductDetailEntity) : GoodsDetailVisitable {

        /**
         * Rank 2. This row also holds the ProductDetailState that SelectViewHolder reads and may
         * write back into, so the state outlives a single bind.
         */
        override fun position(): Int {
            return 2
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SELECT

        override fun name() = nameOf; private val nameOf: String
            get() = "select"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 评价内容
     *
     * @property countEntity ProductDetailCountEntity?
     * @property comments List<ProductDetailCommentEntity>?
     */
    class EvaluationVisitable(var countEntity: ProductDetailCountEntity?, var comments: List<ProductDetailCommentEntity>?) : GoodsDetailVisitable {

        /**
         * Rank 3. Both fields may be null: the holder then skips the counts or leaves the comment
         * list it already shows.
         */
        override fun position(): Int {
            return 3
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_EVALUATION

        override fun name() = nameOf; private val nameOf: String
            get() = "comment"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 供应商
     *
     * @property businessInfo ProductDetailBusinessInfoEntity? 供求商家信息
     */
    class SupplyVisitable(var businessInfo: ProductDetailBusinessInfoEntity?) : GoodsDetailVisitable {

        /**
         * Rank 4. A null businessInfo makes the holder leave every supplier view as it was.
         */
        override fun position(): Int {
            return 4
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_SUPPLY

        override fun name() = nameOf; private val nameOf: String
            get() = "supply"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 商品详情
     */
    class DetailVisitable(var helpParamsHelper: ProductDetailState, var businessList: List<BusinessProductEntity>?,
                          var relatedList: List<RelatedRecommendProductEntity>?,
                          var webView: BridgeWebView?) : GoodsDetailVisitable {

        /**
         * Rank 5, which it shares with DetailWebVisitable. This form also carries the shop and
         * related product lists. The same BridgeWebView instance is passed in here and reparented
         * by the holder on every bind.
         */
        override fun position(): Int {
            return 5
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_DETAIL

        override fun name() = nameOf; private val nameOf: String
            get() = "detail"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * 商品详情
     */
    class DetailWebVisitable(var helpParamsHelper: ProductDetailState, var relatedList: List<RelatedRecommendProductEntity>?, var webView: BridgeWebView?) : GoodsDetailVisitable {

        /**
         * Rank 5 as well. This form has no shop list, and its holder uses only the WebView and the
         * image tags.
         */
        override fun position(): Int {
            return 5
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_WEB

        override fun name() = nameOf; private val nameOf: String
            get() = "web"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * One detail picture shown as a plain image row. Its name is "web", the same as
     * DetailWebVisitable.
     */
    class DetailWebPicVisitable(var index: Int, var pic: String) : GoodsDetailVisitable {

        /**
         * Ranks grow with the picture index after the fixed sections. For example, index 0 gives 6
         * and index 2 gives 8.
         */
        override fun position(): Int {
            return 6 + index
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = LAYOUT_IMAGE

        override fun name() = nameOf; private val nameOf: String
            get() = "web"

        override fun getMessage(): Nothing? {
            return null
        }
    }

    /**
     * Loading state row. Its view type comes from the shared ViewType registry, not from a layout
     * id, so Factory hands it to the base factory.
     */
    open class Loading : GoodsDetailVisitable {

        override fun position(): Int {
            return 0
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = ViewType.instance.loadingType

        override fun name() = nameOf; private val nameOf: String
            get() = "Loading"

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * Error state row. It is the only row here whose getMessage() returns the stored text, which
     * may be null.
     */
    open class Error(private var errorMessage: String?) : GoodsDetailVisitable {

        override fun position(): Int {
            return 0
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = ViewType.instance.errorType

        override fun name() = nameOf; private val nameOf: String
            get() = "Error"

        override fun getMessage(): String? {
            return errorMessage
        }
    }

    /**
     * Empty state row, with rank 0 and an empty message like Loading.
     */
    open class Empty : GoodsDetailVisitable {

        override fun position(): Int {
            return 0
        }

        override fun viewType() = viewTypeOf; private val viewTypeOf: Int
            get() = ViewType.instance.emptyType

        override fun name() = nameOf; private val nameOf: String
            get() = "Empty"

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * Discount header. It shows the sale price with an enlarged integer part, the product name,
     * and the sold and stock counts.
     */
    class DiscountViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        /**
         * The data must be a DiscountVisitable, or the cast throws ClassCastException.
         */
        override fun bind(data: Visitable) {
            val visitable = data as DiscountVisitable

            val introductionEntity = visitable.entity

            // With "0.00" there is no grouping and always two decimals. For example, 1234.5
            // becomes "1234.50".
            val decimalFormat = DecimalFormat("0.00")

            // US symbols force "." as the decimal separator, which the indexOf(".") split below
            // depends on.
            decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
            val salePrice  = decimalFormat.format(introductionEntity.salePrice)

            // The price is split at the dot. For "12.50" this gives "￥", then "12" with
            // setRelativeSize(2.4f), then ".50".
            SpannedText.create(itemView.context, "￥")
                    .append(salePrice.substring(0, salePrice.indexOf(".")))
                    .setRelativeSize(2.4f)
                    .append(salePrice.substring(salePrice.indexOf("."), salePrice.length)).into(itemView.findViewById(R.id.atv_discount_money))

            itemView.findViewById<AppCompatTextView>(R.id.atv_discount_title).let {
                it.bindText(introductionEntity.productName)
            }

            // The string resource is followed by saleAmount and unit. unit must be non-null here
            // because of the !! operator.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.already_sold))
                    .append(introductionEntity.saleAmount.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_sale))
            // Same pattern for stock: the inventory resource, then productStock, then the non-null
            // unit.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.inventory))
                    .append(introductionEntity.productStock.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_repertory))
        }

    }

    /**
     * Header for the certificate variant. It shows the struck-through market price, the deduction
     * amount and the sale price, plus the name and counts.
     */
    class CertificateViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        override fun bind(data: Visitable) {
            val visitable = data as CertificateVisitable

            // The share click listener is set on every bind and goes through onLockedClick. It
            // reports the share view with position -1 through the Support bound at bind time.
            itemView.findViewById<AppCompatTextView>(R.id.atv_certificate_share).onLockedClick() {
                boundSupport.getCallBack().itemClick(itemView.findViewById<AppCompatTextView>(R.id.atv_certificate_share), -1)
            }

            val introductionEntity = visitable.entity

            // Built without explicit symbols, so the separator follows the default locale. This
            // text is not split at the dot.
            val decimalFormat = DecimalFormat("0.00")

            val salePrice = decimalFormat.format(introductionEntity.salePrice)

            val marketPrice = decimalFormat.format(introductionEntity.marketPrice)

            val deductionAmount = decimalFormat.format(introductionEntity.deductionAmount)

            // Builds one text in order: "￥" plus marketPrice in elegant_gray with strikethrough,
            // then deductionAmount at 1.2x, then the fixed label and a newline, then salePrice at
            // 1.2x. For example, 99 becomes "￥99.00" for the first part.
            SpannedText.create(itemView.context, "￥$marketPrice")
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.elegant_gray))
                    .setStrikethrough()
                    .append(deductionAmount)
                    .setRelativeSize(1.2f)
                    .append("待激活权益凭证积分\n运营服务费￥").append(salePrice)
                    .setRelativeSize(1.2f)
                    .into(itemView.findViewById(R.id.atv_certificate_money))

            itemView.findViewById<AppCompatTextView>(R.id.atv_certificate_title).let {
                it.bindText(introductionEntity.productName)
            }

            // Sold and stock lines use the same resource-plus-unit pattern as the other headers,
            // and unit must not be null.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.already_sold))
                    .append(introductionEntity.saleAmount.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_certificate_sale))

            SpannedText.create(itemView.context, itemView.context.getString(R.string.inventory))
                    .append(introductionEntity.productStock.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_certificate_repertory))
        }

    }

    /**
     * Main introduction header. It also controls the voucher score line, the online label and the
     * price type tag.
     */
    class IntroductionViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        /**
         * Listeners are set once per holder. The share text and the online label both report the
         * clicked view itself, with position -1.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.atv_share).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatImageView>(R.id.aiv_online_label).setOnClickListener { support.getCallBack().itemClick(it, -1) }
        }

        override fun bind(data: Visitable) {
            val visitable = data as IntroductionVisitable

            val introductionEntity = visitable.entity

            // US symbols keep "." as the separator for the dot split of salePrice below.
            val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

            val salePrice = decimalFormat.format(introductionEntity.salePrice)

            val marketPrice = decimalFormat.format(introductionEntity.marketPrice)

            // "￥" is followed by the integer part at 2.4x and then the dot and decimals. For
            // example, "8.00" gives "￥", "8", ".00".
            SpannedText.create(itemView.context, "￥")
                    .append(salePrice.substring(0, salePrice.indexOf(".")))
                    .setRelativeSize(2.4f)
                    .append(salePrice.substring(salePrice.indexOf("."), salePrice.length)).into(itemView.findViewById(R.id.atv_goods_sale_price))


            // Market price as "￥" plus the full formatted value, struck through.
            SpannedText.create(itemView.context, "￥")
                    .append(marketPrice)
                    .setStrikethrough().into(itemView.findViewById(R.id.atv_goods_price_gray))

            itemView.findViewById<AppCompatTextView>(R.id.atv_goods_name).let {
                it.bindText(introductionEntity.productName)
            }

            // Both the score line and the online label are hidden first, so a recycled holder does
            // not keep the visibility of an earlier row.
            val voucherScore = itemView.findViewById<TextView>(R.id.atv_voucher_score)
            voucherScore.visibility = View.GONE
            val onlineLabel = itemView.findViewById<ImageView>(R.id.aiv_online_label)
            onlineLabel.visibility = View.GONE
            // Nothing further is shown when integral is null. The online label is checked only
            // inside this branch, so it appears only when integral is present and handleType is 2.
            introductionEntity.integral?.let {
                val score = it.toDouble()
                introductionEntity.handleType?.let { type ->
                    if (type == 2)
                        onlineLabel.visibility = View.VISIBLE
                }
                // The score line appears only for a positive value. For example, integral 3
                // becomes "此消费行为可获得3.00个权益凭证积分" via %.2f.
                if (score > 0) {
                    voucherScore.visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.atv_voucher_score).let { scoreView ->
                        scoreView.text = String.format("此消费行为可获得%.2f个权益凭证积分", score)
                    }
                }
            }

            // The sold and stock lines need a non-null unit because of the !! operator.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.already_sold))
                    .append(introductionEntity.saleAmount.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_already_sold))

            SpannedText.create(itemView.context, itemView.context.getString(R.string.inventory))
                    .append(introductionEntity.productStock.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_inventory))

            // A null or empty tag hides the price type view. Otherwise the tag text is bound and
            // the view is shown again, which also resets a recycled hidden view.
            val typeText = introductionEntity.tag
            if (typeText.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.atv_goods_price_type).visibility = View.GONE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_price_type).let {
                    it.bindText(typeText)
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Subsidy header. It shows only the split sale price and the product name.
     */
    class SubsidyViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        override fun bind(data: Visitable) {
            val visitable = data as SubsidyVisitable

            val introductionEntity = visitable.entity

            // US symbols guarantee the "." that the substring split relies on.
            val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

            val salePrice = decimalFormat.format(introductionEntity.salePrice)

            // Same split as the other headers: the integer part at 2.4x, then the dot and two
            // decimals.
            SpannedText.create(itemView.context, "￥")
                    .append(salePrice.substring(0, salePrice.indexOf(".")))
                    .setRelativeSize(2.4f)
                    .append(salePrice.substring(salePrice.indexOf("."), salePrice.length)).into(itemView.findViewById(R.id.atv_subsidy_money))

            itemView.findViewById<AppCompatTextView>(R.id.atv_subsidy_title).let {
                it.bindText(introductionEntity.productName)
            }
        }

    }

    /**
     * Discount subsidy header. It is like the discount header, with the rule title added.
     */
    class DiscountSubsidyViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        override fun bind(data: Visitable) {
            val visitable = data as DiscountSubsidyVisitable

            val introductionEntity = visitable.entity

            // US symbols guarantee the "." used by indexOf below.
            val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

            val salePrice = decimalFormat.format(introductionEntity.salePrice)

            // For "0.99" the pieces are "￥", "0" enlarged, ".99".
            SpannedText.create(itemView.context, "￥")
                    .append(salePrice.substring(0, salePrice.indexOf(".")))
                    .setRelativeSize(2.4f)
                    .append(salePrice.substring(salePrice.indexOf("."), salePrice.length)).into(itemView.findViewById(R.id.atv_discount_subsidy_money))

            itemView.findViewById<AppCompatTextView>(R.id.atv_discount_subsidy_title).let {
                it.bindText(introductionEntity.productName)
            }

            // The rule title is bound only when activityRuleDTO is present. When it is null,
            // atv_discount_subsidy keeps whatever text it had.
            introductionEntity.activityRuleDTO?.let { rule ->
                itemView.findViewById<AppCompatTextView>(R.id.atv_discount_subsidy).let {
                    it.bindText(rule.title)
                }
            }

            // Sold and stock lines need a non-null unit, as in the other headers.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.already_sold))
                    .append(introductionEntity.saleAmount.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_subsidy_sale))
            SpannedText.create(itemView.context, itemView.context.getString(R.string.inventory))
                    .append(introductionEntity.productStock.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_subsidy_repertory))
        }

    }

    /**
     * Fourth header variant. It matches DiscountSubsidyViewHolder but writes into the four
     * layout's ids and puts the rule title in atv_subsidy.
     */
    class DiscountSubsidyFourViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        override fun bind(data: Visitable) {
            val visitable = data as DiscountSubsidyFourVisitable

            val introductionEntity = visitable.entity

            val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))

            val salePrice = decimalFormat.format(introductionEntity.salePrice)

            SpannedText.create(itemView.context, "￥")
                    .append(salePrice.substring(0, salePrice.indexOf(".")))
                    .setRelativeSize(2.4f)
                    .append(salePrice.substring(salePrice.indexOf("."), salePrice.length)).into(itemView.findViewById(R.id.atv_discount_subsidy_four_money))

            itemView.findViewById<AppCompatTextView>(R.id.atv_discount_subsidy_four_title).let {
                it.bindText(introductionEntity.productName)
            }

            // The title is skipped when activityRuleDTO is null, and the view then keeps its
            // previous text.
            introductionEntity.activityRuleDTO?.let { rule ->
                itemView.findViewById<AppCompatTextView>(R.id.atv_subsidy).let {
                    it.bindText(rule.title)
                }
            }

            SpannedText.create(itemView.context, itemView.context.getString(R.string.already_sold))
                    .append(introductionEntity.saleAmount.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_subsidy_four_sale))
            SpannedText.create(itemView.context, itemView.context.getString(R.string.inventory))
                    .append(introductionEntity.productStock.toString())
                    .append(introductionEntity.unit!!)
                    .into(itemView.findViewById(R.id.atv_discount_subsidy_four_repertory))
        }

    }

    /**
     * Selection row for specification, region and postage. It reads the shared ProductDetailState
     * and may write its score.
     */
    class SelectViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        init {
            // The service and specification views report position -1. The region view reports
            // adapterPosition, read when the click happens, so it reflects the row's current
            // place.
            itemView.findViewById<AppCompatTextView>(R.id.atv_service_select).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_specification_select).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_region_select).setOnClickListener { support.getCallBack().itemClick(it, adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val visitable = data as SelectVisitable

            val selectEntity = visitable.entity
            // Postage is first written from freight. It is overwritten below whenever the state's
            // score is non-null.
            itemView.findViewById<AppCompatTextView>(R.id.atv_postage_select).let {
                it.setFormattedText("￥%s", selectEntity.freight.toString())
            }

            // vKey collects every property name followed by "/". For example, names 颜色 and 尺码 give
            // "颜色/尺码/".
            var vKey = ""
            val propertyList = selectEntity.productSkuPropertyList
            // Only the first property feeds the summary. For example, 3 values of 颜色 give
            // "共3种颜色分类可选".
            if (!propertyList.isNullOrEmpty()) {
                val property = propertyList?.get(0)
                itemView.findViewById<AppCompatTextView>(R.id.atv_property).let {
                    val valueSize = property?.productSkuPropertyValueDTOList?.size
                    val text = StringBuilder().append("共").append(valueSize).append("种").append(property?.name
                            ?: "").append("分类可选").toString()
                    it.bindText(text)
                }
                propertyList?.forEach { fField ->
                    vKey = vKey + fField.name + "/"
                }
            }

            // vValue is taken from shareUrl and decides which specification text is shown.
            val helpParams = visitable.helpParamsHelper
            val vValue = helpParams.shareUrl

            val spec = itemView.findViewById<AppCompatTextView>(R.id.atv_specification_select)
            // With no shareUrl, the prompt lists the collected names without the trailing slash,
            // as in "选择颜色/尺码". It is skipped when vKey is empty. A non-empty shareUrl is shown as
            // the chosen specification instead.
            if (vValue.isNullOrEmpty()) {
                if (vKey.length > 1) {
                    spec.apply {
                        bindText("选择${vKey.substring(0, vKey.length - 1)}")
                    }
                }
            } else {
                spec.apply {
                    bindText("已选择商品规格 ：$vValue")
                }
            }

            itemView.findViewById<TextView>(R.id.atv_region_select).apply {
                text = helpParams.address
            }
            // A missing score is filled from the entity's freight. This writes into the shared
            // state, so later binds of this row see that value.
            if (helpParams.score == null) {
                helpParams.score = visitable.entity.freight
            }

            // The non-null score replaces the postage text set earlier. It is formatted with
            // "0.00", so 6 becomes "￥6.00".
            helpParams.score?.let {
                SpannedText.create(itemView.context, "￥")
                        .append(DecimalFormat("0.00").format(it))
                        .into(itemView.findViewById(R.id.atv_postage_select))
            }

            // A non-empty specification hides the divider, the region views and the postage views.
            // Nothing in this bind shows them again.
            val specification = helpParams.specification
            if (!specification.isNullOrEmpty()) {
                itemView.findViewById<View>(R.id.v_line).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.atv_region).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.atv_region_select).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.atv_postage).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.atv_postage_select).visibility = View.GONE
            }
        }

    }

    /**
     * Comment summary row. It shows the total and per-star counts and hands the comments to a
     * nested list.
     */
    class EvaluationViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        /**
         * One adapter per holder. Every bind with non-null comments replaces its data.
         */
        var mAdapter = EvaluateAdapter(support)

        /**
         * Each star filter and the look-at-all view report themselves with position -1. The nested
         * RecyclerView gets its layout manager and adapter once here.
         */
        init {
            itemView.findViewById<AppCompatTextView>(R.id.atv_look_at_all).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_five).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_four).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_three).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_two).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_one).setOnClickListener { support.getCallBack().itemClick(it, -1) }
            itemView.findViewById<RecyclerView>(R.id.rv_star_rating).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = mAdapter
            }
        }

        override fun bind(data: Visitable) {
            val countVisitable = data as EvaluationVisitable

            // Counts are written only when countEntity is present. A missing per-star count shows
            // as 0, for example "五星 (0)".
            countVisitable.countEntity?.let {
                // Produces "商品评价(" + commentCount + ")", for example "商品评价(12)".
                SpannedText.create(itemView.context, "商品评价(")
                        .append(it.commentCount.toString())
                        .append(")")
                        .into(itemView.findViewById(R.id.atv_goods_evaluation))

                itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_five).let { five ->
                    five.setFormattedText("五星 (%s)", (it.evaluate5 ?: 0).toString())
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_four).let { four ->
                    four.setFormattedText("四星 (%s)", (it.evaluate4 ?: 0).toString())
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_three).let { three ->
                    three.setFormattedText("三星 (%s)", (it.evaluate3 ?: 0).toString())
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_two).let { two ->
                    two.setFormattedText("二星 (%s)", (it.evaluate2 ?: 0).toString())
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_evaluation_one).let { one ->
                    one.setFormattedText("一星 (%s)", (it.evaluate1 ?: 0).toString())
                }
            }

            // The comments are copied into a new ArrayList before setData. A null list leaves the
            // adapter's current comments in place.
            countVisitable.comments?.let {
                val mutableList = ArrayList<ProductDetailCommentEntity>()
                mutableList.addAll(it)
                mAdapter.setData(mutableList)
            }

        }

    }

    /**
     * Supplier row. It shows logo, name, sale info and counts, and its whole card reports clicks
     * with position -1.
     */
    class SupplyViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        init {
            itemView.findViewById<ConstraintLayout>(R.id.cl_store).setOnClickListener { support.getCallBack().itemClick(it, -1) }
        }

        override fun bind(data: Visitable) {
            val visitable = data as SupplyVisitable

            val entity = visitable.businessInfo

            // All supplier views are left untouched when businessInfo is null.
            entity?.let {
                // isSelf == 1 shows tv_is_self and limits the name to the ll_name width minus
                // 48dp. Any other value hides it and allows the full width.
                if (it.isSelf != null && it.isSelf == 1) {
                    itemView.findViewById<TextView>(R.id.tv_is_self).let { view ->
                        view.visibility = View.VISIBLE
                    }
                    // Posted so the width is read after ll_name has been measured. Before layout,
                    // measuredWidth would be 0.
                    itemView.findViewById<LinearLayout>(R.id.ll_name).post {
                        itemView.findViewById<AppCompatTextView>(R.id.atv_supply_name).let { tv ->
                            tv.maxWidth = itemView.findViewById<LinearLayout>(R.id.ll_name).measuredWidth - DensityUtils.dpToPx(itemView.context, 48)
                        }
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tv_is_self).let { view ->
                        view.visibility = View.GONE
                    }
                    itemView.findViewById<LinearLayout>(R.id.ll_name).post {
                        itemView.findViewById<AppCompatTextView>(R.id.atv_supply_name).let { tv ->
                            tv.maxWidth = itemView.findViewById<LinearLayout>(R.id.ll_name).measuredWidth
                        }
                    }
                }

                // The logo goes through the base holder's circle image loader.
                itemView.findViewById<ImageView>(R.id.riv_supply_portrait).let { image ->
                    loadCircleImage(image, it.logo)
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_supply_name).let { name ->
                    name.bindText(it.name)
                }
                itemView.findViewById<AppCompatTextView>(R.id.atv_quota_pinkage).let { pinks ->
                    pinks.bindText(it.saleInfo)
                }

                // productCount and comprehensive are inserted with %s as they are. noticeCount is
                // turned into a string first.
                itemView.findViewById<AppCompatTextView>(R.id.atv_goods_number).let { number ->
                    number.setFormattedText("商品数：%s", it.productCount)
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_comprehensive_experience).let { experience ->
                    experience.setFormattedText("综合体验：%s", it.comprehensive)
                }

                itemView.findViewById<AppCompatTextView>(R.id.atv_fans_number).let { fans ->
                    fans.setFormattedText("粉丝：%s", it.noticeCount.toString())
                }
            }
        }

    }

    /**
     * Full detail row. It holds the WebView with the picture page and two three-column
     * recommendation grids.
     */
    class DetailViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        /**
         * One decoration instance is shared by both grids and adds 12dp spacing both ways in a
         * transparent color.
         */
        private val gridItemDecoration = GridItemDecoration.Builder(itemView.context)
            .setHorizontalSpan(R.dimen.spacing_12).setVerticalSpan(R.dimen.spacing_12).setColorResource(R.color.transparent).build()

        /**
         * Both grids use GoodsStoreRecommendAdapter, so related products are turned into
         * BusinessProductEntity in bind.
         */
        private var goodsRecommendAdapter = GoodsStoreRecommendAdapter(support)
        private var goodsStoreRecommendAdapter = GoodsStoreRecommendAdapter(support)

        /**
         * Each grid gets a three-column layout and its adapter. The itemDecorationCount check
         * keeps the shared decoration from being added twice.
         */
        init {
            itemView.findViewById<RecyclerView>(R.id.rv_atv_store_recommend).apply {
                layoutManager = GridLayoutManager(itemView.context, 3)
                adapter = goodsStoreRecommendAdapter
                if (itemDecorationCount == 0) addItemDecoration(gridItemDecoration)
            }.also {
                goodsStoreRecommendAdapter.setOnItemClickListener(StoreRecommendItemClickListener(support, itemView))
            }
            itemView.findViewById<RecyclerView>(R.id.rv_correlation_recommend).apply {
                layoutManager = GridLayoutManager(itemView.context, 3)
                adapter = goodsRecommendAdapter
                if (itemDecorationCount == 0) addItemDecoration(gridItemDecoration)
            }.also {
                goodsRecommendAdapter.setOnItemClickListener(CorrelationItemClickListener(support, itemView))
            }
            // The related grid reuses the store grid's view pool. This works because both grids
            // come from the same adapter class.
            itemView.findViewById<RecyclerView>(R.id.rv_correlation_recommend).setRecycledViewPool(itemView.findViewById<RecyclerView>(R.id.rv_atv_store_recommend).recycledViewPool)
        }

        /**
         * Holds the last generated page. It is set only when tags are present.
         */
        private lateinit var html: String

        override fun bind(data: Visitable) {
            // The WebView is detached from its current parent before being added below, because
            // Android refuses to add a view that already has a parent. This lets one WebView move
            // between rows.
            val introductionEntity = data as DetailVisitable

            (introductionEntity.webView?.parent as? ViewGroup)?.removeView(introductionEntity.webView)
            itemView.findViewById<FrameLayout>(R.id.wv_goods_detail).addView(introductionEntity.webView)
            // boundSupport must be a PictureSupport, or the cast throws ClassCastException. The
            // bridge handler is set again on every bind.
            val pictureSupport = boundSupport as GoodSupport
            introductionEntity.webView?.setBridgeHandler(CorrelationImageResultHandler(pictureSupport))
            //设置双向通道webview

            val imageArray = introductionEntity.helpParamsHelper.tags
            // With null tags the WebView keeps whatever page it last loaded.
            if (imageArray != null) {
                val imageStr = StringBuilder()
                // Each tag becomes an escaped img tag named by its index. For example, tags a.jpg
                // and b&c.jpg give alt 0.jpg src a.jpg and alt 1.jpg src b&amp;c.jpg.
                imageArray.forEachIndexed { index, fField ->
                    imageStr.append("<img alt=\"$index.jpg\" src=\"${TextUtils.htmlEncode(fField.toString())}\"/>")
                }
                // The page style makes every image 98% wide with automatic height and 5px margins,
                // and the body breaks long words.
                html = "<html>" +
                        "<style>img{" +
                        "width:98%;" +
                        "height:auto;" +
                        "margin:5px 5px;" +
                        "}</style>" +
                        "<body style=\"word-wrap:break-word; font-family:Arial\">$imageStr</body>" +
                        "</html>"

                // Loads the page as UTF-8 HTML with no base URL and no history URL.
                introductionEntity.webView?.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }

            // Shop products are copied into a new list for the store grid. A null list leaves the
            // grid as it was.
            introductionEntity.businessList?.let { businessList ->
                goodsStoreRecommendAdapter.setData(ArrayList(businessList))
            }

            introductionEntity.relatedList?.let { data ->
                goodsRecommendAdapter.setData(ArrayList(data.map {
                    // Related product to grid entity mapping: the related salePrice is written
                    // into both postage and saleAmount, while salePrice, LogisticsTemplateId and
                    // unit are set to 0.0.
                    BusinessProductEntity(
                            LogisticsTemplateId = 0.0,
                            postage = it.salePrice,
                            productId = it.productId,
                            productName = it.productName,
                            productSkuId = it.productSkuId,
                            salePrice = 0.0,
                            saleAmount = it.salePrice,
                            sourceId = it.sourceId,
                            sourceSkuId = it.sourceSkuId,
                            thumbnailApp = it.thumbnailApp,
                            unit = 0.0
                    )
                }))
            }

        }

    }

    /**
     * Image row for one detail picture. Tapping it passes that picture to the picture callback.
     */
    class WebPicViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        /**
         * Set in bind and read only when clicked, so a click always refers to the picture bound
         * last. A click before any bind would hit an uninitialized lateinit.
         */
        private lateinit var mPic: String

        init {
            // The Support passed here must be a PictureSupport. The cast happens once, when the
            // holder is created.
            val pictureSupport = support as GoodSupport
            // Reports the tapped picture along with a one-element array holding the same picture.
            itemView.findViewById<AppCompatImageView>(R.id.web_image).setOnClickListener {
                pictureSupport.pictureCallback.onItemResult(
                        mPic, arrayOf(mPic)
                )
            }
        }

        override fun bind(data: Visitable) {
            // Only the pic string is kept from the row; its index is not used here.
            mPic = (data as GoodsDetailWrapper.DetailWebPicVisitable).pic
            itemView.findViewById<AppCompatImageView>(R.id.web_image).let {
                loadImage(it, mPic)
            }
        }

    }

    /**
     * Detail row without shop or related lists. It only hosts the shared WebView and its picture
     * page.
     */
    class WebViewHolder(view: View, support: Support) : BaseViewHolder(view, support) {

        private lateinit var html: String

        /**
         * As in DetailViewHolder, the WebView is taken from its old parent and then added to
         * wv_web_detail.
         */
        override fun bind(data: Visitable) {
            val introductionEntity = data as DetailWebVisitable

            (introductionEntity.webView?.parent as? ViewGroup)?.removeView(introductionEntity.webView)
            itemView.findViewById<FrameLayout>(R.id.wv_web_detail).addView(introductionEntity.webView)
            // boundSupport must be a PictureSupport. This form installs ImageResultHandler instead
            // of CorrelationImageResultHandler.
            val pictureSupport = boundSupport as GoodSupport
            introductionEntity.webView?.setBridgeHandler(ImageResultHandler(pictureSupport))
            //设置双向通道webview

            val imageArray = introductionEntity.helpParamsHelper.tags
            // The page is rebuilt and loaded only when tags are non-null, with one escaped img tag
            // per tag and its index as alt text.
            if (imageArray != null) {
                val imageStr = StringBuilder()
                imageArray.forEachIndexed { index, fField ->
                    imageStr.append("<img alt=\"$index.jpg\" src=\"${TextUtils.htmlEncode(fField.toString())}\"/>")
                }
                html = "<html>" +
                        "<style>img{" +
                        "width:98%;" +
                        "height:auto;" +
                        "margin:5px 5px;" +
                        "}</style>" +
                        "<body style=\"word-wrap:break-word; font-family:Arial\">$imageStr</body>" +
                        "</html>"

                introductionEntity.webView?.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            }

        }

    }

    /**
     * Layout ids that double as view types. Factory dispatches on them, and each Visitable returns
     * exactly one of them.
     */
    companion object {

        /**
         * 商品 简述
         */
        const val LAYOUT_INTRODUCTION = R.layout.goods_detail_item_introduction

        /**
         * 商品 选择 附加价格。
         */
        const val LAYOUT_SELECT = R.layout.goods_detail_item_select

        /**
         *商品 评论。
         */
        const val LAYOUT_EVALUATION = R.layout.goods_detail_item_evaluation

        /**
         * 商品 供应商。
         */
        const val LAYOUT_SUPPLY = R.layout.goods_detail_item_supply

        /**
         * 商品 详情。
         */
        const val LAYOUT_DETAIL = R.layout.goods_detail_item_detail

        /**
         * 商品 详情 无关联商家、商品
         */
        const val LAYOUT_WEB = R.layout.goods_detail_item_web

        /**
         * 商品 优惠。
         */
        const val LAYOUT_DISCOUNTS = R.layout.goods_detail_item_discounts

        /**
         * 商品 权益。
         */
        const val LAYOUT_CERTIFICATE = R.layout.goods_detail_item_certificate

        /**
         * 商品 补贴。
         */
        const val LAYOUT_SUBSIDY = R.layout.goods_detail_item_subsidy

        /**
         * 商品 优惠补贴
         */
        const val LAYOUT_DISCOUNTS_SUBSIDY = R.layout.goods_detail_item_discounts_subsidy

        /**
         * 商品 优惠补贴
         */
        const val LAYOUT_DISCOUNTS_SUBSIDY_FOUR = R.layout.goods_detail_item_discounts_subsidy_four

        /**
         * 商品 图片
         */
        const val LAYOUT_IMAGE = R.layout.goods_detail_image
    }

    /**
     * Creates holders by view type, so each layout id above maps to one ViewHolder class.
     */
    class Factory : AbsWrapper.AbsFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Matching is by value, so these layout ids must differ from the ViewType ids used by
            // Loading, Error and Empty. Any view type not listed falls through to AbsFactory.
            return when (viewType) {
                LAYOUT_INTRODUCTION -> IntroductionViewHolder(itemView, support)
                LAYOUT_DETAIL -> DetailViewHolder(itemView, support)
                LAYOUT_WEB -> WebViewHolder(itemView, support)
                LAYOUT_SELECT -> SelectViewHolder(itemView, support)
                LAYOUT_EVALUATION -> EvaluationViewHolder(itemView, support)
                LAYOUT_SUPPLY -> SupplyViewHolder(itemView, support)
                LAYOUT_DISCOUNTS -> DiscountViewHolder(itemView, support)
                LAYOUT_DISCOUNTS_SUBSIDY -> DiscountSubsidyViewHolder(itemView, support)
                LAYOUT_DISCOUNTS_SUBSIDY_FOUR -> DiscountSubsidyFourViewHolder(itemView, support)
                LAYOUT_CERTIFICATE -> CertificateViewHolder(itemView, support)
                LAYOUT_SUBSIDY -> SubsidyViewHolder(itemView, support)
                LAYOUT_IMAGE -> GoodsDetailWrapper.WebPicViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }
}
