/*
 * Models and renders the rows of an audit list, with goods rows, supply rows and loading, error
 * and empty placeholders. Each row class reports a view type, and Factory turns that number into
 * the matching holder. The goods and supply view types are the layout resource ids from the
 * companion object, so the same constant selects both the layout and the holder. Holders fill
 * their views in bind. Their action button sends clicks to support.callBack.itemClick with the
 * row's adapter position.
 */
package app.audit.supply

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.system.AppResIds
import app.util.SpannedText
import com.quatetix.common.entity.AuditSupplyEntity
import com.quatetix.common.entity.CheckProductEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.system.R
import java.text.DecimalFormat

class AuditWrapper: AbsWrapper<AuditWrapper.AuditVisitable>() {
    interface AuditVisitable: Visitable{
        /**
         * Only AuditGoodsVisitable returns an entity. Supply rows and the placeholders return
         * null, so callers must check which row type they have before using the result.
         */
        fun entity(): CheckProductEntity?
    }

    /**
     * position is compared with 0 in the holder to choose the action label, so the list builder
     * must set it for each row.
     */
    class AuditGoodsVisitable(
        var position: Int,
        private val entityData: CheckProductEntity,
    ): AuditVisitable {
        override fun entity(): CheckProductEntity = entityData
        /**
         * Appending the empty string turns sourceId into the String this method must return.
         */
        override fun getName2(): String  = entity().sourceId + ""
        override fun getMessage(): Nothing? = null
        /**
         * Returning the layout id as the view type lets Factory match it directly against
         * goodsLayoutRes.
         */
        override fun getViewType(): Int = goodsLayoutRes
    }

    class AuditSupplyVisitable(
        var position: Int,
        val supplyEntity: AuditSupplyEntity
    ): AuditVisitable {
        override fun entity(): Nothing? = null
        override fun getName2(): String  = supplyEntity.id
        override fun getMessage(): Nothing? = null
        override fun getViewType(): Int = supplyLayoutRes
    }

    open class Loading: AuditVisitable{
        override fun entity(): Nothing? = null
        override fun getName2(): String = "Loading"
        override fun getMessage(): String = ""
        /**
         * Placeholder view types come from the shared ViewType instance, and the base factory
         * builds their holders.
         */
        override fun getViewType(): Int = ViewType.instance.loadingType()
    }

    open class Error(
        private val message: String?
    ): AuditVisitable{
        override fun entity(): Nothing? = null
        override fun getName2(): String = "Error"
        override fun getMessage(): String? = message
        override fun getViewType(): Int = ViewType.instance.errorType()
    }

    open class Empty: AuditVisitable{
        override fun entity(): Nothing? = null
        override fun getName2(): String = "Empty"
        override fun getMessage(): String = ""
        override fun getViewType(): Int =  ViewType.instance.emptyType()
    }

    class Factory: AbsWrapper.AbsFactory(){
        /**
         * Only the two audit layouts are handled here. Any other view type, including the
         * placeholder types, goes to the base factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when(viewType){
                goodsLayoutRes ->  AuditGoodsViewHolder(itemView, support)
                supplyLayoutRes ->  AuditSupplyHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)

            }
        }

    }

    class AuditGoodsViewHolder(
        itemView: View,
        support: Support
    ): BaseViewHolder(
        itemView, support
    ){

        /**
         * The listener is attached once per holder rather than in bind. It reads adapterPosition
         * when the click happens, so it reports the row's current position even after rebinding.
         */
        init {
            itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_audit_goods)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        support.callBack.itemClick(view, adapterPosition)
                    }
                })
        }

        override fun bind(data: Visitable) {
            // The cast holds because Factory gives this holder only the goods layout view type,
            // which only AuditGoodsVisitable reports.
            data as AuditGoodsVisitable
            val entity: CheckProductEntity = data.entity()
            val img: AppCompatImageView = itemView.findViewById(AppResIds.ViewId.aiv_goods_picture)
            loadImage(img, entity.thumbnailApp)
            val atvGoodsName: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_goods_name)
            setText(atvGoodsName, entity.productName)
            val atvGoodsSalePrice: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_goods_sale_price)
            // The "0.00" pattern always shows two decimals, for example 12.5 becomes "12.50". It
            // is used for the market price below.
            val mDecimalFormat: DecimalFormat = DecimalFormat("0.00")
            // %.2f rounds the sale price to two decimals inside the label, for example 9.999 shows
            // as 10.00.
            setFormattedText(atvGoodsSalePrice, "价格：￥%.2f", entity.salePrice)
            val atvGoodsMarketPrice: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_goods_market_price)
            val salePriceString: String = mDecimalFormat.format(entity.marketPrice.toDouble())
            // The market price is shown after a currency sign and struck through, which sets it
            // apart from the sale price above.
            val msapedText = SpannedText.create(itemView.context, "￥")
                .append(salePriceString)
                .setStrikethrough()
            msapedText.into(atvGoodsMarketPrice)
            val salePrice: Double = entity.salePrice.toDouble()
            val costPrice: Double = entity.costPrice.toDouble()
            val atvVoucherScore = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_voucher_score)
            val returnVoucherScore = entity.integral
            setFormattedText(atvVoucherScore, "赠送权益凭证积分：%s个", returnVoucherScore)
            val supplyName: String? = entity.name
            val atvSupplyName: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_supply_name)
            setFormattedText(atvSupplyName, "供应端名称：%s", supplyName)
            val atvReleaseTime: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_release_time)
            setFormattedText(atvReleaseTime, "发布时间：%s", entity.createTime)
            // The row at position 0 gets the check label, and every later row gets the look label.
            when(data.position){
                0 -> {
                    val atvAuditGoods = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_audit_goods)
                    setTextRes(atvAuditGoods, R.string.check)
                }
                else -> {
                    val atvAuditGoods =  itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_audit_goods)
                    setTextRes(atvAuditGoods, R.string.look)
                }
            }
        }
    }

    class AuditSupplyHolder(
        itemView: View,
        support: Support
    ): BaseViewHolder(
        itemView, support
    ){
        init {
            itemView.findViewById<AppCompatButton>(AppResIds.ViewId.abtn_audit_supply)
                .setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                       support.callBack.itemClick(view, adapterPosition)
                    }
                })
        }
        override fun bind(data: Visitable) {
            data as AuditSupplyVisitable
            val entity = data.supplyEntity
            // The image loader comes from Support, so holders share whatever loader the adapter
            // supplies.
            val imageLoad: SimpleImageLoad<String> = support.getImageLoad()
            val aivSupplyPicture = itemView.findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_supply_picture)
            // The logo is loaded with rounded corners, and 8 is passed as the corner size.
            imageLoad.loadRoundedCorners(
                aivSupplyPicture, entity.logo, 8)
            val atvAuditSupplyName = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_audit_supply_name)
            setText(atvAuditSupplyName, entity.name)
            val atvSupplyIndustry = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_industry)
            setFormattedText(atvSupplyIndustry, "所属行业：%s", entity.industry)
            val atvApplyTime = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_apply_time)
            setFormattedText(atvApplyTime, "申请时间：%s", entity.createTime)
            // As with goods rows, position 0 gets the audit label and every other position gets
            // look. Here the text is read from resources and set on the button directly.
            when(data.position){
                0 ->  {
                    val abtnAuditSupply = itemView.findViewById<AppCompatButton>(AppResIds.ViewId.abtn_audit_supply)
                    abtnAuditSupply.text = itemView.context.getString(R.string.audit)
                }
                else -> {
                    val abtnAuditSupply = itemView.findViewById<AppCompatButton>(AppResIds.ViewId.abtn_audit_supply)
                    abtnAuditSupply.text = itemView.context.getString(R.string.look)
                }
            }
        }

    }

    /**
     * These constants serve as both the layout to inflate and the view type that each row reports
     * and Factory matches.
     */
    companion object{
        @LayoutRes
        const val goodsLayoutRes = R.layout.item_audit_goods

        @LayoutRes
        const val supplyLayoutRes = R.layout.item_audit_supply
    }
}
